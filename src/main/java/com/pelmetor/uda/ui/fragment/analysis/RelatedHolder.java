/*
 * Holds the cover and title views of a related-video row; initHolder fills them and bindHolder
 * reads them.
 */
package com.pelmetor.uda.ui.fragment.analysis;

import android.widget.ImageView;
import android.widget.TextView;

class RelatedHolder {
    final KnowledgeAdapter adapter;
    ImageView cover;
    TextView title;

    RelatedHolder(KnowledgeAdapter adapter) {
        this.adapter = adapter;
    }
}
