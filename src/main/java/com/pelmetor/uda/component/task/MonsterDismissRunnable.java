/*
 * Delayed action that closes the monster dialog, with a null check and any exception swallowed.
 * This is a dismiss, not a cancel, so closing this way reports no result.
 */
package com.pelmetor.uda.component.task;

import android.app.Dialog;

class MonsterDismissRunnable implements Runnable
{
    final MonsterFindTask owner;
    final Dialog dialog;

    MonsterDismissRunnable(MonsterFindTask owner, Dialog dialog)
    {
        this.owner = owner;

        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        try {
            if (dialog != null) dialog.dismiss();
        } catch (Exception e) {
        }

    }

}
