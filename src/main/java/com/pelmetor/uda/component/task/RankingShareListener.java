/*
 * Share button handler for the ranking-update dialog. It opens SharePanel for the ranking profile,
 * with a handler built from the same context. The context is cast to Activity, so a dialog built
 * from any other Context throws ClassCastException on click. The dialog stays open.
 */
package com.pelmetor.uda.component.task;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelmetor.uda.component.share.SharePanel;
import com.pelmetor.uda.mission.UserProfile;

class RankingShareListener implements View.OnClickListener {
    final MissionDialogManager owner;
    final Context context;
    final UserProfile rankingInfo;

    RankingShareListener(MissionDialogManager owner, Context context, UserProfile rankingInfo)
    {
        this.owner = owner;

        this.context = context;
        this.rankingInfo = rankingInfo;
    }

    @Override
    public void onClick(View v)
    {
        SharePanel.show((Activity) context, rankingInfo, SharePanel.createHandler(this.context));
    }
}
