/*
 * Holds a kind number and its name read from JSON. The constructor uses getInt and getString, so a
 * missing or wrongly typed key throws JSONException instead of taking a default.
 */
package com.pelmetor.uda.notice;

import org.json.JSONException;
import org.json.JSONObject;

public class KindInfo {

    private int kind;

    private String kindName;

    public KindInfo(JSONObject json) throws JSONException {
        this.setKind(json.getInt("kind"));
        this.setKindName(json.getString("kind_name"));

    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public String getKindName() {
        return kindName;
    }
}
