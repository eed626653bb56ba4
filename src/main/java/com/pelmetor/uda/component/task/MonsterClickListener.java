/*
 * Click handler for the monster image. It reports a find with onMonsterResult(true), then
 * dismisses the dialog. A dismiss does not fire the cancel listener, so the result is reported
 * once.
 */
package com.pelmetor.uda.component.task;

import android.app.Dialog;
import android.view.View;

class MonsterClickListener implements View.OnClickListener
{
    final MonsterFindTask owner;
    final Dialog dialog;

    MonsterClickListener(MonsterFindTask owner, Dialog dialog)
    {
        this.owner = owner;

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        owner.onMonsterResult(true);
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }

}
