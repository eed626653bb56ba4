/*
 * Presents one knowledge point with its category, title, mastery ratio and color, each getter
 * reading a key from its JsonModel properties on demand; fromJson returns null for null input.
 */
package com.pelmetor.uda.f.mastery;

import com.pelmetor.uda.course.JsonModel;

import org.json.JSONObject;

public class KnowledgeItem extends JsonModel {
    public KnowledgeItem() {}

    public KnowledgeItem(JSONObject props) {
        super.setProps(props);
    }

    public static KnowledgeItem fromJson(JSONObject json) {
        if (json == null)
            return null;

        return new KnowledgeItem(json);
    }

    public int getId() { return this.getInt("id"); }

    public String getCategory() { return this.getString("category"); }

    public String getTitle() { return this.getString("title"); }

    public int getMasteredRatio() { return this.getInt("mastered_ratio"); }

    public String getColor() { return this.getString("color"); }
}
