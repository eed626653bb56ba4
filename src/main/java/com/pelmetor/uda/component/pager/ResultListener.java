package com.pelmetor.uda.component.pager;

/**
 * Receives loaded data with the path and position it belongs to.
 */
public interface ResultListener {
    void deliver(Object data, String path, int position);
}
