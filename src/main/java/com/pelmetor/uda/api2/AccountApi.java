/*
 * Declares the account and system calls: submitting a payment order, getting a device id from an
 * IMEI and a MAC, reporting banner clicks, reading and setting push notifications, listing banners
 * and book shelves, logging asks, and fetching the A/B test config and marquee messages. Each
 * method's doc comment names the URL key it is bound to.
 */
package com.pelmetor.uda.api2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import com.pelmetor.http.HttpRequest;
import com.pelmetor.http.error.HttpException;
import com.pelmetor.http.error.UnauthorizedException;
import com.pelmetor.http.request.ParamsRequest;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.network.JsonObjectResponseHandler;
import com.pelmetor.uda.course.AbTestConfig;
import com.pelmetor.uda.course.BannerItem;
import com.pelmetor.uda.course.BookShelf;
import com.pelmetor.uda.course.MarqueeMessage;
import com.pelmetor.uda.pay.PayOrder;
import com.pelmetor.uda.pay.Product;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.ErrorCodeException;
import com.pelmetor.uda.exception.RequestException;
import com.pelmetor.uda.exception.StatusException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.util.ApiHelper;
import com.pelmetor.uda.util.AppUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list results are raw List, so the element type comes from the implementation, not the
 * signature. Every method but getAbTestConfig declares WrappedException and BizException;
 * getAbTestConfig has no throws clause, so any checked failure inside it must be handled before it
 * returns.
 */
public interface AccountApi {

    /** url.api.payment.order.submit */
    PayOrder submitPayOrder(PayOrder payment) throws WrappedException, BizException;

    /** url.api.device.id.get */
    String getDeviceId(String imei, String mac) throws WrappedException, BizException;

    /** url.api.system.banner.click */
    void reportBannerClick(int id) throws WrappedException, BizException;

    /** url.api.system.setting.push.set */
    void setNotificationsEnabled(boolean enabled) throws WrappedException, BizException;

    /** url.api.system.setting.push.query */
    boolean isPushEnabled() throws WrappedException, BizException;

    /** url.api.system.new.banner.get */
    List listNewBanners(int kind) throws WrappedException, BizException;

    /** url.api.misc.ab */
    AbTestConfig getAbTestConfig();

    /** url.api.book.type.list */
    List listBookShelves(int subject) throws WrappedException, BizException;

    /** url.api.system.banner.get */
    List listBanners() throws WrappedException, BizException;

    /** url.api.log.ask */
    void logAsk(int queryId) throws WrappedException, BizException;

    /** url.api.misc.ab.marquee */
    List listMarqueeMessages(int count) throws WrappedException, BizException;
}
