/*
 * Hosts a ReplyFragment that receives the topic as a JSON string and the uid of the user being
 * replied to, both read from the launching intent. Setup runs in onInitialize, so when the base
 * class reports a redirect, nothing is added.
 */
package com.pelmetor.uda.ui.activity.lc;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.comment.ReplyFragment;

public class ReplyActivity extends BaseActivity {


    @Override
    protected void onInitialize(Bundle savedInstanceState,
                                boolean redirected) {
        super.onInitialize(savedInstanceState, redirected);
        // Mirrors AskActivity: the fragment is added once, only when not redirected and with no
        // saved state.
        if (!redirected) {
            if (savedInstanceState == null) {
                String topicJson = getIntent().getStringExtra("arg_topic_json");
                // A missing target defaults to 0 and a missing topic JSON to null, and both go to
                // the fragment unchecked.
                int targetUid = getIntent().getIntExtra("arg_reply_target", 0);

                FragmentManager fragmentManager = getSupportFragmentManager();

                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(android.R.id.content, ReplyFragment.newInstance(topicJson, targetUid), "ReplyFragment");
                ft.commit();
            }
        }
    }
}
