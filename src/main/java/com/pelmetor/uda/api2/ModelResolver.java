package com.pelmetor.uda.api2;

import android.text.TextUtils;
import com.pelmetor.http.HttpRequest;
import com.pelmetor.http.error.HttpException;
import com.pelmetor.http.error.UnknownStatusException;
import com.pelmetor.http.request.ParamsRequest;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.network.JsonObjectResponseHandler;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.ErrorCodeException;
import com.pelmetor.uda.exception.RequestException;
import com.pelmetor.uda.exception.StatusException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.course.Credentials;
import com.pelmetor.uda.auth.AccessToken;
import com.pelmetor.uda.auth.OpenIdToken;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resolves an AccessToken from a token, an OpenIdToken, Credentials or a device id; every method may
 * throw WrappedException or BizException.
 */
public interface ModelResolver {

    /** url.api.auth.token */
    AccessToken refreshToken(AccessToken oldToken) throws WrappedException, BizException;

    /** url.api.user.login.tencent */
    AccessToken loginWithOpenId(OpenIdToken openIdToken, AccessToken currentToken) throws WrappedException, BizException;

    /** url.api.auth.token */
    AccessToken loginWithCredentials(Credentials credentials) throws WrappedException, BizException;

    /** url.api.device.login */
    AccessToken loginWithDeviceId(String deviceId) throws WrappedException, BizException;
}
