/*
 * A login name and password pair, as LoginRequest supplies for login.
 */
package com.pelmetor.uda.course;

public interface Credentials {

    String getLoginName();

    String getPassword();

}
