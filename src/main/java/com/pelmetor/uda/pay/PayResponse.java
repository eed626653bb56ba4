/*
 * Builds a payment response from JSON. Status and detail are required, and an optional product
 * object becomes a SimpleProductInfo holding id, kind, name and description.
 */
package com.pelmetor.uda.pay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付响应数据
 */
public class PayResponse {
    private int status;
    private String detail;
    private ProductInfo  product;

    public static PayResponse parse(JSONObject j) {
        PayResponse pr = new PayResponse();
        // getInt and getString throw when status or detail is absent or has the wrong type, and
        // parse then returns null instead of a partial response.
        try {
            pr.setStatus(j.getInt("status"));
            pr.setDetail(j.getString("detail"));
            JSONObject prodObj = j.optJSONObject("product");
            if (prodObj != null){
                SimpleProductInfo product = new SimpleProductInfo();
                product.setId(prodObj.optInt("id"));
                product.setKind(prodObj.optInt("kind"));
                // The product title is read from the name key, and a missing key gives an empty
                // string.
                product.setTitle(prodObj.optString("name"));
                product.setDescription(prodObj.optString("description"));
                pr.setProduct(product);
            }
        } catch (JSONException e) {
            pr = null;
        }
        return pr;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setProduct(ProductInfo product) {
        this.product = product;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }
}
