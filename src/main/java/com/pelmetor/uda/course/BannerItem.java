/*
 * Reads a banner's id, type, image, URL and args from its JSON object; parse maps a null object to
 * null, and the int getters give 0 for a missing key.
 */
package com.pelmetor.uda.course;

import org.json.JSONObject;

public class BannerItem extends JsonModel {

    public BannerItem() {
    }

    public BannerItem(JSONObject props) {
        setProps(props);
    }

    public static BannerItem parse(JSONObject props) {
        return props == null ? null : new BannerItem(props);
    }

    public int getId() {
        return getInt("id");
    }

    public int getType() {
        return getInt("type");
    }

    /**
     * The string getters go through getString, which guards against JSON null.
     */
    public String getImage() {
        return getString("image");
    }

    public String getUrl() {
        return getString("url");
    }

    public String getArgs() {
        return getString("args");
    }

}
