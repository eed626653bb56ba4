/*
 * Caches the views of one module cell so ModuleAdapter.getView can rebind a recycled cell without
 * new lookups.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ModuleViewHolder {
    View moduleItem;
    TextView numberView;
    ImageView lockIcon;
    final ModuleAdapter adapter;

    ModuleViewHolder(ModuleAdapter adapter) {
        this.adapter = adapter;
    }
}
