/*
 * Background task that saves a gain emotion code for the fragment's selectedDate. The constructor
 * copies the given EmotionMessage and sets the code on the copy, and the copy is what gets sent.
 * On success the copy replaces the plan's gain after the reward check. On error the plan's gain is
 * set back to the message passed in and the gain view is redrawn.
 */
package com.pelmetor.uda.ui.fragment.plan;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.component.task.MissionDialogManager;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.study.EmotionMessage;

class SaveModeTask extends BackgroundTask<Void> {
    final PlanFragment fragment;
    EmotionMessage originalEvent;
    EmotionMessage editedEvent;

    SaveModeTask(PlanFragment fragment, EmotionMessage event, int emoMode) {
        this.fragment = fragment;
        this.originalEvent = event;
        // The edit goes to a copy, so this task does not change the passed message itself.
        this.editedEvent = event.copy();
        this.editedEvent.setEmotion(emoMode);
    }

    @Override
    public void onError(Exception e) {
        fragment.showError(e);
        fragment.plan.setGain(originalEvent);
        fragment.updateGain();
    }

    @Override
    public void onSuccess(Void result) {
        MissionDialogManager.getInstance().checkReward(fragment.getActivity());
        fragment.plan.setGain(editedEvent);
    }

    @Override
    public Void doInBackground() throws WrappedException, BizException {
        return saveRecord();
    }

    public Void saveRecord() throws WrappedException, BizException {
        fragment.getApp().getApiService().editDailyGain(editedEvent, fragment.selectedDate);
        return null;
    }
}
