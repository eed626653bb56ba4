/*
 * Background task that flips one event's active flag on a copy of its RepeatRule and sends the
 * copy through editEventItem. On success, after the mission check, the copy replaces the entry at
 * the tag's index and the list is redrawn. On error the copy's flag is flipped back before it is
 * written in, so the entry keeps its old state but becomes the copy.
 */
package com.pelmetor.uda.ui.fragment.plan;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.component.task.MissionDialogManager;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.study.RepeatRule;

class ToggleEventTask extends BackgroundTask<Void> {
    final PlanFragment fragment;
    EventTag item;
    RepeatRule event;

    ToggleEventTask(PlanFragment fragment, EventTag item) {
        this.fragment = fragment;
        this.item = item;
        // Copying keeps the list's own RepeatRule unchanged while the request is in flight.
        this.event = item.planItem.copy();
    }

    @Override
    public void onError(Exception e) {
        fragment.showError(e);
        // Revert the toggle made in the background
        event.setActive(!event.isActive());
        // Writes the copy, with its restored flag, at the position recorded when the row was
        // bound.
        fragment.plan.getItems().set(item.index, event);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(Void result) {
        MissionDialogManager.getInstance().checkMissionComplete(fragment.getActivity());
        fragment.plan.getItems().set(item.index, event);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public Void doInBackground() throws WrappedException, BizException {
        return toggleEvent();
    }

    public Void toggleEvent() throws WrappedException, BizException {
        // The flip runs on the background thread before the request, so a failed request leaves it
        // for onError to undo.
        event.setActive(!event.isActive());
        fragment.getApp().getApiService().editEventItem(event);
        return null;
    }
}
