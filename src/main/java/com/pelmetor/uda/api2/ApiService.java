/*
 * Base class for the API implementations; it turns a URL and a payload into a parsed JSON result.
 * Before any helper runs, setAuthProvider and setHttpClient must both have been called, because
 * each helper reads these fields through its getter and calls methods on them straight away. Each
 * helper builds a request of one kind (GET, parameter, raw GET, JSON post or form post) and,
 * except in fetchJsonObject, adds an Authorization header. It then runs the request with a JSON
 * response handler and casts the result. All the helpers translate library failures into the app's
 * exception types in the same way.
 */
package com.pelmetor.uda.api2;

import com.pelmetor.http.HttpRequest;
import com.pelmetor.http.RequestExecutor;
import com.pelmetor.http.error.HttpException;
import com.pelmetor.http.error.UnauthorizedException;
import com.pelmetor.http.request.GetRawRequest;
import com.pelmetor.http.request.GetRequest;
import com.pelmetor.http.request.JsonPostRequest;
import com.pelmetor.http.request.ParamsRequest;
import com.pelmetor.http.request.PostFormRequest;
import com.pelmetor.uda.component.network.JsonArrayResponseHandler;
import com.pelmetor.uda.component.network.JsonObjectResponseHandler;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.ErrorCodeException;
import com.pelmetor.uda.exception.RequestException;
import com.pelmetor.uda.exception.StatusException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.api.TokenManager;

import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every helper asks the token manager for the token afresh, so a token replaced between calls is
 * used by the next request.
 */
public class ApiService {
    /**
     * Supplies the token whose authorization header is added to each authenticated request.
     */
    private TokenManager authProvider;
    /**
     * Runs every request; the response handler passed with each request decides whether a
     * JSONObject or a JSONArray comes back.
     */
    private RequestExecutor httpClient;

    /**
     * The first matching catch wins. IOException becomes WrappedException, UnauthorizedException
     * becomes RequestException, StatusException becomes ErrorCodeException keeping its status code
     * and message, and any other HttpException becomes BizException. The other helpers repeat this
     * mapping.
     */
    protected JSONObject fetchAuthJson(String url) throws WrappedException, BizException {
        HttpRequest request = new GetRequest(url);
        request.addHeader("Authorization", getAuthProvider().getToken().getAuthorizationHeader());
        JsonObjectResponseHandler handler = new JsonObjectResponseHandler();
        try {
            // The cast is valid because JsonObjectResponseHandler is the handler passed, so
            // execute returns the parsed JSONObject.
            return (JSONObject) getHttpClient().execute(request, handler);
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (UnauthorizedException e2) {
            throw new RequestException(e2);
        } catch (StatusException e3) {
            throw new ErrorCodeException(e3.getStatusCode(), e3.getMessage());
        } catch (HttpException e4) {
            throw new BizException(e4);
        }
    }

    // Sent without an Authorization header
    protected JSONObject fetchJsonObject(String url, Map params) throws WrappedException, BizException {
        // The params map goes into the ParamsRequest unchanged. This helper has no
        // UnauthorizedException clause, so it never produces RequestException.
        ParamsRequest request = new ParamsRequest(url, params);
        JsonObjectResponseHandler handler = new JsonObjectResponseHandler();
        try {
            return (JSONObject) getHttpClient().execute(request, handler);
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (StatusException e2) {
            throw new ErrorCodeException(e2.getStatusCode(), e2.getMessage());
        } catch (HttpException e3) {
            throw new BizException(e3);
        }
    }

    /**
     * Same as fetchJsonObject, but the Authorization header is added and unauthorized failures map
     * to RequestException.
     */
    protected JSONObject fetchAuthJsonObject(String url, Map params) throws WrappedException, BizException {
        HttpRequest request = new ParamsRequest(url, params);
        request.addHeader("Authorization", getAuthProvider().getToken().getAuthorizationHeader());
        JsonObjectResponseHandler handler = new JsonObjectResponseHandler();
        try {
            return (JSONObject) getHttpClient().execute(request, handler);
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (UnauthorizedException e2) {
            throw new RequestException(e2);
        } catch (StatusException e3) {
            throw new ErrorCodeException(e3.getStatusCode(), e3.getMessage());
        } catch (HttpException e4) {
            throw new BizException(e4);
        }
    }

    protected JSONObject fetchAuthJsonObjectByVersion(String url, int apiVersion) throws WrappedException, BizException {
        HttpRequest request = new GetRequest(url);
        request.addHeader("Authorization", getAuthProvider().getToken().getAuthorizationHeader());
        // A positive version selects the API version through the Accept header: apiVersion 2 gives
        // "application/json; version=2". Zero or a negative value sends no Accept header.
        if (apiVersion > 0) {
            request.addHeader("Accept", "application/json; version=" + apiVersion);
        }
        JsonObjectResponseHandler handler = new JsonObjectResponseHandler();
        try {
            return (JSONObject) getHttpClient().execute(request, handler);
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (UnauthorizedException e2) {
            throw new RequestException(e2);
        } catch (StatusException e3) {
            throw new ErrorCodeException(e3.getStatusCode(), e3.getMessage());
        } catch (HttpException e4) {
            throw new BizException(e4);
        }
    }

    /**
     * Same as fetchAuthJsonObjectByVersion, but it uses JsonArrayResponseHandler, so the body must
     * be a top-level JSON array for the JSONArray cast to hold.
     */
    protected JSONArray requestJsonArray(String url, int apiVersion) throws WrappedException, BizException {
        HttpRequest request = new GetRequest(url);
        request.addHeader("Authorization", getAuthProvider().getToken().getAuthorizationHeader());
        if (apiVersion > 0) {
            request.addHeader("Accept", "application/json; version=" + apiVersion);
        }
        JsonArrayResponseHandler handler = new JsonArrayResponseHandler();
        try {
            return (JSONArray) getHttpClient().execute(request, handler);
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (UnauthorizedException e2) {
            throw new RequestException(e2);
        } catch (StatusException e3) {
            throw new ErrorCodeException(e3.getStatusCode(), e3.getMessage());
        } catch (HttpException e4) {
            throw new BizException(e4);
        }
    }

    /**
     * Returns whatever setAuthProvider stored, which is null until that setter is called.
     */
    protected TokenManager getAuthProvider() {
        return this.authProvider;
    }

    public void setAuthProvider(TokenManager authProvider) {
        this.authProvider = authProvider;
    }

    /**
     * The request body is a JSON array, but the response is still parsed as a JSONObject.
     */
    protected JSONObject postJsonArray(String url, JSONArray jsonArray) throws WrappedException, BizException {
        HttpRequest request = new JsonPostRequest(url, jsonArray);
        request.addHeader("Authorization", getAuthProvider().getToken().getAuthorizationHeader());
        JsonObjectResponseHandler handler = new JsonObjectResponseHandler();
        try {
            return (JSONObject) getHttpClient().execute(request, handler);
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (UnauthorizedException e2) {
            throw new RequestException(e2);
        } catch (StatusException e3) {
            throw new ErrorCodeException(e3.getStatusCode(), e3.getMessage());
        } catch (HttpException e4) {
            throw new BizException(e4);
        }
    }

    /**
     * Posts the object as a JSON body with the Authorization header and parses the reply as a
     * JSONObject.
     */
    protected JSONObject postJsonObject(String url, JSONObject jsonObject) throws WrappedException, BizException {
        HttpRequest request = new JsonPostRequest(url, jsonObject);
        request.addHeader("Authorization", getAuthProvider().getToken().getAuthorizationHeader());
        JsonObjectResponseHandler handler = new JsonObjectResponseHandler();
        try {
            return (JSONObject) getHttpClient().execute(request, handler);
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (UnauthorizedException e2) {
            throw new RequestException(e2);
        } catch (StatusException e3) {
            throw new ErrorCodeException(e3.getStatusCode(), e3.getMessage());
        } catch (HttpException e4) {
            throw new BizException(e4);
        }
    }

    /**
     * A GET built with GetRawRequest instead of GetRequest; the header, handler and exception
     * mapping are the same as in fetchAuthJson.
     */
    protected JSONObject fetchAuthRaw(String url) throws WrappedException, BizException {
        HttpRequest request = new GetRawRequest(url);
        request.addHeader("Authorization", getAuthProvider().getToken().getAuthorizationHeader());
        JsonObjectResponseHandler handler = new JsonObjectResponseHandler();
        try {
            return (JSONObject) getHttpClient().execute(request, handler);
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (UnauthorizedException e2) {
            throw new RequestException(e2);
        } catch (StatusException e3) {
            throw new ErrorCodeException(e3.getStatusCode(), e3.getMessage());
        } catch (HttpException e4) {
            throw new BizException(e4);
        }
    }

    /**
     * Sends the key/value map as a form post with the Authorization header and parses the reply as
     * a JSONObject.
     */
    protected JSONObject postFormObject(String url, Map keyValues) throws WrappedException, BizException {
        HttpRequest request = new PostFormRequest(url, keyValues);
        request.addHeader("Authorization", getAuthProvider().getToken().getAuthorizationHeader());
        JsonObjectResponseHandler handler = new JsonObjectResponseHandler();
        try {
            return (JSONObject) getHttpClient().execute(request, handler);
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (UnauthorizedException e2) {
            throw new RequestException(e2);
        } catch (StatusException e3) {
            throw new ErrorCodeException(e3.getStatusCode(), e3.getMessage());
        } catch (HttpException e4) {
            throw new BizException(e4);
        }
    }

    /**
     * Must be set before any helper is called; every request goes through this executor.
     */
    public void setHttpClient(RequestExecutor httpClient) {
        this.httpClient = httpClient;
    }

    protected RequestExecutor getHttpClient() {
        return this.httpClient;
    }
}
