/*
 * Base page that shows a frame with an optional placeholder, starts an asynchronous load through
 * the PageLoader once its view exists, and swaps in real content when the loader delivers. deliver
 * stores the data, marks the page loaded, rebuilds the frame's contents, reports to the parent and
 * rechecks visibility, so isShown stays false until the first delivery.
 */
package com.pelmetor.uda.component.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

public abstract class LoadablePage extends PageNode implements ResultListener {
    private Object data;
    private Future future;
    private LayoutInflater inflater;
    private boolean loaded;

    public LoadablePage() {
    }

    protected abstract View createContent(LayoutInflater inflater, ViewGroup parent, Object data);

    protected View createPlaceholder(LayoutInflater inflater, ViewGroup decorator) {
        return null;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup decorator, int position) {
        // Kept for deliver, which passes it to createContent, so createView must run before any
        // delivery.
        this.inflater = inflater;
        ViewGroup container = new FrameLayout(decorator.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        View placeholder = createPlaceholder(inflater, container);
        if (placeholder != null) {
            container.addView(placeholder);
        }
        return container;
    }

    public Object getLoadedData() {
        return this.data;
    }

    @Override
    public abstract PageLoader getLoader();

    protected abstract String getPath();

    @Override
    public boolean isShown() {
        return this.loaded && super.isShown();
    }

    @Override
    public void deliver(Object data, String path, int position) {
        this.data = data;
        this.loaded = true;
        // The view is null before setView or after release; content is then still built but not
        // attached.
        ViewGroup container = (ViewGroup) this.getView();
        View view = createContent(this.inflater, container, data);
        if (container != null) {
            container.removeAllViews();
            if (view != null) {
                container.addView(view);
            }
        }
        PageNode parent = this.getParent();
        if (parent != null) {
            parent.onResult(data, path, position);
        }

        // Rechecked after loaded turns true, since isShown depends on it.
        updateVisibility();
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // Cancels any earlier request before starting a new load for getPath().
        AppUtils.cancelFuture(this.future, true);
        this.future = this.getLoader().load(this.getPath(), this);
    }

    @Override
    protected void release() {
        AppUtils.cancelFuture(this.future, true);
        this.future = null;
        this.data = null;
        // Clearing loaded makes isShown false again.
        this.loaded = false;
        this.inflater = null;
        super.release();
    }

    public LayoutInflater getInflater() {
        return this.inflater;
    }
}
