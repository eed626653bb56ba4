package com.pelmetor.richtext.format;

import android.text.Layout;
import android.text.style.AlignmentSpan;

/**
 * Alignment span that places each paragraph it covers on the side opposite the normal text
 * direction; FormattedTextHandler creates it for "align:opposite".
 */
class OppositeAlignSpan implements AlignmentSpan {

    final FormattedTextHandler formatter;

    OppositeAlignSpan(FormattedTextHandler formatter) {
        this.formatter = formatter;
    }

    @Override
    public Layout.Alignment getAlignment() {
        return Layout.Alignment.ALIGN_OPPOSITE;
    }

}
