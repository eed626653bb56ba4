package com.pelmetor.uda.ui.fragment.analysis;

import android.view.View;

class ProfileClickListener implements View.OnClickListener {
    final KnowledgeAdapter adapter;

    ProfileClickListener(KnowledgeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Opens the profile of the video's user, its teacher.
        adapter.host.openProfile(adapter.knowledge.getUser().getId());
    }
}
