/*
 * Feeds the fragment's list with the topic's comments in pages, loading each page from the
 * downloader on the app's task executor. A comment that references no other comment uses type 1
 * and the top-level row layout; one that does uses type 2 and the nested layout. Each new row gets
 * a holder that stores itself as the view's tag, so recycled rows are rebound through bind.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.storage.PagedAdapter;
import com.pelmetor.uda.f.comment.Comment;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

import java.util.List;
import java.util.concurrent.Executor;

public class CommentListAdapter extends PagedAdapter {
    final CommentFragment fragment;

    public CommentListAdapter(CommentFragment fragment, int pageSize) {
        super(pageSize);
        this.fragment = fragment;
    }

    @Override
    protected View createLoadingView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_loading, parent, false);
        }

        return convertView;
    }

    @Override
    protected void onError(Exception e) {
        fragment.showError(e);
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);

        if (convertView == null) {
            if (viewType == 1) {
                convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.learn_circle_detail_item, parent, false);
                new CommentViewHolder(fragment).bindViews(convertView);
            } else if(viewType == 2) {
                convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.learn_circle_detail_nested_item, parent, false);
                new ReplyViewHolder(fragment).bindViews(convertView);
            }

            // Row taps go to the fragment's onClick, whose default case hides the keyboard.
            convertView.setOnClickListener(fragment);
        }

        final CommentViewHolder holder = (CommentViewHolder) convertView.getTag();
        final Comment item = (Comment) getItemAt(position);
        holder.bind(item, position);

        return convertView;
    }

    @Override
    protected List loadPage(int skip, int limit) throws WrappedException, BizException {
        return fragment.getApp().getDownloader().listComments(fragment.topicId, skip, limit);
    }

    @Override
    protected int itemType(int position) {
        Comment reply = (Comment) getItemAt(position);
        return reply.getRefComment() == null ? 1 : 2;
    }

    @Override
    public long getItemId(int position) {
        Comment reply = (Comment) getItemAt(position);
        return reply == null ? 0 : reply.getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    protected Executor getExecutor() {
        return fragment.getApp().getTaskExecutor();
    }

    @Override
    protected int getItemTypeCount() {
        return 2;
    }
}
