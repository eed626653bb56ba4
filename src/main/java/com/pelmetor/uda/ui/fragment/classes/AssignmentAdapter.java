/*
 * Shows the assignments of one class as a paged list in the assignment fragment: PagedAdapter
 * drives the paging, and this subclass supplies the row views, the page fetch and the executor.
 * Each page comes from the network service for the current classId. Load results and errors feed
 * back into the fragment's empty view, refresh spinner and error display. setClassId must be
 * called before the first page loads, because loadPage reads classId directly.
 */
package com.pelmetor.uda.ui.fragment.classes;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.storage.PagedAdapter;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.homework.Assignment;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * Reaches into the owning fragment's views (refresher, emptyView, listView) and its adapter field,
 * so it only works while that fragment's view is created.
 */
class AssignmentAdapter extends PagedAdapter {
    final AssignmentFragment fragment;
    private int classId;
    /**
     * The most recently bound loading row, kept so onError can switch its text to the failure
     * message.
     */
    TextView loadingText;

    public AssignmentAdapter(AssignmentFragment fragment, int pageSize) {
        super(pageSize);
        this.fragment = fragment;
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        // Recycled rows already carry an AssignmentViewHolder tag, so only a freshly inflated row
        // needs initViewHolder before the getTag cast below.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.homework_assignment_item, parent, false);
            initViewHolder(view);
        }

        AssignmentViewHolder holder = (AssignmentViewHolder) view.getTag();
        Assignment assignment = (Assignment) getItem(position);

        // Only items flagged as titles show the date header, formatted as month and day, for
        // example "03月15日"; all other rows hide it with GONE, so they take no space.
        if (assignment.isAsTitle()) {
            holder.dateView.setVisibility(View.VISIBLE);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
            holder.dateView.setText(simpleDateFormat.format(assignment.getDate()));
        } else {
            holder.dateView.setVisibility(View.GONE);
        }

        String title = assignment.getName();
        if (!TextUtils.isEmpty(title)) {
            // Names longer than 18 characters are cut to 18 and get "..." appended, so a
            // 20-character name is shown as 21 characters; null or empty names go through
            // unchanged.
            if (title.length() > 18) {
                title = title.substring(0, 18) + "...";
            }
        }
        holder.nameView.setText(title);
        String summary = assignment.getSummary();

        if (!TextUtils.isEmpty(summary)) {
            // Summaries use the same scheme with a 30-character limit.
            if (summary.length() > 30) {
                summary = summary.substring(0, 30) + "...";
            }
        }
        holder.summaryView.setText(summary);

        // Every case sets teacherReadView visibility, because rows are recycled and could
        // otherwise keep another item's state. Status 3 shows the target rate as a percentage
        // above the label, for example 85 becomes "85%" on its own line.
        switch (assignment.getStatus()) {
            case 1:
                holder.statusView.setText("未完成");
                holder.statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.statusView.setTextColor(-485510);
                holder.teacherReadView.setVisibility(View.GONE);
                break;
            case 2:
                holder.statusView.setText("");
                holder.statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sync_done, 0);
                holder.teacherReadView.setVisibility(View.GONE);
                break;
            case 3:
                holder.teacherReadView.setVisibility(View.VISIBLE);
                holder.statusView.setTextColor(-8266318);
                holder.statusView.setText(assignment.getTargetRate() + "%\n正确率");
                holder.statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            default:
                holder.teacherReadView.setVisibility(View.GONE);
                break;
        }
        return view;
    }

    @Override
    protected View createLoadingView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_loading, parent, false);
        }

        // The loading row layout's root is cast directly to TextView, so that layout must be a
        // single TextView.
        loadingText = (TextView) view;
        loadingText.setText(R.string.loading);
        return view;
    }

    void initViewHolder(View rootView) {
        // The holder caches the row's five text views and is stored as the view tag, so later
        // binds skip the findViewById lookups.
        AssignmentViewHolder holder = new AssignmentViewHolder(this);
        holder.dateView = (TextView) rootView.findViewById(R.id.date);
        holder.nameView = (TextView) rootView.findViewById(R.id.assignment_name);
        holder.statusView = (TextView) rootView.findViewById(R.id.status);
        holder.summaryView = (TextView) rootView.findViewById(R.id.summary);
        holder.teacherReadView = (TextView) rootView.findViewById(R.id.teacher_read);
        rootView.setTag(holder);
    }

    @Override
    protected void onError(Exception e) {
        // Updates the empty state before showing the error, so an empty list still shows the empty
        // view when the first load fails.
        updateEmptyState();
        fragment.showError(e);

        if (loadingText != null) {
            loadingText.setText(R.string.load_failed);
        }
    }

    @Override
    protected void clearLoading(boolean dataChanged) {
        super.clearLoading(dataChanged);
        // Stops the pull-to-refresh spinner once the base class has cleared its loading state.
        fragment.refresher.setRefreshing(false);
    }

    @Override
    protected void onPageLoaded(boolean fromCache, List data, int page, int size) {
        super.onPageLoaded(fromCache, data, page, size);
        updateEmptyState();
    }

    @Override
    protected List loadPage(int page, int size) throws WrappedException, BizException {
        // Fetches one page for the current classId through the network service. This runs on the
        // executor from getExecutor rather than the UI thread.
        return fragment.getApp().getNetworkService().listAssignments(classId, 1, page, size);
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are stable only as long as items are not reordered.
        return position;
    }

    @Override
    protected void onLoadFinished() {
        fragment.emptyView.setVisibility(View.GONE);
        fragment.refresher.setRefreshing(true);
    }

    @Override
    protected Executor getExecutor() {
        return fragment.getApp().getTaskExecutor();
    }

    void updateEmptyState() {
        // Reads the count through the fragment's adapter field. When it is zero, it shows the
        // empty view and hides whatever row is at child index 0 of the list.
        if (fragment.adapter != null && fragment.adapter.getItemCount() <= 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            if (fragment.listView.getChildAt(0) != null) {
                fragment.listView.getChildAt(0).setVisibility(View.INVISIBLE);
            }
        } else {
            fragment.emptyView.setVisibility(View.GONE);
        }
    }
}
