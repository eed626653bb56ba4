/*
 * First-time profile edit screen on top of GradeExamSelectActivity. refreshProfileFragment shows a
 * toast, opens ProfileFirstCompleteActivity, closes this screen and updates the push alias from
 * the session. On creation, a session whose exam grade is 1 gets a download prompt. The back key
 * asks for confirmation before leaving.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.ui.DialogBuilder;
import com.pelmetor.uda.util.AppUtils;

public class ProfileFirstEditActivity extends GradeExamSelectActivity {
    @Override
    public void refreshProfileFragment() {
        Toast.makeText(this, "保存成功，可在个人中心修改", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, ProfileFirstCompleteActivity.class));
        finish();
        // finish only schedules the close, so this alias update still runs afterwards.
        AppUtils.updatePushAlias(this, getApp().getSession());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserProfile2 profile = getApp().getSession();
        // A null session or null exam info skips the prompt.
        if (profile != null && profile.getExamInfo() != null && profile.getExamInfo().getGrade() == 1) {
            DialogBuilder builder = new DialogBuilder().setMessage("四六级有独立app啦，去下载 四六级").setHiddenButtons(0)
                    .setNegativeText(getString(android.R.string.cancel)).setPositiveText(getString(R.string.goto_donwload))
                    .setPositiveListener(new DownloadPromptListener(this));
            builder.build(this).show();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            new DialogBuilder().setMessage(getString(R.string.quit_when_profile_not_complete)).setHiddenButtons(0)
                    .setNegativeText(getString(android.R.string.cancel)).setPositiveText(getString(android.R.string.ok))
                    .setPositiveListener(new FinishOnClickListener(this)).build(this).show();
            // Returning true consumes the back press, so the screen stays until the dialog's
            // positive button finishes it.
            return true;
        }
        // Every other key event gets the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
