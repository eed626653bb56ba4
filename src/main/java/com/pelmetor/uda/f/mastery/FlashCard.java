/*
 * Presents one flash card over a JsonModel property object, where setId and setStatus write into
 * the same JSON that the getters read. toString emits a compact object with just id and status,
 * for example {"id":5,"status":2}, leaving out title, content and the other fields.
 */
package com.pelmetor.uda.f.mastery;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class FlashCard extends JsonModel {

    public FlashCard() {}

    public FlashCard(JSONObject props) {
        super.setProps(props);
    }

    public static FlashCard fromJson(JSONObject json) {
        if (json == null)
            return null;

        return new FlashCard(json);
    }

    public String getTitle() { return this.getString("title"); }

    public void setId(int value) {
        this.put("id", value);
    }

    public int getId() { return this.getInt("id"); }

    public void setStatus(int value) {
        this.put("status", value);
    }

    public int getStatus() { return this.getInt("status"); }

    public String getStatusName() { return this.getString("status_name"); }

    public String getContent() { return this.getString("content"); }

    public String getCardTitle() { return this.getString("card_title"); }

    @Override
    public String toString() {
        // Builds a new object rather than serializing the props, so only these two keys appear in
        // the output.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", getId());
            jsonObject.put("status", getStatus());
        } catch (JSONException e) {

        }

        return jsonObject.toString();
    }
}
