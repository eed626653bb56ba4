/*
 * Sends account, payment, device, banner, notification, A/B test, bookshelf, logging and marquee
 * requests to the server and turns the JSON replies into app objects. Every method reads its
 * endpoint from an application property and adds query parameters or a body. It then either uses
 * the inherited ApiService helpers (fetchAuthJson, postJsonObject, requestJsonArray and the like)
 * or builds an HttpRequest and runs it on the shared HTTP client itself. All methods declare
 * WrappedException and BizException for failures except getAbTestConfig, which returns null when
 * anything throws. listMarqueeMessages is the one method that keeps state between calls: a paging
 * cursor and the last reply, held in the application preferences.
 */
package com.pelmetor.uda.a.remote;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelmetor.http.HttpRequest;
import com.pelmetor.http.error.HttpException;
import com.pelmetor.http.error.UnauthorizedException;
import com.pelmetor.http.request.ParamsRequest;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.api2.AccountApi;
import com.pelmetor.uda.api2.ApiService;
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
 * Remote implementation of AccountApi.
 */
public class MiscApiImpl extends ApiService implements AccountApi {

    /**
     * Posts the order's pay method and products as JSON and parses the reply into a new PayOrder;
     * a null reply yields null. The body has the form {"pay_method": ..., "products": [{"kind":
     * ..., "id": ..., "purchase_type": 1}, ...]}, with purchase_type always the fixed value 1.
     */
    @Override
    public PayOrder submitPayOrder(PayOrder payment)
            throws WrappedException, BizException {
        final UdaApplication application = UdaApplication.getInstance();

        final String API_PAYMENT_ORDER = application
                .getProperty("url.api.payment.order.submit");
        final String url = API_PAYMENT_ORDER;
        JSONObject submit = new JSONObject();

        JSONArray productsArray;
        try {
            submit.put("pay_method", payment.getPayMethod());

            List<Product> products = payment.getProducts();
            productsArray = new JSONArray();
            // A null or empty product list still sends "products", as an empty array, rather than
            // leaving the key out.
            if ((products != null) && !products.isEmpty()) {
                for (Product product : products) {
                    JSONObject productObject = new JSONObject();
                    productObject.put("kind", product.getKind());
                    productObject.put("id", product.getId());
                    productObject.put("purchase_type", 1);
                    productsArray.put(productObject);
                }
            }
            submit.put("products", productsArray);
        } catch (JSONException e) {
        }

        JSONObject json = this.postJsonObject(url, submit);
        if (json != null) {
            return PayOrder.parse(json);
        }
        return null;
    }

    /**
     * Asks the server for a device id and signs the request. The imei, mac and time values are
     * sorted as strings, joined with "&" and signed with the private key by AppUtils. The
     * signature goes in the XAuth header, and the same three values go as parameters.
     */
    @Override
    public String getDeviceId(String imei, String mac) throws WrappedException,
            BizException {
        UdaApplication application = UdaApplication.getInstance();
        String API_DEVICE_ID = application.getProperty("url.api.device.id.get");

        final Map<String, String> params = new HashMap<String, String>();
        // Null inputs become empty strings so the parameters and the signed text agree; an empty
        // value still takes its own slot in the joined string.
        if (imei == null) {
            imei = "";
        }
        if (mac == null) {
            mac = "";
        }
        params.put("imei", imei);
        params.put("mac", mac);
        final String timestamp = System.currentTimeMillis() + "";
        params.put("time", timestamp);

        // The sort is on the values, not the parameter names, so their order depends on the data.
        // For imei "86", mac "ab" and time "5000", the signed text is "5000&86&ab", because digits
        // sort before letters and '5' comes before '8'.
        List<String> arr = new ArrayList<String>();
        arr.add(imei);
        arr.add(mac);
        arr.add(timestamp);
        Collections.sort(arr);
        String status = "";
        for (int i = 0, s = arr.size(); i < s; i++) {
            if (i > 0) {
                status += "&";
            }
            String v = arr.get(i);
            status += v;
        }

        String token = AppUtils.signWithPrivateKey(status);

        final HttpRequest request = new ParamsRequest(API_DEVICE_ID, params);

        request.addHeader("XAuth", token);

        final JsonObjectResponseHandler handler = new JsonObjectResponseHandler();

        JSONObject obj = null;
        try {
            obj = (JSONObject) this.getHttpClient().execute(request, handler);
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (HttpException e) {
            throw new BizException(e);
        }

        // optString gives an empty string when the reply has no device_id, so null comes back only
        // when the handler yields no object.
        return obj != null ? obj.optString("device_id") : null;
    }

    /**
     * Tells the server a banner was clicked by sending its id as a query parameter; the reply is
     * fetched but not used.
     */
    @Override
    public void reportBannerClick(int id) throws WrappedException,
            BizException {
        final UdaApplication application = UdaApplication.getInstance();
        final String API_SYSTEM_BANNER_CLICK = application
                .getProperty("url.api.system.banner.click");
        String url = ApiHelper.appendQuery(API_SYSTEM_BANNER_CLICK,
                String.format("id=%d", id));
        this.fetchAuthJson(url);
    }

    /**
     * Stores the push setting on the server as "on" or "off" under push_notification; the reply is
     * not read.
     */
    @Override
    public void setNotificationsEnabled(boolean enabled)
            throws WrappedException, BizException {
        final UdaApplication application = UdaApplication.getInstance();
        final String API_SYSTEM_SETTING_PUSH_SET = application
                .getProperty("url.api.system.setting.push.set");

        String url = API_SYSTEM_SETTING_PUSH_SET;
        Map<String, String> params = new HashMap<String, String>();
        params.put("push_notification", enabled ? "on" : "off");

        this.fetchAuthJsonObject(url, params);
    }

    /**
     * Reads the push setting from the server. A null reply and a reply without push_notification
     * both count as enabled.
     */
    @Override
    public boolean isPushEnabled() throws WrappedException,
            BizException {
        final UdaApplication application = UdaApplication.getInstance();
        final String API_SYSTEM_SETTING_PUSH_QUERY = application
                .getProperty("url.api.system.setting.push.query");
        JSONObject json = this.fetchAuthJson(API_SYSTEM_SETTING_PUSH_QUERY);
        if (json != null) {
            return json.optBoolean("push_notification", true);
        }
        return true;
    }

    /**
     * Lists banners of one kind for this app version by sending the version name, the fixed
     * platform value 2 and the kind. Entries that parse to null are dropped, and a reply without
     * "results" gives an empty list.
     */
    @Override
    public List listNewBanners(int kind) throws WrappedException,
            BizException {
        UdaApplication udaApplication = UdaApplication.getInstance();
        String version = "";
        try {
            // If the package info can't be found, the version stays an empty string and the
            // request is still sent.
            PackageInfo packageInfo = udaApplication.getPackageManager()
                    .getPackageInfo(udaApplication.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        String url = udaApplication.getProperty("url.api.system.new.banner.get");
        url = ApiHelper.appendQuery(url,
                String.format("version=%s&platform=%d&kind=%d", version, 2,
                        kind));
        JSONObject jsonObject = fetchAuthJsonObjectByVersion(url, 0);
        JSONArray array = jsonObject.optJSONArray("results");

        List<BannerItem> bannerItems = new ArrayList<BannerItem>();
        if (array != null) {
            int size = array.length();
            for (int i = 0; i < size; i++) {
                BannerItem bannerItem = BannerItem.parse(array.optJSONObject(i));
                if (bannerItem != null) {
                    bannerItems.add(bannerItem);
                }
            }
        }
        return bannerItems;
    }

    /**
     * 获取abTest
     */
    @Override
    public AbTestConfig getAbTestConfig() {
        // Every exception is caught below, including network and server errors, so callers get
        // null instead of an exception when the request or parsing throws.
        String url = UdaApplication.getInstance().getProperty("url.api.misc.ab");
        AbTestConfig config = null;
        try {
            JSONObject json = fetchAuthJson(url);
            config = AbTestConfig.parse(json);
        } catch (Exception e) {
        }
        return config;

    }

    /**
     * Lists bookshelves for a subject. Unlike the banner lists, a null array reply gives null
     * rather than an empty list, so callers must check for it.
     */
    @Override
    public List listBookShelves(int subject) throws WrappedException, BizException {
        String url = UdaApplication.getInstance().getProperty("url.api.book.type.list");
        url = ApiHelper.appendQuery(url, "subject=" + subject);
        JSONArray jsonArray = requestJsonArray(url, 1);

        List<BookShelf> bookShelves;
        if (jsonArray != null) {
            bookShelves = new ArrayList<BookShelf>();
            int size = jsonArray.length();
            for (int i = 0; i < size; ++i) {
                BookShelf book = BookShelf.parse(jsonArray.optJSONObject(i));
                if (book != null) {
                    bookShelves.add(book);
                }
            }
        } else {
            bookShelves = null;
        }

        return bookShelves;
    }

    /**
     * Lists banners using the numeric versionCode (0 if the package is not found) and the fixed
     * platform value 2, with no kind. It reads a bare JSON array rather than a "results" key, and
     * gives an empty list when there is none.
     */
    @Override
    public List listBanners() throws WrappedException, BizException {
        UdaApplication udaApplication = UdaApplication.getInstance();
        int versionCode = 0;
        try {
            versionCode = udaApplication.getPackageManager()
                    .getPackageInfo(udaApplication.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        final String url = ApiHelper.appendQuery(
                udaApplication.getProperty("url.api.system.banner.get"),
                String.format("version=%d&platform=%d", versionCode,
                        2));
        JSONArray array = requestJsonArray(url, 0);

        List<BannerItem> bannerItems = new ArrayList<BannerItem>();
        if (array != null) {
            int size = array.length();
            for (int i = 0; i < size; i++) {
                BannerItem bannerItem = BannerItem.parse(array
                        .optJSONObject(i));
                if (bannerItem != null) {
                    bannerItems.add(bannerItem);
                }
            }
        }

        return bannerItems;
    }

    /**
     * Records that a query was asked by sending its id. The request is built by hand so the
     * Authorization header comes from the auth provider's current token; the reply is parsed but
     * discarded.
     */
    @Override
    public void logAsk(int queryId) throws WrappedException,
            BizException {
        UdaApplication udaApplication = UdaApplication.getInstance();
        String url = udaApplication.getProperty("url.api.log.ask");
        Map<String, String> params = new HashMap<String, String>(1);
        params.put("query_id", String.valueOf(queryId));

        final HttpRequest request = new ParamsRequest(url, params);
        request.addHeader("Authorization", getAuthProvider().getToken().getAuthorizationHeader());
        final JsonObjectResponseHandler handler = new JsonObjectResponseHandler();

        // Failures map to the app's exceptions: I/O errors to WrappedException, an unauthorized
        // reply to RequestException, a status error to ErrorCodeException carrying its code and
        // message, and any other HTTP error to a BizException without a cause.
        try {
            this.getHttpClient().execute(request, handler);
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (UnauthorizedException e) {
            throw new RequestException(e);
        } catch (StatusException e) {
            throw new ErrorCodeException(e.getStatusCode(),
                    e.getMessage());
        } catch (HttpException e) {
            throw new BizException();
        }
    }

    /**
     * Pages through marquee messages with a cursor kept in preferences: the request starts at the
     * stored marquee_last_id (1 on first use) and asks for count messages.
     */
    @Override
    public List listMarqueeMessages(int count) throws WrappedException, BizException {
        final UdaApplication app = UdaApplication.getInstance();
        String url = app.getProperty("url.api.misc.ab.marquee");
        int last_id = app.getPreferences().getInt(
                "marquee_last_id", 1);
        // The query is joined with "?" directly rather than through appendQuery, so the configured
        // URL must not already hold a query string.
        url += String.format("?start=%d&limit=%d", last_id,
                count);
        JSONObject json = this.fetchAuthJson(url);
        // The raw reply and the fetch time are saved before any parsing, so they are updated even
        // when no messages come back.
        app.getPreferences().putString("marquee_last_msgs",
                json.toString());
        app.getPreferences().putLong("marquee_last_time",
                System.currentTimeMillis());

        // The cursor advances only when the server sends a positive end_at. With a stored id of 1,
        // a count of 20 and an end_at of 21, the next call asks for start=21&limit=20. A missing
        // or zero end_at leaves the cursor unchanged.
        int end_at = json.optInt("end_at");
        if (end_at > 0) {
            app.getPreferences().putInt(
                    "marquee_last_id", end_at);
        }

        JSONArray array = json.optJSONArray("data");
        // No "data" array, or an empty one, returns null rather than an empty list.
        if (array == null || array.length() == 0) {
            return null;
        }

        int size = array.length();
        List<MarqueeMessage> results = new ArrayList<MarqueeMessage>();
        for (int i = 0; i < size; ++i) {
            JSONObject jsonObject = array.optJSONObject(i);
            MarqueeMessage message = MarqueeMessage.parse(jsonObject);
            results.add(message);
        }

        return results;
    }
}
