package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.ucenter.MsgCenterFragment;

public class MsgCenterActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added on first creation only; a state restore brings the fragment back itself.
        if (savedInstanceState == null) {
            MsgCenterFragment fragment = MsgCenterFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "MsgCenterFragment").commit();
        }
    }

}
