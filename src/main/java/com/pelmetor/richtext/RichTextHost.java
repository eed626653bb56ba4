/*
 * Supplies the renderer with a context, base URL and image-loading setup. It also receives touches
 * on annotation anchors and clicks on links; RichTextRenderer keeps one via setHost.
 */
package com.pelmetor.richtext;

import android.content.Context;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmetor.richtext.span.AnnotationAnchor;
import com.pelmetor.richtext.span.LinkSpan;

public interface RichTextHost {

	Context getContext();

	String getBaseUrl();

	DisplayImageOptions getDisplayImageOptions();

	ImageLoader getImageLoader();

	boolean onElementTouch(AnnotationAnchor anchor, View view);

	void onElementClick(LinkSpan link, View view);
}
