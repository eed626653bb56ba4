/*
 * Routes a comment push to the comment view. It passes the notification ID and the topic ID from
 * the extra object, and the topic ID is 0 when extra is missing.
 */
package com.pelmetor.uda.notice;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentPush extends PushNotification {

    public CommentPush(JSONObject json) {
        super(json);
    }

    @Override
    protected JSONObject buildTarget() {
        JSONObject target = new JSONObject();
        try {
            target.put("target", "CommentFragment");
            target.put("msg_id", getNotiId());
            target.put("topic_id", getTopicId());
        } catch (JSONException e) {
            // ignore
        }
        return target;
    }

    public int getTopicId() {
        JSONObject extra = getExtra();
        return extra == null ? 0 : extra.optInt("topic_id");
    }

}
