/*
 * Hosts a CommentFragment for the topic id passed as "topic_id" in the launching intent, falling
 * back to 0 when the extra is absent.
 */
package com.pelmetor.uda.ui.activity.lc;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.comment.CommentFragment;

public class CommentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped after a restore, when the fragment manager has already re-attached the fragment.
        if (savedInstanceState == null) {
            int topicId = getIntent().getIntExtra("topic_id", 0);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(android.R.id.content, CommentFragment.newInstance(topicId), "CommentFragment");
            ft.commit();
        }

    }
}
