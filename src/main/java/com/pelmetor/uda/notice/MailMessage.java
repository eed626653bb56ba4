/*
 * Wraps one mail with a body, a time parsed from "time" and an optional action. getTime parses
 * once and caches the result; text that does not fit yyyy-MM-dd'T'HH:mm:ss leaves the time of the
 * first call.
 */
package com.pelmetor.uda.notice;

import com.pelmetor.uda.course.JsonModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class MailMessage extends JsonModel {

    public MailMessage() {

    }

    public MailMessage(JSONObject json) {
        setProps(json);
    }

    public String getBody() {
        return getString("body");
    }

    private Date time;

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


    public MailAction getAction() {
        JSONObject json = getJsonObject("action");
        // Gives null when the mail has no "action" object.
        return json == null ? null : new MailAction(json);
    }
}
