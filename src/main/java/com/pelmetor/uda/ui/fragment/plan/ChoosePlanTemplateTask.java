/*
 * Sends the chosen plan template id to the API service while the owner shows progress. When it
 * succeeds and the mode dialog exists, it closes the dialog, marks the session plan dirty and
 * starts a FetchPlanTask whose future the owner tracks. Errors go to the app's handleException,
 * not the fragment.
 */
package com.pelmetor.uda.ui.fragment.plan;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

import java.util.concurrent.Future;

class ChoosePlanTemplateTask extends BackgroundTask {

    final PlanHomeFragment owner;
    private int eventId;

    public ChoosePlanTemplateTask(PlanHomeFragment owner, int eventId) {
        this.owner = owner;
        this.eventId = eventId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.showProgress();
    }

    @Override
    protected void onError(Exception error) {
        owner.getApp().handleException(error);
    }

    @Override
    protected void onSuccess(Object data) {
        onDone((Void) data);
    }

    protected void onDone(Void data) {
        // Everything after the API call depends on modeDialog; when it is null, the saved choice
        // triggers no refetch.
        if (owner.modeDialog != null) {
            if (owner.modeDialog.isShowing()) {
                owner.modeDialog.dismiss();
            }
            owner.getApp().getSession().setPlanDirty(true);
            Future task = new FetchPlanTask(owner).execute(owner.getApp().getTaskExecutor());
            owner.trackFuture(task);
        }
    }

    @Override
    protected Object doInBackground() throws WrappedException, BizException {
        return deleteEvent();
    }

    /** The loading shown since onPreExecute goes, whether the choice was saved, failed or was cancelled. */
    @Override
    protected void onFinish() {
        owner.hideProgress();
    }

    /**
     * deleteEvent passes eventId to choosePlanTemplate and returns null for onSuccess's Void cast.
     */
    protected Void deleteEvent() throws WrappedException, BizException {
        owner.getApp().getApiService().choosePlanTemplate(eventId);
        return null;
    }
}
