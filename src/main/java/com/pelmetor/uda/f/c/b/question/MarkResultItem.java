/*
 * A result card backed by JSON props, implementing ProgressCardView. Its mark state is a
 * TrueFalseItem: loadContent creates it from this item, and applyState replaces it and writes its
 * data under "mark_result_local". getState, getSeconds and getSeqNum read that state and give null
 * or 0 before it exists. Identity falls back across keys: "id" then "target_id", and "kind" then
 * "target_kind" then 2007. getData builds share content from the title and "share_link".
 */
package com.pelmetor.uda.f.c.b.question;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.component.share.ShareData;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.model.course.impl.answer.result.TrueFalseItem;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.view.ProgressCardView;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.question.UndevelopedQuestionView;
import com.pelmetor.uda.ui.card.answer.ChoiceCardRender;
import com.pelmetor.uda.util.ApiHelper;

import org.json.JSONObject;

public abstract class MarkResultItem extends com.pelmetor.uda.model.question.StatefulModel implements ProgressCardView {

    private TrueFalseItem markResult;

    public MarkResultItem(JSONObject props) {
        super(props);
    }

    @Override
    public BaseQuestionCard createView(ExerciseItem offsetItem) {
        // The renderer is chosen by offsetItem.getCount(), not by this item's own "type". The
        // listed values, for example 1022, get ChoiceCardRender, and any other value, such as 4,
        // gets the placeholder view.
        BaseQuestionCard target;
        int result = offsetItem.getCount();
        switch (result) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
            case 1022:
            case 1023:
            case 100001:
            case 100002:
            case 100003:
            case 100005:
            case 100006:
                target = new ChoiceCardRender();
                break;
            default:
                target = new UndevelopedQuestionView();
        }
        return target;
    }

    public int getResultType() {
        return getInt("type");
    }

    @Override
    public String getTitle() {
        // "card_title" wins by presence, even when its value is empty.
        String title;
        if (has("card_title")) {
            title = getString("card_title");
        } else {
            title = getString("title");
        }
        return title;
    }

    @Override
    public String getContent() {
        return getString("content");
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
        String title = getTitle();

        UdaApplication app = UdaApplication.getInstance();
        // The title goes through the rich text parser; a null result falls back to the raw title.
        CharSequence charSequence = app.getRichTextConfig().parseString(title);
        content.setTitle(charSequence == null ? title : charSequence.toString());
        content.setSummary(app.getString(R.string.share_card_summary));

        content.setTargetUrl(getShareLink());
        return content;
    }

    public String getShareLink() {
        // "share_link" is only converted with ApiHelper.toApiUrl and has no fallback.
        String url = getString("share_link");
        return ApiHelper.toApiUrl(url);
    }

    @Override
    public int getKind() {
        // For example, kind 0 and target_kind 5 give 5, and both at 0 give 2007.
        int kind = getInt("kind");
        if (kind == 0) {
            kind = getInt("target_kind");
        }

        if (kind == 0) {
            kind = 2007;
        }
        return kind;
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
    public BaseItem getState() {
        return getMarkResult();
    }

    public TrueFalseItem getMarkResult() {
        return markResult;
    }

    @Override
    public int getCardType() {
        return 274;
    }

    @Override
    public int getSubjectId() {
        return getInt("subject_id");
    }

    @Override
    public int getId() {
        // A zero "id" falls back to "target_id".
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
    public int getModuleTag() {
        return getInt("module_tag");
    }

    @Override
    public boolean isCollected() {
        return getBoolean("has_collected");
    }

    @Override
    public String getKindName() {
        return getString("kind_name");
    }

    @Override
    public int getProgress() {
        // Returns the "card_type" value from props, not the 274 that getCardType returns.
        return getInt("card_type");
    }

    @Override
    public int getTargetType() {
        return 2;
    }

}
