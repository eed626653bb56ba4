/*
 * Wraps a "formula" element's text in LaTeX math delimiters. The result is a FormulaSpan plus a
 * FormulaClickableSpan on a single replacement character padded by spaces. The static launchViewer
 * opens TeXViewerActivity with the same LaTeX string when the click span asks for it.
 */
package com.pelmetor.richtext.format;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.pelmetor.richtext.mess.TeXViewerActivity;
import com.pelmetor.richtext.span.FormulaSpan;

import org.json.JSONObject;

public class FormulaTagHandler extends TagHandler {

	/**
	 * The formula is passed as the "arg_latex" extra; the viewer activity reads it under that key.
	 */
	public static void launchViewer(Context context, String latex) {
		Intent intent = new Intent(context, TeXViewerActivity.class);
		intent.putExtra("arg_latex", latex);
		context.startActivity(intent);
	}

	@Override
	public CharSequence build(JSONObject body) {
		// A missing "inline" reads as false, so formulas are display style unless marked inline.
		boolean isFormulaInline = body.optBoolean("inline");
		String formula = body.optString("text");
		CharSequence retVal = "";
		// An empty or missing "text" gives empty output and no spans.
		if (TextUtils.isEmpty(formula)) {
			return retVal;
		}
		String latex;
		// E.g. text "x^2" becomes "$x^2$" when inline and "$$x^2$$" otherwise.
		if (isFormulaInline) {
			latex = "$" + formula + "$";
		} else {
			latex = "$$" + formula + "$$";
		}
		// Three characters: space, replacement character, space.
		SpannableStringBuilder builder = new SpannableStringBuilder(" \ufffc ");
		FormulaSpan latexSpan = new FormulaSpan(latex);
		// The range 1 to length-1 is just the middle character, so both spans cover only the
		// replacement character and the spaces stay plain.
		builder.setSpan(latexSpan, 1, builder.length() - 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new FormulaClickableSpan(this, latexSpan, latex), 1,
				builder.length() - 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
		retVal = builder;
		return retVal;
	}

}
