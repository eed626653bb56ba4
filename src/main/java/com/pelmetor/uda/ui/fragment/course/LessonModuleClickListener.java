/*
 * Handles taps in an expanded lesson's module grid: a locked module shows the lock tip dialog, and
 * any other module opens. The fragment's module field is written on every tap, but the lesson
 * field only when opening, because openModule reads the lesson id from it.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.view.View;
import android.widget.AdapterView;

import com.pelmetor.uda.f.course.LessonInfo;
import com.pelmetor.uda.f.course.ModuleSummary;

class LessonModuleClickListener implements AdapterView.OnItemClickListener {
    final LessonListAdapter adapter;
    final LessonInfo obj;

    LessonModuleClickListener(LessonListAdapter adapter, LessonInfo obj) {
        this.adapter = adapter;
        this.obj = obj;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(obj != null) {
            adapter.owner.module = (ModuleSummary) obj.getModules().get(position);
            if(adapter.owner.module != null && adapter.owner.module.isLocked()) {
                adapter.owner.showModuleLockDialog();
            } else {
                adapter.owner.lesson = obj;
                adapter.owner.openModule((ModuleSummary) obj.getModules().get(position));
            }
        }

    }
}
