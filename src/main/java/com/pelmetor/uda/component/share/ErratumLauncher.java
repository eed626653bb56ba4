/*
 * Abstract hook for opening an erratum flow for the current pageable item.
 */
package com.pelmetor.uda.component.share;

import android.content.Context;

import com.pelmetor.uda.course.Pageable;

public abstract class ErratumLauncher {
    public abstract void launch(Context context, Pageable currentItem);
}
