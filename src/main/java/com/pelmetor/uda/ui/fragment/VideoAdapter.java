/*
 * Default adapter for VideoListFragment. Each row shows a lesson's title, its thumbnail through
 * the app image loader, the uploader name and the visit count. Pages are fetched with listVideos
 * for the adapter's current subject, and pagination, loading rows and error routing come from
 * VideoPagedAdapter.
 */
package com.pelmetor.uda.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.c.mapping.view.LessonView;

import java.util.List;

class VideoAdapter extends VideoPagedAdapter{
    
    final VideoListFragment fragment;
    
    public VideoAdapter(VideoListFragment fragment, int subject){
        super(fragment, subject);
        this.fragment = fragment;
    }

    @Override
    protected View createItemView(int pos, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated. A recycled row keeps its views, and every field is
        // overwritten below, so no stale text remains.
        if(convertView == null){
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(
                    R.layout.video_list_item, parent, false);
        }
        LessonView video = (LessonView) getItemAt(pos);
        TextView titleView = (TextView) convertView.findViewById(R.id.title);
        titleView.setText(video.getTitle());
        
        ImageView iconView = (ImageView) convertView.findViewById(android.R.id.icon);
        fragment.getApp().getImageLoader().displayImage(video.getThumbnailUrl(), iconView);
        
        TextView teacherView = (TextView) convertView.findViewById(R.id.teacher);
        teacherView.setText(video.getUsername());
        
        TextView countView = (TextView) convertView.findViewById(R.id.read_count);
        countView.setText(fragment.getResources().getString(R.string.visit_count) + video.getVisitCount());
        return convertView;
    }
    
    @Override
    protected List loadPage(int start, int count) throws WrappedException, BizException {
        // getSubject is read on each page load, so a subject passed through setSubject applies to
        // pages fetched afterwards.
        return fragment.getApp().getApiService().listVideos(getSubject(), start, count);
    }

}
