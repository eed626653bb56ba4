/*
 * Alignment span that lays out each paragraph it covers centred; FormattedTextHandler creates it
 * for the "align:center" format and passes itself in.
 */
package com.pelmetor.richtext.format;

import android.text.Layout;
import android.text.style.AlignmentSpan;

class CenterAlignSpan implements AlignmentSpan {

    final FormattedTextHandler formatter;

    CenterAlignSpan(FormattedTextHandler formatter) {
        this.formatter = formatter;
    }

    @Override
    public Layout.Alignment getAlignment() {
        return Layout.Alignment.ALIGN_CENTER;
    }

}
