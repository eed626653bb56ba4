/*
 * Obtains AccessToken objects from the authentication endpoints in four ways: a refresh-token
 * grant, a login with an OpenId token, a password grant with user credentials, and a login by
 * device id. Each method reads its endpoint URL and client identifiers from application properties
 * and builds form parameters. It sends them, then builds an AccessToken from the returned JSON,
 * turning a JSONException into BizException. The refresh and device paths send through the
 * inherited fetchJsonObject. The two login paths build a ParamsRequest themselves and map
 * transport and status errors to the project's exception types.
 */
package com.pelmetor.uda.a.remote;

import android.text.TextUtils;

import com.pelmetor.http.HttpRequest;
import com.pelmetor.http.error.HttpException;
import com.pelmetor.http.error.UnknownStatusException;
import com.pelmetor.http.request.ParamsRequest;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.api2.ApiService;
import com.pelmetor.uda.api2.ModelResolver;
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
 * Extends ApiService to get fetchJsonObject and getHttpClient, and overrides the token-producing
 * methods declared through ModelResolver.
 */
public class AuthApi extends ApiService implements ModelResolver {

    @Override
    public AccessToken refreshToken(AccessToken oldToken) throws WrappedException, BizException {
        // A null token or an empty refresh token fails before any network call, so no request goes
        // out without a refresh value.
        if (oldToken == null || TextUtils.isEmpty(oldToken.getRefreshToken())) {
            throw new RequestException("refresh value dose not exist");
        }
        // The URL, client id and client secret are looked up from the application on every call,
        // not cached in fields.
        final String api = UdaApplication.getInstance().getProperty("url.api.auth.token");
        final Map<String, String> params = new HashMap<String, String>();
        params.put("client_id", UdaApplication.getInstance().getProperty("id.api.auth.clientId"));
        params.put("client_secret", UdaApplication.getInstance().getProperty("id.api.auth.clientSecret"));
        // The old token contributes only its refresh value. The result is a freshly built
        // AccessToken, and the old object is not changed by this method.
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", oldToken.getRefreshToken());
        final JSONObject json = fetchJsonObject(api, params);
        AccessToken token;
        try {
            // A response missing what the AccessToken constructor needs surfaces as BizException
            // wrapping the JSONException.
            token = new AccessToken(json);
        } catch (JSONException e) {
            throw new BizException(e);
        }
        return token;
    }

    @Override
    public AccessToken loginWithOpenId(OpenIdToken openIdToken, AccessToken currentToken) throws WrappedException, BizException {
        // A null OpenId token fails with BizException before any request, whereas refreshToken
        // uses RequestException for its missing input.
        if (openIdToken == null) {
            throw new BizException("tencent token is null");
        }
        final String api = UdaApplication.getInstance().getProperty("url.api.user.login.tencent");

        // Request the security token from the Auth service.
        final Map<String, String> params = new HashMap<String, String>(4);
        params.put("openid", openIdToken.getOpenId());
        params.put("qq_access_token", openIdToken.getAccessToken());
        // expires_in is turned into a decimal string by concatenation, so 7200 is sent as "7200".
        params.put("expires_in", openIdToken.getExpiresIn() + "");
        // This path sends the client id under the name app_key and sends no client secret, unlike
        // the other three methods.
        params.put("app_key", UdaApplication.getInstance().getProperty("id.api.auth.clientId"));

        final HttpRequest request = new ParamsRequest(api, params);
        // Without a current token the request is sent with no Authorization header.
        if (currentToken != null) {
            request.addHeader("Authorization", currentToken.getAuthorizationHeader());
        }

        final JsonObjectResponseHandler handler = new JsonObjectResponseHandler();
        JSONObject json;
        try {
            // Catch clauses are tried in order, so both status exceptions become
            // ErrorCodeException carrying the HTTP status code before the general HttpException
            // branch turns the rest into BizException.
            json = getHttpClient().execute(request, handler);
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (UnknownStatusException e) {
            throw new ErrorCodeException(e.getStatusCode(), e.getMessage());
        } catch (StatusException e) {
            throw new ErrorCodeException(e.getStatusCode(), e.getMessage());
        } catch (HttpException e) {
            throw new BizException(e);
        }

        AccessToken token;
        try {
            token = new AccessToken(json);
        } catch (JSONException e) {
            throw new BizException(e);
        }

        return token;
    }

    @Override
    public AccessToken loginWithCredentials(Credentials credentials) throws WrappedException, BizException {
        // credentials must be non-null, because its login name and password are read below with no
        // check.
        final String api = UdaApplication.getInstance().getProperty("url.api.auth.token");

        // Request the security token from the Auth service.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("client_id", UdaApplication.getInstance().getProperty("id.api.auth.clientId"));
        params.put("client_secret", UdaApplication.getInstance().getProperty("id.api.auth.clientSecret"));
        // Password grant: the same token URL as refreshToken, with grant_type switched to password
        // and the user name and password added.
        params.put("grant_type", "password");
        params.put("username", credentials.getLoginName());
        params.put("password", credentials.getPassword());

        final HttpRequest request = new ParamsRequest(api, params);

        final JsonObjectResponseHandler handler = new JsonObjectResponseHandler();
        JSONObject json;
        try {
            json = getHttpClient().execute(request, handler);
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (UnknownStatusException e) {
            throw new ErrorCodeException(e.getStatusCode(), e.getMessage());
        } catch (StatusException e) {
            throw new ErrorCodeException(e.getStatusCode(), e.getMessage());
        } catch (HttpException e) {
            throw new BizException(e);
        }

        AccessToken token;
        try {
            token = new AccessToken(json);
        } catch (JSONException e) {
            throw new BizException(e);
        }

        return token;
    }

    @Override
    public AccessToken loginWithDeviceId(String deviceId) throws WrappedException, BizException {
        if (TextUtils.isEmpty(deviceId)) {
            throw new BizException("device id is invalid");
        }
        final String api = UdaApplication.getInstance().getProperty("url.api.device.login");

        // Request the security token from the Auth service.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("platform", "2");
        params.put("client_id", UdaApplication.getInstance().getProperty("id.api.auth.clientId"));
        params.put("client_secret", UdaApplication.getInstance().getProperty("id.api.auth.clientSecret"));
        params.put("device_id", deviceId);

        final JSONObject json = fetchJsonObject(api, params);
        AccessToken token;
        try {
            // Only this method accepts a null response: it then returns null instead of throwing,
            // so callers must handle a null token.
            token = (json == null) ? null : new AccessToken(json);
        } catch (JSONException e) {
            throw new BizException(e);
        }
        return token;
    }
}
