/*
 * Click handler for the login reward dialog's OK button. It only dismisses the dialog and swallows
 * any exception the dismiss throws.
 */
package com.pelmetor.uda.component.task;

import android.app.Dialog;
import android.view.View;

class LoginRewardDismissListener implements View.OnClickListener
{
    final LoginRewardTask owner;
    final Dialog dialog;

    LoginRewardDismissListener(LoginRewardTask owner, Dialog dialog)
    {
        this.owner = owner;

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }

}
