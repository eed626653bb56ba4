package com.pelmetor.uda.component.pager;

import java.util.concurrent.Future;

/**
 * Starts a cancellable asynchronous load for a path, delivering to a ResultListener.
 */
public interface PageLoader {
    void cancel();

    Future load(String path, ResultListener listener);
}
