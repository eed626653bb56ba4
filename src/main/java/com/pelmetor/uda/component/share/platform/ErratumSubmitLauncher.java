/*
 * Opens ErratumSubmitActivity for the current item and passes its target id, kind and type as
 * extras.
 */
package com.pelmetor.uda.component.share.platform;

import android.content.Context;
import android.content.Intent;

import com.pelmetor.uda.component.share.ErratumLauncher;
import com.pelmetor.uda.course.Pageable;
import com.pelmetor.uda.ui.activity.ErratumSubmitActivity;

public class ErratumSubmitLauncher extends ErratumLauncher {
    @Override
    public void launch(Context context, Pageable currentItem) {
        Intent intent = new Intent(context, ErratumSubmitActivity.class);
        // If the item is null, no activity is started at all.
        if (currentItem != null) {
            // The item's target id, kind and type are passed on as the erratum target.
            intent.putExtra("arg_target_id", currentItem.getTargetId());
            intent.putExtra("arg_target_kind", currentItem.getTargetKind());
            intent.putExtra("arg_target_type", currentItem.getTargetType());
            context.startActivity(intent);
        }
    }
}
