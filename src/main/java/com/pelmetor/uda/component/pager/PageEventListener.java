package com.pelmetor.uda.component.pager;

/**
 * Receives time ticks and selections of a path and index.
 */
public interface PageEventListener {
    void onTime(long time);

    void onSelect(String path, int index);
}
