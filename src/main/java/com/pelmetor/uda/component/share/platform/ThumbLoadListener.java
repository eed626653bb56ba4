/*
 * Receives the image loaded for a WeChat share and sends the share request once the image arrives,
 * while driving the owner's progress indicator. Progress is shown only for remote URIs and is
 * hidden on completion, failure or cancel. On failure or cancel no request is sent.
 */
package com.pelmetor.uda.component.share.platform;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.util.IoUtils;

import java.io.ByteArrayOutputStream;

class ThumbLoadListener extends SimpleImageLoadingListener {

	final WeChatShare owner;
	final ShareContent content;

	ThumbLoadListener(WeChatShare owner, ShareContent content) {
		this.owner = owner;
		this.content = content;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		owner.hideProgress();

		// A null loaded image is replaced by the app logo inside centerCropBitmap. The 128x128
		// crop is then JPEG-encoded at quality 100 into the thumbnail bytes.
		Bitmap thumbBmp = owner.centerCropBitmap(loadedImage, 128, 128);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
		byte[] thumbData = output.toByteArray();
		IoUtils.closeQuietly(output);

		// Recycled only after compress has copied its pixels into thumbData, which is what the
		// request carries.
		thumbBmp.recycle();
		UdaApplication.getInstance().getWxApi()
				.sendReq(owner.createRequest(content, thumbData));
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

		// indexOf returning 0 means the URI starts with that scheme, so local sources load without
		// a progress indicator.
		if (imageUri != null
				&& (imageUri.indexOf("http://") == 0 || imageUri.indexOf("https://") == 0)) {
			owner.showProgress();
		}

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		owner.hideProgress();
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		owner.hideProgress();
	}
}
