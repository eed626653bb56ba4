/*
 * Click handler for a single annotation marker. On a tap, the renderer's host gets the first
 * chance to handle it. If the host declines, the shared annotation popup is shown next to the
 * tapped view.
 */
package com.pelmetor.richtext.format;

import android.text.style.ClickableSpan;
import android.view.View;

import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.richtext.span.AnnotationAnchor;

class AnnotationClickListener extends ClickableSpan {

	final AnnotationTagHandler owner;
	final AnnotationAnchor annotation;
	
	AnnotationClickListener(AnnotationTagHandler owner, AnnotationAnchor annotation) {
		this.owner = owner;
		this.annotation = annotation;
	}
	
	@Override
	public void onClick(View view) {
		// When onElementTouch returns true, the host has taken the tap and no popup opens; on
		// false, the static showAnnotation path runs.
		if (!RichTextRenderer.getInstance().getHost().onElementTouch(annotation, view)) {
			AnnotationTagHandler.showAnnotation(annotation, view);
		}
	}

}
