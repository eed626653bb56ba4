/*
 * Sends one card's status through the app's API service as a task that InventoryPagerActivity's
 * submitAnswer starts on the app's task executor. It passes along the activity's source and
 * abstract id and hands any failure to the activity's error handling.
 */
package com.pelmetor.uda.ui.activity.inventory;

import java.util.ArrayList;
import java.util.List;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.mastery.FlashCard;

class SubmitCardTask extends BackgroundTask{
    final InventoryPagerActivity activity;
    private FlashCard card;

    public SubmitCardTask(InventoryPagerActivity activity, FlashCard card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    protected void onError(Exception e) {
        // The base error handling runs first, then the activity's handleError.
        super.onError(e);

        activity.handleError(e);
    }

    @Override
    protected Object doInBackground() throws WrappedException, BizException {
        return submitCard();
    }

    protected Void submitCard() throws WrappedException, BizException{
        // The API takes a list, so the single card is wrapped in a one-element list.
        List cards = new ArrayList();
        cards.add(card);

        activity.getApp().getApiService().submitInventoryCards(activity.fromSource, cards, activity.abstractId);

        return null;
    }
}
