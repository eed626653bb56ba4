package com.pelmetor.uda.pay;

import com.pelmetor.uda.course.JsonModel;

/**
 * Typed access to one product's JSON fields; each setter overwrites its key.
 */
public class Product extends JsonModel {

    public int getId() {
        return getInt("id");
    }

    public void setPrice(float price) {
        putObject("price", price);
    }

    public void setId(int id) {
        putObject("id", id);
    }

    public int getKind() {
        return getInt("kind");
    }

    public void setKind(int kind) {
        putObject("kind", kind);
    }

    public String getTitle() {
        return getStringValue("title");
    }

    public String getCover() {
        return getStringValue("cover");
    }

    public String getDescription() {
        return getStringValue("description");
    }

    public float getPrice() {
        return getFloat("price");
    }

    public void setTitle(String title) {
        putObject("title", title);
    }

    public void setCover(String cover) {
        putObject("cover", cover);
    }

    public void setDescription(String description) {
        putObject("description", description);
    }
}
