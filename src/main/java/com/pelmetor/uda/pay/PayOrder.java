/*
 * Represents a payment order as a JSON model holding a pay method and a products array. setProduct
 * copies a ProductInfo into a Product added under products, and the getters read the first product
 * or sum all prices. getPayParameters turns the pay_parameters object into either a message string
 * or a WeChat SDK PayReq, depending on the pay method. getData builds share content that points at
 * the first product.
 */
package com.pelmetor.uda.pay;

import com.mf070230.be798.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.share.ShareData;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.component.share.ShareDataProvider;
import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;

import org.json.JSONObject;

public class PayOrder extends JsonModel implements ShareDataProvider {

    /**
     * Delegates with an empty JSON object instead of leaving the model without one.
     */
    public PayOrder(){
        this(new JSONObject());
    }

    public PayOrder(JSONObject json) {
        this.setProps(json);
    }

    public static PayOrder parse(JSONObject obj) {
        return obj == null ? null : new PayOrder(obj);
    }

    public String getProductTitle() {
        Product p = AppUtils.firstOrNull(getProducts());
        return p == null ? null : p.getTitle();
    }

    public void setPayMethod(int payMethod) {
        put("pay_method", payMethod);
    }

    /**
     * Copies the ProductInfo field by field into a new Product, so the order holds its own Product
     * rather than a reference to the caller's object.
     */
    public void setProduct(ProductInfo product) {
        Product p = new Product();
        p.setId(product.getId());
        p.setKind(product.getKind());
        p.setTitle(product.getTitle());
        p.setCover(product.getCover());
        p.setDescription(product.getDescription());
        p.setPrice(product.getPrice());
        appendModel("products", p);
    }

    @Override
    public ShareData getData() {
        ShareContent shareContent = new ShareContent();
        UserProfile2 session = UdaApplication.getInstance().getSession();
        // Without a session the title uses a fixed default nickname.
        String nickname = session != null ? session.getNickname() : "我";

        Product p = (Product) AppUtils.firstOrNull(this.getModelList("products", Product.class));

        shareContent.setTitle(UdaApplication.getInstance().getString(R.string.pay_friend_share_title, nickname));
        shareContent.setSummary(p.getDescription());
        shareContent.setImageUrl(p.getCover());
        // The link format comes from the url.course.payfriend property, and String.replace swaps
        // every {id} for the first product's id, e.g. a format ending /pay/{id} with id 12 gives
        // /pay/12.
        String targetUrlFormat = UdaApplication.getInstance().getProperty("url.course.payfriend");
        String targetUrl = targetUrlFormat.replace("{id}", p.getId() + "");
        shareContent.setTargetUrl(targetUrl);

        return shareContent;
    }

    public String getProductCover() {
        Product p = AppUtils.firstOrNull(getProducts());
        return p == null ? null : p.getCover();
    }

    public String getProductDescription() {
        Product p = AppUtils.firstOrNull(getProducts());
        return p == null ? null : p.getDescription();
    }

    public int getPayMethod() {
        return getInt("pay_method");
    }


    /**
     * Pay method 2 yields the message string from pay_parameters, pay method 1 yields a PayReq
     * built from its lower-case keys, and any other method yields null.
     */
    public Object getPayParameters() {
        JSONObject o = getJsonObject("pay_parameters");
        int payMethod = getPayMethod();
        Object result = null;
        if (2 == payMethod) {
            result = o.optString("message");
        } else if (1 == payMethod){
            PayReq req = new PayReq();
            // optString returns an empty string for an absent key, so a missing field gives an
            // empty request field rather than an exception.
            req.appId			= o.optString("appid");
            req.partnerId		= o.optString("partnerid");
            req.prepayId		= o.optString("prepayid");
            req.packageValue	= o.optString("package");
            req.nonceStr		= o.optString("noncestr");
            req.timeStamp		= o.optString("timestamp");
            req.sign			= o.optString("sign");

            result = req;
        }
        return result;
    }

    /**
     * Sums every product's price as floats; with no products the total is 0, e.g. prices 9.9 and
     * 20 give about 29.9.
     */
    public float getPrice() {
        float price = 0f;
        List<Product> products = (List<Product>)getModelList("products", Product.class);
        if (products != null && !products.isEmpty()) {
            for (Product p : products) {
                price += p.getPrice();
            }
        }
        return price;
    }

    public List<Product> getProducts() {
        return (List<Product>)getModelList("products", Product.class);
    }
}
