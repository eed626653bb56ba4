/*
 * Paged adapter listing a ProfileAndQAActivity user's topics. loadPage fetches each page from the
 * app downloader by the activity's userId, and the app's task executor is handed to PagedAdapter
 * through getExecutor. Rows are inflated from ucenter_topic_item once per new view, with a
 * TopicViewHolder stored as the view's tag so that later binding only sets text. Errors go to the
 * activity's handleError.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.storage.PagedAdapter;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.comment.Topic;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Executor;

public class TopicListAdapter extends PagedAdapter {
    final ProfileAndQAActivity activity;
    /**
     * Rule texts for formatRelativeTime, read once in the constructor from the datetime_rule_txt
     * array.
     */
    String[] datetimeRuleTexts;

    public TopicListAdapter(ProfileAndQAActivity activity, int capacity) {
        super(capacity);
        this.activity = activity;
        this.datetimeRuleTexts = activity.getResources().getStringArray(R.array.datetime_rule_txt);
    }

    @Override
    protected View createLoadingView(int position, View view, ViewGroup parent) {
        // A recycled loading view is returned as it is, since nothing in it depends on position.
        if (null != view) {
            return view;
        }
        LayoutInflater lif = LayoutInflater.from(activity);
        return lif.inflate(R.layout.item_loading, parent, false);
    }

    void initViewHolder(View convertView) {
        TopicViewHolder holder = new TopicViewHolder(this);
        holder.timer = (TextView) convertView.findViewById(R.id.timer);
        holder.content = (TextView) convertView.findViewById(R.id.content);
        holder.commentCount = (TextView) convertView.findViewById(R.id.comment_count);
        convertView.setTag(holder);
    }

    void bindItem(View convertView, int position) {
        Topic topic = (Topic) getItemAt(position);
        // Expects the tag set by initViewHolder on views that createItemView inflated.
        TopicViewHolder holder = (TopicViewHolder) convertView.getTag();
        holder.timer.setText(AppUtils.formatRelativeTime(topic.getCreateDate(), datetimeRuleTexts));
        holder.content.setText(topic.getBody());
        // The count gets a fixed suffix, so a count of 3 shows as "3回答".
        holder.commentCount.setText(topic.getCommentCount() + "回答");
    }

    @Override
    protected void onError(Exception ex) {
        this.activity.handleError(ex);
    }

    @Override
    protected View createItemView(int position, View convertView,
            ViewGroup parent) {
        // Only a fresh view is inflated and given a holder; a recycled view keeps its holder and
        // is just rebound.
        if (null == convertView) {
            LayoutInflater lif = LayoutInflater.from(activity);
            convertView = lif.inflate(R.layout.ucenter_topic_item, parent, false);
            initViewHolder(convertView);
        }
        bindItem(convertView, position);
        return convertView;
    }

    @Override
    protected List loadPage(int offset, int canLoad) throws WrappedException,
            BizException {
        // offset and canLoad pass through unchanged; QuestionListAdapter replaces this call with
        // the commented-topics list.
        return activity.getApp().getDownloader()
                .listUserTopics(activity.userId, offset, canLoad);
    }

    @Override
    public long getItemId(int position) {
        Topic topic = (Topic) getItemAt(position);
        // A position with no topic yields -1 instead of an id.
        return topic == null ? -1 : topic.getId();
    }

    @Override
    protected Executor getExecutor() {
        // The app-wide task executor, not one owned by this adapter.
        return activity.getApp().getTaskExecutor();
    }
}
