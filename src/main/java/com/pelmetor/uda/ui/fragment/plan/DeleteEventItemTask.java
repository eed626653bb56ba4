/*
 * Background task that sends a delete request for one event through the API service, using a type
 * code chosen by the caller. It then removes that event from the page's local item list and
 * redraws the list. Progress is shown before the call and hidden in onFinish. Errors go to the
 * page's error display.
 */
package com.pelmetor.uda.ui.fragment.plan;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class DeleteEventItemTask extends BackgroundTask<Void> {
    final PlanFragment fragment;
    /**
     * Row tag that holds the event's list position and its RepeatRule; the constructor receives it
     * from a click listener.
     */
    EventTag item;
    /**
     * Type code forwarded unchanged to deleteEventItem; callers pass 1 or 2.
     */
    int type;

    DeleteEventItemTask(PlanFragment fragment, EventTag item, int type) {
        this.fragment = fragment;
        this.item = item;
        this.type = type;
    }

    @Override
    public void onPreExecute() {
        fragment.showProgress();
    }

    @Override
    public void onFinish() {
        fragment.hideProgress();
    }

    @Override
    public void onError(Exception e) {
        fragment.showError(e);
    }

    @Override
    public void onSuccess(Void result) {
        // item.index is an int, so this removes by position: the one recorded in the EventTag when
        // the row was bound.
        fragment.plan.getItems().remove(item.index);
        fragment.adapter.notifyDataSetChanged();
        if (fragment.listener != null) {
            // Passes the deleted rule on only when a listener is set.
            fragment.listener.onPlanSelected(item.planItem);
        }
    }

    @Override
    public Void doInBackground() throws WrappedException, BizException {
        return deleteEvent();
    }

    public Void deleteEvent() throws WrappedException, BizException {
        fragment.getApp().getApiService().deleteEventItem(item.planItem, type);
        // The task has no result; onSuccess works only from the fields set in the constructor.
        return null;
    }
}
