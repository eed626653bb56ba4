/*
 * Orders TextViewListener spans by where they start in one Spanned text, so the renderer can
 * notify them from left to right.
 */
package com.pelmetor.richtext.format;

import android.text.Spanned;

import com.pelmetor.richtext.TextViewListener;

import java.util.Comparator;

class SpanStartComparator implements Comparator {

	final RichTextRenderer renderer;
	final Spanned text;
	
	SpanStartComparator(RichTextRenderer renderer, Spanned text) {
		this.renderer = renderer;
		this.text = text;
	}
	
	/**
	 * Span starts are non-negative offsets, or -1 when the span is not attached, so the
	 * subtraction cannot overflow. E.g. starts 12 and 4 give 8, which puts the span at 4 first.
	 */
	public int compareSpanStart(TextViewListener object1, TextViewListener object2) {
		return text.getSpanStart(object1) - text.getSpanStart(object2);
	}

	/**
	 * Raw Comparator entry point; anything other than a TextViewListener fails the cast.
	 */
	@Override
	public int compare(Object object1, Object object2) {
		return compareSpanStart((TextViewListener) object1, (TextViewListener) object2);
	}

}
