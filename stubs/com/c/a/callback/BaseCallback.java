// Stand-in for the deep-link SDK (com.linksdk.core): the callback base of its message handlers.
package com.c.a.callback;

public interface BaseCallback {
    /** Called with the error text when a request fails. */
    void handleError(String error);
}
