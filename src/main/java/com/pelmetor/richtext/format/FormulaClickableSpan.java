package com.pelmetor.richtext.format;

import android.text.style.ClickableSpan;
import android.view.View;

import com.pelmetor.richtext.span.LatexSpan;

/**
 * Opens the viewer only when the formula's size has changed.
 */
class FormulaClickableSpan extends ClickableSpan {

	final FormulaTagHandler owner;
	final LatexSpan latexSpan;
	final String latex;
	
	FormulaClickableSpan(FormulaTagHandler owner, LatexSpan latexSpan, String latex) {
		this.owner = owner;
		this.latexSpan = latexSpan;
		this.latex = latex;
	}
	
	@Override
	public void onClick(View widget) {
		if (latexSpan.isSizeChanged()) {
			FormulaTagHandler.launchViewer(widget.getContext(), latex);
		}
	}

}
