/*
 * Opens VideosActivity for one related video, passing its id as "v_id" and the host's knowledge id
 * as "k_id". It then finishes the current activity, so the new screen replaces it.
 */
package com.pelmetor.uda.ui.fragment.analysis;

import android.content.Intent;
import android.view.View;

import com.pelmetor.uda.f.c.mapping.view.LessonView;
import com.pelmetor.uda.ui.activity.scan.VideosActivity;

class VideoItemClickListener implements View.OnClickListener {
    final LessonView video;
    final KnowledgeAdapter adapter;

    VideoItemClickListener(KnowledgeAdapter adapter, LessonView video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.host.getActivity(), VideosActivity.class);
        intent.putExtra("v_id", video.getId());
        intent.putExtra("k_id", adapter.host.kId);
        adapter.host.startActivity(intent);
        adapter.host.getActivity().finish();
    }
}
