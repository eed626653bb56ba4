/*
 * Reads an action's type, text and url from the JSON object that MailMessage builds from a mail's
 * "action" field.
 */
package com.pelmetor.uda.notice;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONObject;

public class MailAction extends JsonModel {

    public MailAction(JSONObject json) {
        this.setProps(json);
    }

    public int getType() {
        return getInt("type");
    }

    public String getText() {
        return getString("text");
    }

    public String getUrl() {
        return getString("url");
    }

}
