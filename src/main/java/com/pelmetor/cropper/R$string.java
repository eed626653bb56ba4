package com.pelmetor.cropper;

/**
 * Resource id of the app_name string. The id is assigned at build time and is not meant to be
 * edited by hand.
 */
public final class R$string {
    public static final int app_name = 2131427350;
}
