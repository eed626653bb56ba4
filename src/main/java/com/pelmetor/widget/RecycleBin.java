/*
 * Pool of day-cell views shared by a CalendarView's pages: destroyed pages add cells at the end,
 * and acquire takes the oldest one or returns null when the pool is empty.
 */
package com.pelmetor.widget;

import android.view.View;

import java.util.LinkedList;
import java.util.List;

class RecycleBin {
    private List mBin;

    final CalendarView calendarView;

    RecycleBin(CalendarView calendarView) {
        this.calendarView = calendarView;
        mBin = new LinkedList();
    }

    View acquire() {
        return mBin.isEmpty() ? null : (View) mBin.remove(0);
    }

    void add(View v) {
        mBin.add(v);
    }
}
