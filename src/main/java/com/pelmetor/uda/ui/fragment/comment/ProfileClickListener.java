/*
 * Click handler that opens the profile activity for one user, passing the id captured at
 * construction under the "id" extra.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.content.Intent;
import android.view.View;

import com.pelmetor.uda.ui.activity.ucenter.ProfileAndQAActivity;

class ProfileClickListener implements View.OnClickListener {

    final TopicFragment fragment;

    public ProfileClickListener(TopicFragment topicFragment, int id) {
        this.fragment = topicFragment;
        this.userId=id;
    }
    private int userId;

    @Override
    public void onClick(View v) {
        // The fragment's activity at click time is used as the intent's context.
        Intent i = new Intent(fragment.getActivity(),
                ProfileAndQAActivity.class);
        i.putExtra("id", userId);
        fragment.startActivity(i);
    }

}
