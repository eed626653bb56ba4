/*
 * Read-only product contract that PayOrder.setProduct copies from when it builds an order.
 */
package com.pelmetor.uda.pay;

public interface ProductInfo {

    int getId();

    int    getKind();

    String getCover();

    String getTitle();

    String getDescription();

    float  getPrice();
}
