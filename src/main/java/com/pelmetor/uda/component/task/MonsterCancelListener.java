/*
 * Cancel listener for the monster dialog. Cancelling it, by the back key or a touch outside,
 * reports a miss through onMonsterResult(false).
 */
package com.pelmetor.uda.component.task;

import android.content.DialogInterface;

class MonsterCancelListener implements DialogInterface.OnCancelListener
{
    final MonsterFindTask owner;

    MonsterCancelListener(MonsterFindTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
            owner.onMonsterResult(false);

    }

}
