/*
 * Pre-draw hook for the writing passage that waits until the last placeholder span has a real y
 * (not Integer.MAX_VALUE). It then unregisters itself and calls addBlankViews once. postInvalidate
 * forces another frame, so the check repeats until layout gives positions.
 */
package com.pelmetor.uda.ui.passage;

import android.view.ViewTreeObserver;

import com.pelmetor.widget.PlaceHolderSpan;

/**
 * When text laid out, create blank views and add them to layout.
 */
class WritingPassageLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    final WritingPassageRenderer renderer;

    WritingPassageLayoutListener(WritingPassageRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public boolean onPreDraw() {
        final int phCount = renderer.placeholderSpans.size();
        // With no spans at all, the listener is never removed and keeps requesting frames.
        if (phCount >= 1 && ((PlaceHolderSpan) renderer.placeholderSpans.get(phCount - 1)).getY() != Integer.MAX_VALUE) {
            renderer.listenArticle.getViewTreeObserver().removeOnPreDrawListener(WritingPassageLayoutListener.this);
            renderer.addBlankViews();
        }

        renderer.listenArticle.postInvalidate();
        return true;
    }
}
