/*
 * Paged list adapter for the message center. PagedAdapter calls loadPage to fetch rows from
 * listMessages on the app's task executor, then createItemView renders each Notice with the
 * notice's own layout and binding. Errors go to the fragment's showError. Each row that has a
 * delete view gets a fresh DeleteClickListener, so a tap removes the row locally and starts a
 * server delete.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.storage.PagedAdapter;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.notice.Notice;

import java.util.List;
import java.util.concurrent.Executor;

class DeletableListAdapter extends PagedAdapter {
    final MsgCenterFragment fragment;

    public DeletableListAdapter(MsgCenterFragment fragment, int countPerPage) {
        super(countPerPage);
        this.fragment = fragment;
    }

    @Override  // com.pelmetor.uda.component.storage.PagedAdapter
    protected View createLoadingView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            // A layout is inflated only when no recycled view is offered; a recycled loading view
            // is returned as is.
            convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.item_loading, parent, false);
        }

        return convertView;
    }

    @Override  // com.pelmetor.uda.component.storage.PagedAdapter
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        Notice notice = (Notice)this.getItemAt(position);
        if(convertView == null) {
            // The notice chooses the layout, and a recycled convertView is reused without being
            // inflated again, so it must come from a row of the same item type.
            int layoutRes = notice.getLayoutRes();
            convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(layoutRes, parent, false);
        }

        notice.bindView(convertView);
        View deleteView = convertView.findViewById(R.id.delete);
        if(deleteView != null) {
            // A new listener is attached on every bind so that it carries this row's current
            // position and notice, not those of the row the recycled view showed before.
            deleteView.setOnClickListener(new DeleteClickListener(this, position, notice));
        }

        return convertView;
    }

    @Override  // com.pelmetor.uda.component.storage.PagedAdapter
    protected List loadPage(int start, int count) throws WrappedException, BizException {
        return this.fragment.getApp().getApiService().listMessages(start, count);
    }

    @Override  // com.pelmetor.uda.component.storage.PagedAdapter
    protected int itemType(int position) {
        // Notice view types are shifted up by one: a notice that reports view type 0 is typed 1
        // here.
        return ((Notice)this.getItemAt(position)).getViewType() + 1;
    }

    @Override  // android.widget.Adapter
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override  // com.pelmetor.uda.component.storage.PagedAdapter
    protected Executor getExecutor() {
        return this.fragment.getApp().getTaskExecutor();
    }

    @Override  // com.pelmetor.uda.component.storage.PagedAdapter
    protected void onError(Exception error) {
        this.fragment.showError(error);
    }

    @Override  // com.pelmetor.uda.component.storage.PagedAdapter
    protected int getItemTypeCount() {
        return Notice.getKind();
    }
}
