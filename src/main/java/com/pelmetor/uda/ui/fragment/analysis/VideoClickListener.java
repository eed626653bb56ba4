/*
 * Plays the adapter's current lesson video through the host when the main cover is tapped.
 */
package com.pelmetor.uda.ui.fragment.analysis;

import android.view.View;

class VideoClickListener implements View.OnClickListener {
    final KnowledgeAdapter adapter;

    VideoClickListener(KnowledgeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.host.playVideo(adapter.knowledge.getVideoUrl());
    }
}
