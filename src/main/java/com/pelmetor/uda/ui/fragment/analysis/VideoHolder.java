/*
 * Holds the views of the main video row; KnowledgeAdapter.initHolder fills them and bindHolder
 * reads them.
 */
package com.pelmetor.uda.ui.fragment.analysis;

import android.widget.ImageView;
import android.widget.TextView;

class VideoHolder {
    final KnowledgeAdapter adapter;
    ImageView cover;
    TextView title, timer, teacher, desc;

    VideoHolder(KnowledgeAdapter adapter) {
        this.adapter = adapter;
    }
}
