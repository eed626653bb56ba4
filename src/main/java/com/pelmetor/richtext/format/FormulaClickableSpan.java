/*
 * Click handler for a rendered formula. It opens the full-screen TeX viewer with the formula's
 * LaTeX, but only when the paired FormulaSpan reports a size change.
 */
package com.pelmetor.richtext.format;

import android.text.style.ClickableSpan;
import android.view.View;

import com.pelmetor.richtext.span.FormulaSpan;

class FormulaClickableSpan extends ClickableSpan {

	final FormulaTagHandler owner;
	final FormulaSpan latexSpan;
	final String latex;
	
	FormulaClickableSpan(FormulaTagHandler owner, FormulaSpan latexSpan, String latex) {
		this.owner = owner;
		this.latexSpan = latexSpan;
		this.latex = latex;
	}
	
	@Override
	public void onClick(View widget) {
		// When isSizeChanged() is false, the click does nothing.
		if (latexSpan.isSizeChanged()) {
			FormulaTagHandler.launchViewer(widget.getContext(), latex);
		}
	}

}
