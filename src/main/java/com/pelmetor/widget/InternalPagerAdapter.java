/*
 * Builds and tears down the month pages of a CalendarView. Position p maps to year p / 12 +
 * YEAR_MIN, month p % 12, day 1. Live pages are tracked in activeItems, the state listener hears
 * of each page created or destroyed, and destroyed pages hand their cells to the RecycleBin.
 */
package com.pelmetor.widget;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

class InternalPagerAdapter extends PagerAdapter {
    final CalendarView calendarView;

    SparseArray activeItems = new SparseArray();

    InternalPagerAdapter(CalendarView calendarView) {
        super();
        this.calendarView = calendarView;
    }

    @Override
    public void destroyItem(ViewGroup containner, int position, Object object) {
        ViewGroup container = (ViewGroup) object;
        containner.removeView(container);

        if (calendarView.mStateListener != null) {
            Calendar c = Calendar.getInstance();
            c.set(position / 12 + CalendarView.YEAR_MIN, position % 12, 1);
            calendarView.mStateListener.onDestroyPage(c, position, container);
        }

        // The listener runs before the cells are recycled. The children are then detached with
        // removeAllViews, so they have no parent when they are added to another grid.
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            calendarView.mRecycleBin.add(child);
        }
        container.removeAllViews();

        activeItems.remove(position);
    }

    View getActiveItem(int index) {
        return (View) activeItems.get(index);
    }

    @Override
    public int getCount() {
        // (YEAR_MAX - YEAR_MIN) * 12 = 2400 pages, positions 0 to 2399, so the last page is month
        // 11 of YEAR_MAX - 1.
        return (CalendarView.YEAR_MAX - CalendarView.YEAR_MIN) * 12;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar c = Calendar.getInstance();
        c.set(position / 12 + CalendarView.YEAR_MIN, position % 12, 1);

        TabGridLayout gridLayout = new TabGridLayout(calendarView.getContext());
        gridLayout.setAdapter(new InternalCellAdapter(calendarView, c));
        container.addView(gridLayout);
        activeItems.put(position, gridLayout);

        if (calendarView.mStateListener != null) {
            calendarView.mStateListener.onNewPage(c, position, gridLayout);
        }
        return gridLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
