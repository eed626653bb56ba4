/*
 * Renders special entries in the shared video row layout and fetches pages of them from the API
 * service for the current subject. Rows are built as in VideoAdapter except that the player view
 * is hidden. Loading rows, errors and item ids come from VideoPagedAdapter.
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

public class SpecialVideoAdapter extends VideoPagedAdapter {

    final SpecialListFragment fragment;

    public SpecialVideoAdapter(SpecialListFragment fragment, int subject) {
        super(fragment, subject);
        this.fragment = fragment;
    }

    @Override
    protected View createItemView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity())
                    .inflate(R.layout.video_list_item, parent, false);
            // Hiding the player on fresh inflation is enough, because recycled rows come from this
            // adapter and already have it hidden.
            convertView.findViewById(R.id.player).setVisibility(View.GONE);
        }
        LessonView video = (LessonView) getItemAt(pos);
        TextView titleView = (TextView) convertView.findViewById(R.id.title);
        titleView.setText(video.getTitle());

        ImageView iconView = (ImageView) convertView.findViewById(android.R.id.icon);
        fragment.getApp().getImageLoader().displayImage(video.getThumbnailUrl(), iconView);

        TextView teacherView = (TextView) convertView.findViewById(R.id.teacher);
        teacherView.setText(video.getUsername());

        TextView countView = (TextView) convertView.findViewById(R.id.read_count);
        // The label string is followed directly by the number, so a count of 42 shows the label
        // text and then 42.
        countView.setText(fragment.getString(R.string.visit_count) + video.getVisitCount());
        return convertView;
    }

    @Override
    protected List loadPage(int start, int count) throws WrappedException, BizException {
        return fragment.getApp().getApiService().listSpecials(getSubject(), start, count);
    }

}
