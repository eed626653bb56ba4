/*
 * Message link that opens the message center and then the detail screen, in that order.
 */
package com.pelmetor.uda.ui.deeplink;

import android.content.Context;
import android.content.Intent;

import com.pelmetor.uda.ui.activity.ucenter.MsgCenterActivity;
import com.pelmetor.uda.ui.activity.ucenter.MsgDetailActivity;

import org.json.JSONObject;

public class MsgDetailLink extends MessageLink {

    private int mailFrom;

    public MsgDetailLink(JSONObject intent) {
        super(intent);
        mailFrom = intent.optInt("mail_from");
    }

    @Override
    protected Intent[] buildIntents(Context context) {
        // Only links whose mail_from is 98 produce intents. Any other value, including a missing
        // key read as 0, gives null, and the mark-read call in MessageLink still runs.
        if (mailFrom != 98) {
            return null;
        }
        Intent[] intents = new Intent[2];
        intents[0] = new Intent(context, MsgCenterActivity.class);
        intents[1] = new Intent(context, MsgDetailActivity.class);
        return intents;
    }
}
