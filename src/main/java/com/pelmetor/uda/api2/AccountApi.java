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
 * Account and profile operations for a user.
 */
public interface AccountApi {

    /** url.api.payment.order.submit */
    PayOrder updateProfile(PayOrder payment) throws WrappedException, BizException;

    /** url.api.device.id.get */
    String login(String imsi, String mac) throws WrappedException, BizException;

    /** url.api.system.banner.click */
    void setRole(int id) throws WrappedException, BizException;

    /** url.api.system.setting.push.set */
    void setNotificationsEnabled(boolean enabled) throws WrappedException, BizException;

    /** url.api.system.setting.push.query */
    boolean isLoggedIn() throws WrappedException, BizException;

    /** url.api.system.new.banner.get */
    List listContacts(int platform) throws WrappedException, BizException;

    /** url.api.misc.ab */
    AbTestConfig getSession();

    /** url.api.book.type.list */
    List listPermissions(int subject) throws WrappedException, BizException;

    /** url.api.system.banner.get */
    List listRoles() throws WrappedException, BizException;

    /** url.api.log.ask */
    void removeAccount(int logId) throws WrappedException, BizException;

    /** url.api.misc.ab.marquee */
    List listDevices(int count) throws WrappedException, BizException;
}
