/*
 * Handles the positive button of the error dialog built by QuestionLoadTask. It opens a follow-up
 * screen chosen by the error code, then finishes the hosting activity so the loading screen is
 * left behind.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.content.Intent;
import android.view.View;

import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.ucenter.MyWealthActivity;

class DialogActionListener implements View.OnClickListener {
    final QuestionLoadTask owner;
    final int errorCode;

    DialogActionListener(QuestionLoadTask owner, int errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Code 1014 goes to MyWealthActivity. Any other code, which in the dialog's use can only
        // be 1015, goes to MainActivity with current_tab set to ScheduleFragment.
        if (errorCode == 1014) {
            intent = new Intent(owner.fragment.getActivity(), MyWealthActivity.class);
        } else {
            intent = new Intent(owner.fragment.getActivity(), MainActivity.class);
            intent.putExtra("current_tab", "ScheduleFragment");
        }
        owner.fragment.startActivity(intent);
        owner.fragment.getActivity().finish();
    }
}
