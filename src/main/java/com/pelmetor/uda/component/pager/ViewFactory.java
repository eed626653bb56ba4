package com.pelmetor.uda.component.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds a view for given data inside a parent, using an inflater.
 */
public interface ViewFactory {
    View createView(LayoutInflater inflater, ViewGroup parent, Object data);
}
