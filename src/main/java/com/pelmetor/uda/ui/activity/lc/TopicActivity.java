package com.pelmetor.uda.ui.activity.lc;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.comment.TopicFragment;

/**
 * The learning circle: hosts TopicFragment, the list of the circle's topics.
 */
public class TopicActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped on restore so the restored TopicFragment is not added a second time.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // No layout is set; the fragment fills the window's content view.
            ft.add(android.R.id.content, TopicFragment.newInstance(), "TopicFragment");
            ft.commit();
        }
    }
}
