/*
 * Pages the user's collected videos for a subject through VideoPagedAdapter and draws each row in
 * the video_list_item layout. loadPage fetches a page from the api service, and createItemView
 * fills a row with title, thumbnail, teacher name and visit count. Both reach the app through the
 * owning fragment.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.c.mapping.view.LessonView;
import com.pelmetor.uda.ui.fragment.VideoPagedAdapter;

import java.util.List;

/**
 * Video rows paged from the user's collections (url.api.user.collections.list), drawn as in the
 * video list.
 */
class CollectedVideoAdapter extends VideoPagedAdapter {

    final CollectedVideoListFragment owner;

    CollectedVideoAdapter(CollectedVideoListFragment fragment, int subject) {
        super(fragment, subject);
        this.owner = fragment;
    }

    @Override
    protected View createItemView(int pos, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its texts and image are set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(owner.getActivity()).inflate(
                    R.layout.video_list_item, parent, false);
        }
        LessonView video = (LessonView) getItemAt(pos);
        TextView titleView = (TextView) convertView.findViewById(R.id.title);
        titleView.setText(video.getTitle());

        ImageView iconView = (ImageView) convertView.findViewById(android.R.id.icon);
        // The app's image loader puts the thumbnail into the row's icon view.
        owner.getApp().getImageLoader().displayImage(video.getThumbnailUrl(), iconView);

        TextView teacherView = (TextView) convertView.findViewById(R.id.teacher);
        teacherView.setText(video.getUsername());

        TextView countView = (TextView) convertView.findViewById(R.id.read_count);
        // The count follows the visit_count label directly with no separator, so a label followed
        // by 12 visits reads as the label with 12 appended.
        countView.setText(owner.getResources().getString(R.string.visit_count) + video.getVisitCount());
        return convertView;
    }

    @Override
    protected List loadPage(int start, int count) throws WrappedException, BizException {
        return owner.getApp().getApiService().listCollectedVideos(getSubject(), start, count);
    }
}
