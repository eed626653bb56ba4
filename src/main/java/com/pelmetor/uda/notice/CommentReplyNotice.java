/*
 * Shows a "reply in your topic" entry in the message list and opens that topic when tapped.
 * bindView fills a row from getLayoutRes with an unread dot, the last commenter's avatar, an
 * optional tag, a three-colored message and a relative time. Display data comes from the extra
 * object, while the topic opened is the notice's target_id.
 */
package com.pelmetor.uda.notice;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.ui.activity.lc.CommentActivity;
import com.pelmetor.uda.util.ApiHelper;
import com.pelmetor.uda.util.AppUtils;

import org.json.JSONObject;

public class CommentReplyNotice extends Notice {

    public CommentReplyNotice(JSONObject json) {
        super(json);
    }

    @Override
    public int getViewType() {
        return super.getViewType();
    }

    @Override
    public void open(Context context) {
        // kind=5000 跳 topic_id=xxx
        Intent intent = new Intent(context, CommentActivity.class);
        // The notice's target_id becomes the topic ID that the comment screen opens.
        intent.putExtra("topic_id", getTargetId());
        context.startActivity(intent);
    }

    @Override
    public void bindView(View view) {
        // Visibility is set in both branches so a recycled row never keeps the state of a previous
        // notice.
        View dot = view.findViewById(R.id.dot);
        if (isUnread()) {
            dot.setVisibility(View.VISIBLE);
        } else {
            dot.setVisibility(View.GONE);
        }

        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        // When extra or last_comment_user is missing, the URL is null and the default header image
        // shows through the empty-URI option.
        UdaApplication.getInstance().getImageLoader().displayImage(getAvatarUrl(), avatar, getImageOptions());

        View tag = view.findViewById(R.id.tag);
        if (isOptimalCommentShown()) {
            tag.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tag's space, so the other views in the row do
            // not shift.
            tag.setVisibility(View.INVISIBLE);
        }

        String abstractInner = getTopicAbstract();
        String abstractWrapped = " \"" + abstractInner + "\" ";
        //设置字体颜色
        SpannableString spannable = new SpannableString("你在话题"
                + abstractWrapped + "有了回复");
        // The three spans sit end to end, each starting where the last ended. With the 4-character
        // prefix and abstract "abc" (7 characters once wrapped in spaces and quotes), the ranges
        // are [0,4), [4,11) and [11,15).
        int startIdx = 0;
        int endIdx = "你在话题".length();
        spannable.setSpan(new ForegroundColorSpan(0xff888888), startIdx, endIdx,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        startIdx = endIdx;
        endIdx += abstractWrapped.length();
        spannable.setSpan(new ForegroundColorSpan(0xff666666), startIdx, endIdx,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        startIdx = endIdx;
        endIdx += "有了回复".length();
        spannable.setSpan(new ForegroundColorSpan(0xff888888), startIdx, endIdx,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView textview = (TextView) view.findViewById(R.id.msg);
        textview.setText(spannable);

        String[] str = view.getContext().getResources()
                .getStringArray(R.array.datetime_rule_txt);
        TextView textview1 = (TextView) view.findViewById(R.id.timer);
        textview1.setText(AppUtils.formatRelativeTime(getTime(), str));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.msg_center_item1;
    }

    /**
     * Built on first use and reused on later binds of this notice.
     */
    private DisplayImageOptions imageOptions;

    protected DisplayImageOptions getImageOptions() {
        if (imageOptions == null) {
            // Copies the app-wide options and swaps only the empty, failed and loading
            // placeholders for the default header drawable.
            imageOptions = new DisplayImageOptions.Builder()
                    .cloneFrom(UdaApplication.getInstance().getImageOptions())
                    .showImageForEmptyUri(R.drawable.default_header)
                    .showImageOnFail(R.drawable.default_header)
                    .showImageOnLoading(R.drawable.default_header).build();
        }

        return imageOptions;
    }

    public boolean isOptimalCommentShown() {
        JSONObject extra = getExtra();
        if (extra != null) {
            return extra.optBoolean("show_optimal_comment", false);
        }

        return false;
    }

    public String getTopicAbstract() {
        JSONObject extra = getExtra();
        if (extra == null) {
            return null;
        }

        // Returns null only when extra itself is absent; a missing key gives optString's default
        // instead.
        return extra.optString("topic_abstract");
    }

    public JSONObject getLastCommentUser() {
        JSONObject extra = getExtra();
        if (extra == null) {
            return null;
        }

        return extra.optJSONObject("last_comment_user");
    }

    public String getAvatarUrl() {
        String url = null;
        if (getExtra() != null) {
            JSONObject lastCommentUser = getLastCommentUser();
            if (lastCommentUser != null) {
                String avatar = AppUtils.optNonNullString(lastCommentUser, "avatar");
                url = ApiHelper.toResourceUrl(avatar);
            }
        }
        return url;
    }
}
