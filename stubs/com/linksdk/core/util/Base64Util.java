// Stand-in for the deep-link SDK (com.linksdk.core): Base64, handed on to android.util.Base64.
package com.linksdk.core.util;

import android.util.Base64;

public class Base64Util {
    /** flags are android.util.Base64's (2 = NO_WRAP). */
    public static byte[] encode(byte[] input, int flags) {
        return Base64.encode(input, flags);
    }
}
