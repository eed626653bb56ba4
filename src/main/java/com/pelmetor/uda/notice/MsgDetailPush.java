/*
 * Routes a push to a message detail view, but only when the extra's target_user_id is 98. For any
 * other value it yields no route, so open and the system notification start their activity without
 * routing data.
 */
package com.pelmetor.uda.notice;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgDetailPush extends PushNotification {

    public MsgDetailPush(JSONObject message) {
        super(message);
    }

    @Override
    protected JSONObject buildTarget() {
        JSONObject target = null;
        if (getTargetUserId() != 98) {
            return null;
        }

        target = new JSONObject();
        try {
            target.put("target", "MsgDetailFragment");
            target.put("msg_id", getNotiId());
            target.put("mail_from", getTargetUserId());
        } catch (JSONException e) {
            // ignore
        }
        return target;
    }

    public int getTargetUserId() {
        JSONObject extra = getExtra();
        return extra == null ? 0 : extra.optInt("target_user_id");
    }

}
