/*
 * A JsonModel holding a username and password under the keys "username" and "password", exposed as
 * Credentials with the username as login name; RegisterTask uses it to log in after registering.
 */
package com.pelmetor.uda.course;

import org.json.JSONObject;

public class LoginRequest extends JsonModel implements Credentials {

    public LoginRequest() {
        setProps(new JSONObject());
    }

    @Override
    public String getLoginName() {
        return getUsername();
    }

    @Override
    public String getPassword() {
        return getString("password");
    }

    public String getUsername() {
        return getString("username");
    }

    public void setUsername(String username) {
        put("username", username);
    }

    public void setPassword(String password) {
        put("password", password);
    }

}
