/*
 * Presents one homework assignment over a JsonModel property object, reading each value from the
 * stored JSON on every call rather than caching it. fromJson returns null for null input.
 */
package com.pelmetor.uda.f.homework;

import com.pelmetor.uda.course.JsonModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class Assignment extends JsonModel {
    public Assignment() {}

    public Assignment(JSONObject props) {
        super.setProps(props);
    }

    public static Assignment fromJson(JSONObject json) {
        if (json == null)
            return null;

        return new Assignment(json);
    }

    public int getId() { return this.getInt("id"); }

    /**
     * Writes into the same property object that isAsTitle reads, so the flag travels with the
     * JSON.
     */
    public void setAsTitle(boolean value) {
        this.put("as_title", value);
    }

    public int getTargetRate() {
        // Yields 0 when "target_props" is absent, and also when it lacks "rate", since optInt
        // defaults to 0.
        return (getJsonObject("target_props") == null) ? 0 : getJsonObject("target_props").optInt("rate");
    }

    public String getName() { return this.getString("name"); }

    public Date getDate() {
        String dateTime = this.getString("date");

        // Only the date part is parsed, in the default locale and time zone; a failed parse gives
        // the current moment.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            return simpleDateFormat.parse(dateTime);
        } catch (ParseException ex) {
            return new Date();
        }
    }

    public int getStatus() { return this.getInt("status"); }

    public String getSummary() { return this.getString("summary"); }

    public boolean isAsTitle() {
        return getBoolean("as_title");
    }

}
