/*
 * A video card backed by JSON props, implementing LessonView. It keeps a TrueFalseItem as mark
 * state the same way MarkResultItem does: loadContent creates it, applyState replaces it and
 * writes "mark_result_local", and getState, getSeconds and getSeqNum read it. Upload time, user
 * and related videos are parsed on first access and cached in fields. Resource URLs go through
 * ApiHelper.toResourceUrl, and getData fills the "url.share.video" template with the id and uses
 * the cover URL as the image.
 */
package com.pelmetor.uda.f.c.b.question;

import android.text.TextUtils;

import com.mf070230.be798.R;
import com.pelmetor.animation.JsonPath;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.component.share.ShareData;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.model.course.impl.learn.LearnItem;
import com.pelmetor.uda.model.course.impl.answer.result.TrueFalseItem;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.view.LessonView;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.card.answer.VideoCardRender;
import com.pelmetor.uda.util.ApiHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public abstract class VideoItem extends com.pelmetor.uda.model.question.StatefulModel implements LessonView {

    /**
     * Caches filled on first access and never refreshed, so later changes to props do not reach
     * them.
     */
    private Date uploadTime;
    private UserInfo user;
    private List relatedVideos;
    private TrueFalseItem markResult;

    public VideoItem() {
    }

    public VideoItem(JSONObject props) {
        super(props);
    }

    @Override
    public BaseQuestionCard createView(ExerciseItem offsetItem) {
        return new VideoCardRender();
    }

    @Override
    public int getCardType() {
        return 275;
    }

    @Override
    public BaseItem getState() {
        return getMarkResult();
    }

    @Override
    public int getSeconds() {
        return markResult == null ? 0 : markResult.getSeconds();
    }

    @Override
    public int getSeqNum() {
        return markResult == null ? 0 : markResult.getSeqNum();
    }

    @Override
    public void loadContent() {
        if (markResult == null) {
            markResult = TrueFalseItem.fromItem(this);
        }
    }

    @Override
    public void applyState(BaseItem feedback) {
        // A null feedback is ignored, and any type other than TrueFalseItem throws.
        if (feedback != null) {
            if (feedback instanceof TrueFalseItem) {
                markResult = (TrueFalseItem) feedback;
                put("mark_result_local", feedback.getData());
            } else {
                throw new IllegalArgumentException("The param 'feedback' is not MarkResultCommon!");
            }
        }
    }

    @Override
    public void setCollected(boolean collected) {
        put("has_collected", collected);
    }

    @Override
    public ShareData getData() {
        ShareContent content = new ShareContent();
        content.setTitle(getTitle());
        UdaApplication app = UdaApplication.getInstance();
        content.setSummary(app.getString(R.string.share_video_summary));
        // "{id}" receives getId, which may come from "target_id".
        content.setTargetUrl(app.getProperty("url.share.video").replace("{id}", getId() + ""));

        String url = getCoverUrl();
        content.setImageUrl(url);
        return content;
    }

    @Override
    public int getKind() {
        int kind = getInt("kind");
        if (kind == 0) {
            kind = getInt("target_kind");
        }

        // Both kind keys at 0 give 2004.
        if (kind == 0) {
            kind = 2004;
        }
        return kind;
    }

    @Override
    public UserInfo getUser() {
        if (user == null) {
            // Built once from the "user" object; getUsername reads the props directly instead of
            // this cached object.
            user = new UserInfo(getJsonObject("user"));
        }
        return user;
    }

    @Override
    public List getRelatedVideos() {
        if (relatedVideos == null) {
            relatedVideos = getModelList("related_videos", LearnItem.class);
        }
        return relatedVideos;
    }

    @Override
    public String getTitle() {
        return getString("title");
    }

    @Override
    public String getKindName() {
        return getString("kind_name");
    }

    @Override
    public Date getUploadTime() {
        if (uploadTime == null) {
            try {
                // The pattern expects a literal 'T'. A parse failure gives the current time, and
                // that value is then cached like a parsed one.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                uploadTime = format.parse(getString("upload_time"));
            } catch (ParseException e) {
                uploadTime = new Date();
            }
        }
        return uploadTime;
    }

    @Override
    public int getSubjectId() {
        return getInt("subject_id");
    }

    @Override
    public int getId() {
        int id = getInt("id");
        if (id == 0) {
            id = getInt("target_id");
        }
        return id;
    }

    @Override
    public int getTargetId() {
        return getId();
    }

    @Override
    public int getTargetKind() {
        return getKind();
    }

    @Override
    public int getDurationSeconds() {
        // Reads the "seconds" key, which is separate from getSeconds, which reads the mark state.
        return getInt("seconds");
    }

    @Override
    public String getThumbnailUrl() {
        // Prefers the converted "cover_url". If that is empty, the converted "cover" is used, and
        // if both are empty the empty value is returned.
        String safeUrl = getCoverUrl();
        if (TextUtils.isEmpty(safeUrl)) {
            safeUrl = getString("cover");
            if (!TextUtils.isEmpty(safeUrl)) {
                safeUrl = ApiHelper.toResourceUrl(safeUrl);
            }
        }
        return safeUrl;
    }

    @Override
    public String getCoverUrl() {
        String url = getString("cover_url");
        return ApiHelper.toResourceUrl(url);
    }

    @Override
    public String getVideoUrl() {
        String url = getString("video_url");
        return ApiHelper.toResourceUrl(url);
    }

    @Override
    public boolean isCollected() {
        return getBoolean("has_collected");
    }

    public TrueFalseItem getMarkResult() {
        return markResult;
    }

    @Override
    public int getPlayCount() {
        return getInt("play_count");
    }

    @Override
    public String getUsername() {
        // Reads the nested "user.username" path with "" as the default, bypassing the cached
        // UserInfo.
        return (String) JsonPath.getPath(getProps(), "user.username", "");
    }

    @Override
    public int getModuleTag() {
        return getInt("module_tag");
    }

    @Override
    public String getVisitCount() {
        return getString("visit_count");
    }
}
