/*
 * Describes one month for a TabGridLayout: seven columns, one cell per day, and an offset taken
 * from the weekday of the first. Cells come from the CalendarView's cell adapter, which is given a
 * recycled view or null.
 */
package com.pelmetor.widget;

import android.view.View;

import java.util.Calendar;

class InternalCellAdapter implements TabGridLayout.Adapter {
    final CalendarView calendarView;

    Calendar mCalendar;

    public InternalCellAdapter(CalendarView calendarView, Calendar calendar) {
        this.calendarView = calendarView;
        this.mCalendar = calendar;
    }

    @Override
    public int getColumns() {
        return 7;
    }

    @Override
    public int getCount() {
        return calendarView.mCellAdapter == null ? 0 : mCalendar.getActualMaximum(Calendar.DATE);
    }

    @Override
    public View getView(int position, TabGridLayout Parent) {
        mCalendar.set(Calendar.DATE, position + 1);
        View convertView = calendarView.mRecycleBin.acquire();
        return calendarView.mCellAdapter.getView(mCalendar, convertView, Parent);
    }

    @Override
    public int getStartAt() {
        mCalendar.set(Calendar.DATE, 1);
        // DAY_OF_WEEK minus SUNDAY gives 0 for Sunday up to 6 for Saturday, so a month starting on
        // a Wednesday gives 4 - 1 = 3.
        return mCalendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }
}
