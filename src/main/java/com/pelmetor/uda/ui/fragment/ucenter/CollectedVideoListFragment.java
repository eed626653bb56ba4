/*
 * Shows the user's collected videos for one subject by plugging a CollectedVideoAdapter into
 * VideoListFragment.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelmetor.uda.ui.fragment.VideoListFragment;
import com.pelmetor.uda.ui.fragment.VideoPagedAdapter;

/**
 * The videos the user collected for a subject; a tap opens the collected video.
 */
public class CollectedVideoListFragment extends VideoListFragment {

    public static Fragment newInstance(int subject) {
        Fragment fragment = new CollectedVideoListFragment();
        Bundle args = new Bundle();
        // Stored under "_subject", the same key the other subject fragments here use.
        args.putInt("_subject", subject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageName() {
        return "CollectedVideoListFragment";
    }

    @Override
    protected VideoPagedAdapter createAdapter() {
        // The adapter pages the subject that getSubject gives.
        return new CollectedVideoAdapter(this, getSubject());
    }
}
