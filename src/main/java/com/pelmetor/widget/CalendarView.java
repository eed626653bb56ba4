/*
 * Month calendar pager: each page holds one month counted from YEAR_MIN, built by
 * InternalPagerAdapter as a grid whose day cells come from the caller's CalendarCellAdapter, with
 * cell views reused through the shared RecycleBin. Page index and month are linked by index =
 * (year - YEAR_MIN) * 12 + month, and the pager's height follows the current page. setCellAdapter
 * must be called before pages or getActivePage are used, because it is what creates the pager
 * adapter.
 */
package com.pelmetor.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Calendar;

public class CalendarView extends ViewPager {

    static final int YEAR_MIN = 1900;
    static final int YEAR_MAX = 2100;

    private InternalPagerAdapter mAdapter;
    CalendarPageStateListener mStateListener;

    CalendarCellAdapter mCellAdapter;

    RecycleBin mRecycleBin = new RecycleBin(this);

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor a preview adapter shows day numbers, with even days on a tinted
        // background.
        if (isInEditMode()) {
            setCellAdapter(new CalendarCellAdapter() {
                @Override
                public View getView(Calendar date, View convertView, ViewGroup parent) {
                    int day = date.get(Calendar.DATE);
                    TextView text = new TextView(getContext());
                    text.setPadding(6, 6, 6, 6);
                    text.setText(day + "");
                    if (day % 2 == 0) {
                        text.setBackgroundColor(0xff80b0ba);
                    }
                    return text;
                }
            });
        }
    }

    /**
     * Returns the page view for that index only while the page is instantiated, and null
     * otherwise.
     */
    public View getActivePage(int calendarIndex) {
        return mAdapter.getActiveItem(calendarIndex);
    }

    /**
     * MONTH is zero-based, so YEAR = YEAR_MIN + 2 with MONTH = 3 gives 2 * 12 + 3 = 27.
     */
    public int getIndex(Calendar c) {
        return (c.get(Calendar.YEAR) - YEAR_MIN) * 12 + c.get(Calendar.MONTH);
    }
    public int getYearMax() {
        return YEAR_MAX;
    }
    public int getYearMin() {
        return YEAR_MIN;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With no adapter the view takes no height; otherwise it takes the current page's measured
        // height plus vertical padding, and if that page is not instantiated the size from super
        // stands.
        if (getAdapter() == null) {
            setMeasuredDimension(getMeasuredWidth(), 0);
        } else {
            View activeItem = mAdapter.getActiveItem(getCurrentItem());
            if (activeItem != null) {
                int height = activeItem.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
                setMeasuredDimension(getMeasuredWidth(), height);
            }
        }
    }

    public void setCalendarPageStateListener(CalendarPageStateListener listener) {
        this.mStateListener = listener;
    }

    public void setCellAdapter(CalendarCellAdapter adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException("Adapter cannot be null");
        }
        this.mCellAdapter = adapter;

        // Each call builds a new pager adapter, so all pages are recreated with the new cell
        // adapter.
        this.mAdapter = new InternalPagerAdapter(this);
        setAdapter(this.mAdapter);
    }

    public interface CalendarCellAdapter {
        View getView(Calendar date, View convertView, ViewGroup parent);
    }

    public interface CalendarPageStateListener {
        void onNewPage(Calendar c, int index, View page);
        void onDestroyPage(Calendar c, int index, View page);
    }

}
