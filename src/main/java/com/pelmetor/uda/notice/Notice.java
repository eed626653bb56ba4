/*
 * Base model for message-center entries. parse picks a subclass by the JSON "kind", and list code
 * calls getLayoutRes, bindView and open, which do nothing here. Only kind 5000 is recognized;
 * every other kind gives null.
 */
package com.pelmetor.uda.notice;

import android.content.Context;
import android.view.View;

import com.pelmetor.uda.course.JsonModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class Notice extends JsonModel {

    private Date time;

    public static Notice parse(JSONObject json) {
        int kind = json.optInt("kind");
        switch (kind) {
            case 5000:
                return new CommentReplyNotice(json);
            default:
                return null;
        }
    }

    public Notice(JSONObject json) {
        this.setProps(json);
    }

    public void open(Context context) {
    }

    public void bindView(View view) {

    }

    public void setUnread(boolean unread) {
        put("unread", unread);
    }

    public int getLayoutRes() {
        return 0;
    }

    public static int getKind() {
        return 1;
    }

    public int getId() {
        return getInt("id");
    }

    public int getTargetId() {
        return getInt("target_id");
    }

    public boolean isUnread() {
        return getBoolean("unread");
    }

    public int getViewType() {
        return 0;
    }

    /**
     * Parsed once and cached. A time string that does not fit the pattern leaves the time of the
     * first call.
     */
    public Date getTime() {
        if (time != null) {
            return time;
        }

        time = new Date();

        try {
            time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .parse(getString("time"));
        } catch (ParseException e) {
            // ignore
        }

        return time;
    }

    public JSONObject getExtra() {
        return getJsonObject("extra");
    }

}
