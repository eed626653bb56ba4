/*
 * Root page node holding an Android Context and an optional PageLoader; it starts active, and its
 * lifecycle state also gates isShown. Its full path is empty, so a child at index 3 reports "/3"
 * through PageNode.getFullPath.
 */
package com.pelmetor.uda.component.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ContextPage extends PageNode {
    private Context context;
    private PageLoader loader;
    /**
     * Last lifecycle callback seen: 0 at construction, 1 after onAttach, 2 after onDetach, 3 after
     * onResume, 4 after onPause.
     */
    private int state;

    public ContextPage(Context cxt) {
        this.state = 0;
        this.context = cxt;
        this.setActive(true);
    }

    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return this.createView(inflater, parent, this.getIndex());
    }

    public Context getContext() {
        return this.context;
    }

    public String getFullPath() {
        return "";
    }

    public PageLoader getLoader() {
        return this.loader;
    }

    public boolean isShown() {
        // Shown only while state is 2, on top of the active and parent checks in PageNode.
        return this.state == 2 && super.isShown();
    }

    public void onAttach() {
        this.restoreFromParent();
        this.state = 1;
    }

    public void onDetach() {
        this.state = 2;
        this.updateVisibility();
    }

    public void onPause() {
        this.destroy();
        this.state = 4;
    }

    public void onResume() {
        this.state = 3;
        this.updateVisibility();
    }

    protected void release() {
        if (this.loader != null) {
            this.loader.cancel();
            this.loader = null;
        }

        this.context = null;
        super.release();
    }

    public void setLoader(PageLoader loader) {
        this.loader = loader;
    }
}
