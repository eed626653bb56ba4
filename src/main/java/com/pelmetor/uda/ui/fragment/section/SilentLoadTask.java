/*
 * Runs a ChapterScheduleLoader for the given book with an empty onPreExecute, so the parent's
 * pre-execute step never runs.
 */
package com.pelmetor.uda.ui.fragment.section;

//自动加载,不显示加载框
class SilentLoadTask extends ChapterScheduleLoader {
    final ScheduleFragment fragment;

    public SilentLoadTask(ScheduleFragment fragment, int bookId) {
        super(fragment, bookId);
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
    }
}
