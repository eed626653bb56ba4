/*
 * Shared base for the video list adapters. It binds a PagedAdapter to a VideoListFragment and a
 * subject that can be changed later. It supplies the loading row, the executor for page loads,
 * item ids, and error display through the fragment. Subclasses provide the row view and the page
 * request.
 */
package com.pelmetor.uda.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.storage.PagedAdapter;
import com.pelmetor.uda.f.c.mapping.view.LessonView;

import java.util.concurrent.Executor;

public abstract class VideoPagedAdapter extends PagedAdapter {
    
    final VideoListFragment fragment;
    private int subject;
    
    public VideoPagedAdapter(VideoListFragment fragment, int subject){
        super(20);
        this.fragment = fragment;
        this.subject = subject;
    }
    
    @Override
    protected View createLoadingView(int pos, View convertView, ViewGroup parent) {
        // A non-null convertView is reused as it is instead of inflating a new loading row.
        return convertView == null ? LayoutInflater.from(fragment.getActivity()).inflate(
                R.layout.item_loading, parent, false) : convertView;
    }

    @Override
    protected void onError(Exception e) {
        fragment.showError(e);
    }
    
    public void setSubject(int subject){
        this.subject = subject;
    }
    
    @Override
    public long getItemId(int position){
        LessonView  vd = (LessonView) getItemAt(position);
        // A null item gives id 0 instead of throwing.
        return vd == null ? 0 : vd.getId();
    }
    
    @Override
    protected Executor getExecutor() {
        return fragment.getApp().getTaskExecutor();
    }
    
    protected int getSubject() {
        return subject;
    }
}
