/*
 * Handles touches on the detail fragment's content text, but only while the card is in the
 * highlight state. On press, release and cancel it flips the filled state of every ToggleTextSpan,
 * recolors each span and redraws the view. In the default state it returns false, so the touch is
 * left to normal handling.
 */
package com.pelmetor.uda.ui.fragment.inventory;

import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;

import com.mf070230.be798.R;
import com.pelmetor.richtext.span.ToggleTextSpan;

class ContentTouchListener implements View.OnTouchListener {
    final InventoryDetailFragment fragment;

    ContentTouchListener(InventoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        // A highlightState of 0 means not highlighted, and any other value enables the toggling.
        if (fragment.highlightState != 0) {
            int action = event.getAction();
            CharSequence text = fragment.contentText.getText();
            if (text instanceof Spanned) {
                Spanned spanned = (Spanned) text;
                ToggleTextSpan[] spans = spanned.getSpans(0, spanned.length(), ToggleTextSpan.class);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        for (ToggleTextSpan span : spans) {
                            span.setColor(fragment.getResources().getColor(R.color.clickable_text_color));
                            // The fill is toggled rather than set, so a down then up pair returns
                            // each span to where it started: holding a finger shows the opposite
                            // fill and lifting restores it.
                            span.setFilled(!span.isFilled());
                        }
                        break;
                }
                fragment.contentText.invalidate();
                // The event is consumed whenever the text is Spanned, including moves, which
                // change no span but still trigger a redraw.
                result = true;
            }
        }
        return result;
    }
}
