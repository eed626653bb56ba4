package com.pelmetor.richtext.span;

import android.text.Spanned;

import com.pelmetor.richtext.ProgressCallback;

import java.util.Comparator;

/**
 * Compares the start of one span with the start of the other.
 */
class SpanOrderComparator implements Comparator<ProgressCallback> {

    final ColorSpan parent;

    final Spanned spanned;

    SpanOrderComparator(ColorSpan parent, Spanned spanned) {
        this.parent = parent;
        this.spanned = spanned;
    }

    public int compareSpans(ProgressCallback l1, ProgressCallback l2) {
        int s1 = spanned.getSpanStart(l1);
        // Compares l1's start with l2's start.
        int s2 = spanned.getSpanStart(l2);
        return s1 - s2;
    }

    @Override
    public int compare(ProgressCallback l1, ProgressCallback l2) {
        return compareSpans(l1, l2);
    }

}
