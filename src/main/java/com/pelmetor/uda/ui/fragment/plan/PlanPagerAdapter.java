/*
 * Builds one PlanFragment per day over daysFromStart + daysToEnd + 1 pages, so 3 and 4 give 8
 * pages. Live pages are kept by position for getFragmentAt, which returns null once destroyItem
 * has dropped a page.
 */
package com.pelmetor.uda.ui.fragment.plan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.Date;

class PlanPagerAdapter extends FragmentStatePagerAdapter {
    final PlanHomeFragment owner;
    SparseArray fragments = new SparseArray();

    PlanPagerAdapter(PlanHomeFragment owner, FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    PlanFragment getFragmentAt(int position) {
        return (PlanFragment) fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }

    @Override
    public int getCount() {
        return owner.daysFromStart + owner.daysToEnd + 1;
    }

    @Override
    public Fragment getItem(int position) {
        String arg1, arg2;
        PlanFragment fragment;
        // The today page gets the loaded plan's raw JSON and needs no fetch; other pages get only
        // date strings.
        if (position == owner.todayPosition) {
            fragment = PlanFragment.newInstance(owner.plan.getDailyPlan().getRawJson());
            fragment.setListener(owner);
            fragments.put(position, fragment);
            return fragment;
        }

        Date todayDate = owner.plan.getDailyPlan().getDate();
        // Offsets the shared calendar by the distance from today's page, so position 5 with
        // todayPosition 3 adds 2 days. owner.calendar must therefore be at today here, and
        // syncCalendar is called after the formatting.
        owner.calendar.add(Calendar.DAY_OF_MONTH, position - owner.todayPosition);
        Date selectedDate = owner.calendar.getTime();
        arg1 = owner.dateFormat.format(todayDate);
        arg2 = owner.dateFormat.format(selectedDate);
        owner.syncCalendar();
        fragment = PlanFragment.newInstance(arg1, arg2);
        fragment.setListener(owner);
        fragments.put(position, fragment);
        return fragment;
    }
}
