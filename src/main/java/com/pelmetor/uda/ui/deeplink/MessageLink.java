/*
 * Base for links that come from a message. createIntents builds the subclass's intents, then
 * starts a background call that marks the message read.
 */
package com.pelmetor.uda.ui.deeplink;

import android.content.Context;
import android.content.Intent;

import com.pelmetor.uda.UdaApplication;

import org.json.JSONObject;

public abstract class MessageLink extends DeepLink {

    private int msgId;

    public MessageLink(JSONObject intent) {
        msgId = intent.optInt("msg_id");
    }

    @Override
    public Intent[] createIntents(Context context) {
        Intent[] intents = buildIntents(context);

        // The mark-read call runs even when buildIntents returned null, but only for positive ids;
        // optInt gives 0 when msg_id is missing.
        if (msgId > 0) {
            new MarkReadTask(this, msgId).execute(UdaApplication.getInstance().getTaskExecutor());
        }
        return intents;
    }

    protected abstract Intent[] buildIntents(Context context);
}
