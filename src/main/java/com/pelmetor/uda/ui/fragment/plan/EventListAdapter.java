/*
 * Adapter for a plan page's event list. It draws each RepeatRule in fragment.plan's items as a row
 * with an indicator and a text view. When the list is empty it reports a single row and draws it
 * as a disabled placeholder. getCount sets the emptyState flag that bindView reads, so getCount
 * must run before rows are bound. Taps and long presses go to the fragment, which reads the
 * EventTag attached to each view.
 */
package com.pelmetor.uda.ui.fragment.plan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mf070230.be798.R;
import com.pelmetor.uda.study.RepeatRule;

class EventListAdapter extends BaseAdapter {
    final PlanFragment fragment;
    /**
     * Set by getCount: true when the item list is empty and the single row is the placeholder.
     */
    boolean emptyState;

    EventListAdapter(PlanFragment fragment) {
        this.fragment = fragment;
    }

    void bindView(View view, int position) {
        EventViewHolder viewHolder = (EventViewHolder) view.getTag();

        if (emptyState) {
            viewHolder.indicatorView.setEnabled(false);
            viewHolder.indicatorView.setSelected(true);
            viewHolder.textView.setEnabled(false);
            viewHolder.textView.setText(R.string.no_event);
        } else {
            // Each item is cast to RepeatRule, so the list must hold only RepeatRule objects.
            RepeatRule planItem = (RepeatRule) fragment.plan.getItems().get(position);

            // Each view gets its own EventTag holding the row position, which the delete and
            // toggle tasks later use as the index into the items list.
            viewHolder.indicatorView.setTag(new EventTag(fragment, position, planItem));
            viewHolder.textView.setTag(new EventTag(fragment, position, planItem));

            viewHolder.indicatorView.setOnClickListener(fragment);
            viewHolder.textView.setOnClickListener(fragment);
            viewHolder.indicatorView.setEnabled(true);
            viewHolder.textView.setEnabled(true);
            // Selected state mirrors isActive, so a toggled event shows its new state in both
            // views after notifyDataSetChanged.
            viewHolder.indicatorView.setSelected(planItem.isActive());
            viewHolder.textView.setSelected(planItem.isActive());
            viewHolder.textView.setText(planItem.getText());
            // Only the text view handles long presses; the listener reads the EventTag set above.
            viewHolder.textView.setOnLongClickListener(fragment.longClickListener);
        }
    }

    @Override
    public int getCount() {
        int count = fragment.plan.getItems().size();
        // For example, an empty list gives a count of 1 with emptyState true, and three items give
        // 3 with emptyState false.
        if (count == 0) {
            // A single placeholder row is shown when there are no events
            count = 1;
            emptyState = true;
        } else {
            emptyState = false;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return fragment.plan.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and binds an EventViewHolder, which stores itself as the
        // view's tag. A recycled view already has its holder, and bindView reads it from that tag.
        if (convertView == null) {
            convertView = fragment.inflater.inflate(R.layout.home_learning_plan_event_item,
                    parent, false);
            EventViewHolder viewHolder = new EventViewHolder(fragment);
            viewHolder.bindViews(convertView);
        }
        bindView(convertView, position);
        return convertView;
    }
}
