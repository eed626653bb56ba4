/*
 * Message link that opens the comment screen for one topic; MessageLink handles marking the
 * message read.
 */
package com.pelmetor.uda.ui.deeplink;

import android.content.Context;
import android.content.Intent;

import com.pelmetor.uda.ui.activity.lc.CommentActivity;

import org.json.JSONObject;

public class CommentLink extends MessageLink {

    private int topicId;

    public CommentLink(JSONObject intent) {
        super(intent);
        topicId = intent.optInt("topic_id");
    }


    @Override
    public Intent[] buildIntents(Context context) {
        // A missing, zero or negative topic id gives null instead of an intent.
        if (topicId <= 0) {
            return null;
        }
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("topic_id", topicId);
        return new Intent[]{intent};
    }

}
