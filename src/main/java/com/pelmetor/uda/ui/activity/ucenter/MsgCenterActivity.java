package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.ucenter.MsgCenterFragment;

public class MsgCenterActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added on every creation, including recreation after a state restore.
        MsgCenterFragment fragment = MsgCenterFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "MsgCenterFragment").commit();
    }

}
