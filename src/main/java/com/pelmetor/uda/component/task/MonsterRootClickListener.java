/*
 * Click handler on the monster dialog's root view. It reports a miss through
 * onMonsterResult(false), then dismisses the dialog. A dismiss fires no cancel listener, so the
 * miss is reported once.
 */
package com.pelmetor.uda.component.task;

import android.app.Dialog;
import android.view.View;

class MonsterRootClickListener implements View.OnClickListener
{
    final MonsterFindTask owner;
    final Dialog dialog;

    MonsterRootClickListener(MonsterFindTask owner, Dialog dialog)
    {
        this.owner = owner;

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        owner.onMonsterResult(false);
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }

}
