/*
 * Minimal mutable ProductInfo that PayResponse fills from a response's product object. It keeps
 * only id, kind, title and description.
 */
package com.pelmetor.uda.pay;

class SimpleProductInfo implements ProductInfo {
    private int id;
    private int kind;
    private String title;
    private String description;

    public SimpleProductInfo(){

    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getKind() {
        return kind;
    }

    /**
     * No cover is stored, so this always returns null.
     */
    @Override
    public String getCover() {
        return null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Price is not stored and is always 0, so an order built from this instance adds nothing to
     * PayOrder.getPrice.
     */
    @Override
    public float getPrice() {
        return 0;
    }
}
