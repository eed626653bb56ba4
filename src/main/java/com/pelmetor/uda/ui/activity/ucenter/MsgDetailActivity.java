/*
 * Message detail screen that hosts MsgDetailFragment, built without arguments, in the content
 * frame under the tag MsgDetailFragment.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.ucenter.MsgDetailFragment;

public class MsgDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added on first creation only; the fragment manager restores it after recreation.
        if (savedInstanceState == null) {
            MsgDetailFragment fragment = MsgDetailFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "MsgDetailFragment").commit();
        }
    }

}
