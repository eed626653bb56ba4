/*
 * Stores one purchasable product as a JSON model, with getters and setters that pass fixed keys
 * such as id, kind, title, cover, description and price to the inherited accessors. PayOrder fills
 * it from a ProductInfo and reads it back for display, sharing and totals.
 */
package com.pelmetor.uda.pay;

import com.pelmetor.uda.course.JsonModel;

public class Product extends JsonModel {

    public int getId() {
        return getInt("id");
    }

    public void setPrice(float price) {
        put("price", price);
    }

    public void setId(int id) {
        put("id", id);
    }

    public int getKind() {
        return getInt("kind");
    }

    public void setKind(int kind) {
        put("kind", kind);
    }

    public String getTitle() {
        return getString("title");
    }

    public String getCover() {
        return getString("cover");
    }

    public String getDescription() {
        return getString("description");
    }

    public float getPrice() {
        return getFloat("price");
    }

    public void setTitle(String title) {
        put("title", title);
    }

    public void setCover(String cover) {
        put("cover", cover);
    }

    public void setDescription(String description) {
        put("description", description);
    }
}
