/*
 * Fetches one flash card by abstract id and card id. On success it stores the card on the detail
 * fragment, swaps the fragment's loading layout for its card view, and renders the card title and
 * content through the app's rich text config. Errors are passed to the fragment's showError.
 */
package com.pelmetor.uda.ui.fragment.inventory;

import android.view.ViewGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.mastery.FlashCard;

class InventoryDetailTask extends BackgroundTask {
     final InventoryDetailFragment fragment;
    private int abstractId;
    private int cardId;

    public InventoryDetailTask(InventoryDetailFragment fragment, int abstractId, int cardId) {
        this.fragment = fragment;
        this.abstractId = abstractId;
        this.cardId = cardId;
    }

    protected void onDetailLoaded(FlashCard card) {
        super.onSuccess(card);
        // The pending task is cleared first so a later visibility change can trigger a fresh load.
        fragment.loadTask = null;
        ViewGroup parent = (ViewGroup) fragment.getView();
        fragment.card = card;
        // With no fragment view the swap is skipped, but the card is still rendered into the
        // detached contentView.
        if (parent != null) {
            parent.removeAllViews();
            parent.addView(fragment.contentView);
        }
        TextView titleView = (TextView) fragment.contentView.findViewById(R.id.title);
        fragment.getApp().getRichTextConfig().display(titleView, card.getCardTitle());
        String content = card.getContent();

        fragment.getApp().getRichTextConfig().display(fragment.contentText, content);
    }

    @Override
    protected void onError(Exception error) {
        super.onError(error);
        fragment.showError(error);
    }

    @Override
    protected void onSuccess(Object result) {
        onDetailLoaded((FlashCard) result);
    }

    @Override
    protected Object doInBackground() throws WrappedException, BizException {
        return fetchDetail();
    }

    protected FlashCard fetchDetail() throws WrappedException, BizException {
        return fragment.getApp().getApiService().getInventoryCard(abstractId, cardId);
    }
}
