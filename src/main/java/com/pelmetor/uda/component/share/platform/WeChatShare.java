/*
 * Shares a web page to WeChat. doShare checks WeChat API support, then loads the content image at
 * 128x128 and hands it to ThumbLoadListener. That listener calls back into centerCropBitmap,
 * createRequest and the progress methods, then sends the request. Subclasses override
 * createRequest to change the request, and the progress methods use the activity's own loading UI
 * when it is a BaseActivity.
 */
package com.pelmetor.uda.component.share.platform;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.component.share.SharePanel;
import com.pelmetor.uda.ui.activity.BaseActivity;

public class WeChatShare extends SharePanel {

	/**
	 * Built on first use and reused afterwards; only touched when the activity is not a
	 * BaseActivity.
	 */
	private ProgressDialog progressDialog;

	public WeChatShare(Activity activity) {
		super(activity);
	}

	protected Bitmap centerCropBitmap(Bitmap bitmap, int targetWidth,
			int targetHeight) {

		// A missing image falls back to the bundled logo, so a failed load still yields a
		// thumbnail.
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(UdaApplication.getInstance()
					.getResources(), R.drawable.logo_144);
		}

		int srcWidth = bitmap.getWidth();
		int srcHeight = bitmap.getHeight();

		Matrix matrix = new Matrix();
		float scale = (float) targetWidth / (float) srcWidth;
		float scaleY = (float) targetHeight / (float) srcHeight;
		// The larger ratio makes the shorter side fill the target while the longer side overflows
		// and is cut off by the canvas. Example: 512x256 into 128x128 gives ratios 0.25 and 0.5,
		// so 0.5 is used. After centering and scaling, the image spans x -64..192 and y 0..128,
		// and the middle 128 columns remain.
		float scaleMin = Math.max(scale, scaleY);

		matrix.postTranslate((float) (targetWidth - srcWidth) / 2.0F,
				(float) (targetHeight - srcHeight) / 2.0F);
		matrix.postScale(scaleMin, scaleMin, (float) targetWidth / 2.0F,
				(float) targetHeight / 2.0F);

		Paint paint = new Paint();
		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		// RGB_565 has no alpha, so the white fill shows wherever the source is transparent.
		Bitmap thumbBmp = Bitmap.createBitmap(targetWidth, targetHeight,
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(thumbBmp);

		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bitmap, matrix, paint);
		canvas.setBitmap(null);
		return thumbBmp;
	}

	protected Req createRequest(ShareContent content, byte[] thumbData) {
		WXWebpageObject webPage = new WXWebpageObject();
		webPage.webpageUrl = content.getTargetUrl();

		WXMediaMessage msg = new WXMediaMessage();
		msg.thumbData = thumbData;
		msg.mediaObject = webPage;
		msg.description = content.getSummary();
		msg.title = content.getTitle();

		Req req = new Req();
		req.transaction = System.currentTimeMillis() + "";
		req.message = msg;
		return req;
	}

	@Override
	protected void doShare(ShareContent content) {

		IWXAPI wxApi = UdaApplication.getInstance().getWxApi();
		// Stops with a toast before any image loading when the installed WeChat does not support
		// the API.
		if (!wxApi.isWXAppSupportAPI()) {
			Toast.makeText(getActivity(), "分享失败，请下载并安装最新版本的微信",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Copies the app defaults but turns off both caches and decodes as RGB_565 with integer
		// subsampling, so this one-off thumbnail load stores nothing.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cloneFrom(UdaApplication.getInstance().getImageOptions())
				.cacheInMemory(false).cacheOnDisk(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

		ImageSize targetSize = new ImageSize(128, 128);

		UdaApplication.getInstance().getImageLoader()
				.loadImage(
						content.getImageUrl(),
						targetSize,
						options,
						new ThumbLoadListener(this, content));

	}

	protected void showProgress() {
		Activity activity = getActivity();
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).showDefaultLoading();
		} else {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setCancelable(false);
				progressDialog.setMessage(UdaApplication.getInstance()
						.getString(R.string.please_wait));
			}
			progressDialog.show();
		}
	}

	protected void hideProgress() {
		Activity activity = getActivity();
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).dismissProgress();
		} else {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

}
