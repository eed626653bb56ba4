/*
 * Controller contract for page event listeners, lifecycle calls and path navigate or leave
 * notices.
 */
package com.pelmetor.uda.component.pager;

public interface PageStateListener {
    void addListener(PageEventListener listener);

    void onEnd();

    void onLeave(String path);

    void onNavigate(String path);

    void onStart();

    void onStop();

    void removeListener(PageEventListener listener);
}
