/*
 * Orders TextViewListener spans by their start offset in one Spanned, for AbstractMarginSpan's
 * child list; the parent is stored but not used in comparisons.
 */
package com.pelmetor.richtext.span;

import android.text.Spanned;

import com.pelmetor.richtext.TextViewListener;

import java.util.Comparator;

class SpanStartComparator implements Comparator<TextViewListener> {

    final AbstractMarginSpan parent;

    final Spanned spanned;

    SpanStartComparator(AbstractMarginSpan parent, Spanned spanned) {
        this.parent = parent;
        this.spanned = spanned;
    }

    public int compareStart(TextViewListener l1, TextViewListener l2) {
        int s1 = spanned.getSpanStart(l1);
        int s2 = spanned.getSpanStart(l2);
        // A span missing from the text has start -1 and so sorts first.
        return s1 - s2;
    }

    @Override
    public int compare(TextViewListener l1, TextViewListener l2) {
        return compareStart(l1, l2);
    }

}
