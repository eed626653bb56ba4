/*
 * OK button handler for the ranking-update dialog. It dismisses the dialog, ignores any exception
 * from the dismiss and does nothing else.
 */
package com.pelmetor.uda.component.task;

import android.app.Dialog;
import android.view.View;

class RankingDismissListener implements View.OnClickListener
{
    final MissionDialogManager owner;
    final Dialog dialog;

    RankingDismissListener(MissionDialogManager owner, Dialog dialog)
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
