/*
 * Fetches one progress card off the main thread and, on success, swaps the owning
 * SectionDetailFragment's loading layout for its prepared card view, then fills that view's title
 * and content text. doInBackground delegates to fetchCard, which asks the API service using the
 * book, card index and section ids; onSuccess hands the result to onCardLoaded. The task writes
 * back into the fragment's loadTask, card and cardView fields, so cardView must already be
 * inflated when the task completes.
 */
package com.pelmetor.uda.ui.fragment.section;

import android.widget.TextView;
import android.view.ViewGroup;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.f.c.mapping.view.ProgressCardView;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class CardLoadTask extends BackgroundTask<ProgressCardView> {
    final SectionDetailFragment fragment;
    private int sectionId;
    private int bookId;
    private int cardIndex;

    public CardLoadTask(SectionDetailFragment fragment, int sectionId, int bookId,
                        int cardIndex) {
        this.fragment = fragment;
        this.cardIndex = cardIndex;
        this.bookId = bookId;
        this.sectionId = sectionId;
    }

    protected void onCardLoaded(ProgressCardView card) {
        // Clearing loadTask first lets the fragment's loadCard start a new fetch on a later
        // visibility change.
        fragment.loadTask = null;
        fragment.card = card;
        // The fragment's root is the loading layout from onCreateView, and cardView replaces all
        // of its children. If the fragment has no view, the card text is still filled but the card
        // is not attached.
        ViewGroup parent = (ViewGroup) fragment.getView();
        if (parent != null) {
            parent.removeAllViews();
            parent.addView(fragment.cardView);
        }
        TextView content = (TextView) fragment.cardView.findViewById(R.id.content);
        fragment.getApp().getRichTextConfig().display(content, card.getContent());
        TextView title = (TextView) fragment.cardView.findViewById(R.id.title);
        fragment.getApp().getRichTextConfig().display(title, card.getTitle());
    }

    protected ProgressCardView fetchCard() throws WrappedException, BizException {
        // The arguments go in the order book id, card index, section id, which is not the
        // constructor's order.
        return fragment.getApp().getApiService().getSectionDetail(bookId, cardIndex, sectionId);
    }


    @Override
    protected ProgressCardView doInBackground() throws WrappedException, BizException {
        return fetchCard();
    }

    @Override
    protected void onSuccess(ProgressCardView variable) {
        onCardLoaded(variable);
    }

}
