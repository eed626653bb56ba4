/*
 * Fallback for unrecognized push types; it has no route.
 */
package com.pelmetor.uda.notice;

import org.json.JSONObject;

public class UnknownPush extends PushNotification {
    @Override
    protected JSONObject buildTarget() {
        return null;
    }
}
