/*
 * Base of the deep links. parse turns a JSON string into the subclass named by its "target" field,
 * and each subclass builds the intents to start in createIntents.
 */
package com.pelmetor.uda.ui.deeplink;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeepLink {

    /**
     * Returns null for text that is not a JSON object, for a blank or missing target, and for any
     * target not matched below; a JSON error is only printed. Example: a "webview" target yields a
     * WebViewLink.
     */
    public static DeepLink parse(String linkJson) {
        JSONObject intent = null;
        try {
            intent = new JSONObject(linkJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (intent == null) {
            return null;
        }

        String target = intent.optString("target");
        if (target == null || target.trim().equals("")) {
            return null;
        }

        if (target.equals("CommentFragment")) {
            return new CommentLink(intent);
        } else if (target.equals("MsgDetailFragment")) {
            return new MsgDetailLink(intent);
        } else if (target.equals("webview")) {
            return new WebViewLink(intent);
        } else if (target.equals("AssignmentFragment")) {
            return new AssignmentLink(intent);
        } else if (target.equals("ClassesListFragment")) {
            return new ClassesListLink(intent);
        }
        return null;

    }

    /**
     * A subclass may return null when its data is rejected.
     */
    public abstract Intent[] createIntents(Context context);
}
