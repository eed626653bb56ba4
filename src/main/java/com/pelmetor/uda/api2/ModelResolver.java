package com.pelmetor.uda.api2;

import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.course.Credentials;
import com.pelmetor.uda.auth.AccessToken;
import com.pelmetor.uda.auth.OpenIdToken;

/**
 * Resolves an AccessToken from a token, an OpenIdToken, Credentials or a name; every method may
 * throw WrappedException or BizException.
 */
public interface ModelResolver {
  AccessToken resolveModel(AccessToken token) throws WrappedException, BizException;
  
  AccessToken resolveModelIn(OpenIdToken openIdToken, AccessToken token) throws WrappedException, BizException;
  
  AccessToken resolveModelFromRef(Credentials credentials) throws WrappedException, BizException;
  
  AccessToken resolveModelByName(String name) throws WrappedException, BizException;
}
