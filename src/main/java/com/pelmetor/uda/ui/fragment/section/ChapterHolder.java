/*
 * Caches the title, lesson container and gap views of one chapter row, stored as the row's tag by
 * LessonListAdapter.createHolder.
 */
package com.pelmetor.uda.ui.fragment.section;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class ChapterHolder {
    final LessonListAdapter adapter;
    TextView title;
    LinearLayout lessonContainer;
    View gapView;

    ChapterHolder(LessonListAdapter adapter) {
        this.adapter = adapter;
    }
}
