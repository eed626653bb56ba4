/*
 * Caches the name, count and star views of one practice row, stored as the row's tag by
 * LessonListAdapter.createHolder.
 */
package com.pelmetor.uda.ui.fragment.section;

import android.widget.TextView;

import com.pelmetor.uda.ui.view.question.StarView;

class PracticeHolder {
    final LessonListAdapter adapter;
    TextView kindName;
    TextView practiceCount;
    StarView star;

    PracticeHolder(LessonListAdapter adapter) {
        this.adapter = adapter;
    }
}
