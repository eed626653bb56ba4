package com.pelmetor.uda.ui.activity.lc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.comment.AskQuestionFragment;

/**
 * Hosts the question-asking screen as a single AskQuestionFragment placed over the whole content
 * area.
 */
public class AskActivity extends BaseActivity {

    /**
     * Asking needs an account that may enter; otherwise login first.
     */
    @Override
    protected String[] getInterceptorNames() {
        return new String[]{"account_bind"};
    }


    @Override
    protected void onInitialize(Bundle savedInstanceState,
                                boolean redirected) {
        super.onInitialize(savedInstanceState, redirected);
        // The fragment is added only when not redirected and on a fresh start; after a restore the
        // fragment manager brings back the existing one, and adding again would stack a duplicate.
        if (!redirected) {
            if (savedInstanceState == null) {
                int groupId = getApp().getSession().getGroupId();
                Uri selectImage = null;
                int queryId = 0;
                Intent intent = getIntent();
                if (intent != null) {
                    // Extras override the session's group id; query id 0 and a null image are
                    // passed through when absent.
                    groupId = intent.getIntExtra("group_id", groupId);
                    selectImage = intent.getParcelableExtra("select_img");
                    queryId = intent.getIntExtra("query_id", 0);
                }

                FragmentManager fragmentManager = getSupportFragmentManager();

                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(android.R.id.content, AskQuestionFragment.newInstance(groupId, selectImage, queryId), "AskFragment");
                ft.commit();
            }
        }
    }
}
