package com.pelmetor.uda.ui.fragment.ucenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelmetor.uda.ui.fragment.SpecialListFragment;
import com.pelmetor.uda.ui.fragment.VideoPagedAdapter;

/**
 * The special topics the user collected for a subject; rows and taps as in the special list.
 */
public class CollectedSpecialListFragment extends SpecialListFragment {

    /**
     * The subject goes under "_subject".
     */
    public static Fragment newInstance(int subject) {
        Fragment fragment = new CollectedSpecialListFragment();
        Bundle args = new Bundle();
        args.putInt("_subject", subject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageName() {
        return "CollectedSpecialListFragment";
    }

    @Override
    protected VideoPagedAdapter createAdapter() {
        // Only the data source differs; rows and taps are inherited from the special list.
        return new CollectedSpecialAdapter(this, getSubject());
    }
}
