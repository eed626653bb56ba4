/*
 * Rich-text host callbacks backed by the application singleton. It supplies the shared image
 * loader, image options, the app context and the "url.resource.root" base URL, and it reacts to
 * link clicks and annotation touches. A link that `ApiHelper.isTrustedUrl` accepts opens in the
 * in-app `WebViewActivity`. Any other link first shows a confirmation dialog, whose OK button goes
 * through `LinkOpenClickListener` back to `openExternalLink`.
 */
package com.pelmetor.uda;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmetor.richtext.RichTextHost;
import com.pelmetor.richtext.span.AnnotationAnchor;
import com.pelmetor.richtext.span.LinkSpan;
import com.pelmetor.uda.component.webview.WebViewActivity;
import com.pelmetor.uda.util.ApiHelper;

public class UdaRichTextListener implements RichTextHost{

	@Override
	public ImageLoader getImageLoader() {
		return UdaApplication.getInstance().getImageLoader();
	}

	@Override
	public Context getContext() {
		return UdaApplication.getInstance();
	}

	@Override
	public String getBaseUrl() {
		return UdaApplication.getInstance().getProperty("url.resource.root");
	}
	
	/**
	 * Opens the URL with `ACTION_VIEW` and tags the intent with this package name through
	 * `Browser.EXTRA_APPLICATION_ID`. If no app can handle the URL, the exception is swallowed and
	 * nothing happens.
	 */
	protected void openExternalLink(Context context, String url){
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));  
		intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());  
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException ignored) {
		}
	}

	@Override
	public void onElementClick(final LinkSpan span, View widget) {
		// A link with a null or empty URL is ignored.
		if (!TextUtils.isEmpty(span.getURL())){
			final Context context = widget.getContext();
			if (ApiHelper.isTrustedUrl(span.getURL())){
				// Trusted links skip the confirmation dialog. The widget's context is used so the
				// activity starts from the screen that was clicked.
				openWebView(context, span.getURL());
			}
			else{
				new AlertDialog.Builder(context)
					.setTitle(android.R.string.dialog_alert_title)
					.setMessage(R.string.link_open_notify)
					.setPositiveButton(android.R.string.ok, new LinkOpenClickListener(this, context, span))
					.setNegativeButton(android.R.string.cancel, null)
					.create().show();
			}
		}
	}
	
	protected void openWebView(Context context, String url){
		Intent intent = new Intent(context, WebViewActivity.class);
		// `WebViewActivity` receives the address in the "url_to_load" extra.
		intent.putExtra("url_to_load", url);
		context.startActivity(intent);
	}
	@Override
	public boolean onElementTouch(final AnnotationAnchor anchor, View widget) {
		UdaApplication.getInstance().getStatsManager().trackViewComment(getContext());
		return false;
	}

	@Override
	public DisplayImageOptions getDisplayImageOptions() {
		return UdaApplication.getInstance().getImageOptions();
	}

}
