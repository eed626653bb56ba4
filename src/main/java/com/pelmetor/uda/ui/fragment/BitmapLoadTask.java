/*
 * Loads an image from a content URI on a background task and hands it to CropPictureFragment's
 * crop view. doInBackground calls loadBitmap, which decodes in two passes so the bitmap is scaled
 * down to about the screen's size. On success, onSuccess passes the bitmap to showBitmap, which
 * hides the loading view, sets the bitmap and attaches the fragment as click listener of the
 * cancel, confirm and rotate buttons. On failure, onError shows the exception message in a long
 * toast. The fragment's views and activity are read directly, so the fragment must stay attached
 * while the task runs.
 */
package com.pelmetor.uda.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.uda.util.IoUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

class BitmapLoadTask extends BackgroundTask {

	private Uri imageUri;
	/**
	 * Shared with the fragment: loadBitmap calls getActivity() on it from the background thread,
	 * and showBitmap changes its views.
	 */
	final CropPictureFragment fragment;

	public BitmapLoadTask(CropPictureFragment f, Uri imageUri) {
		this.fragment = f;
		this.imageUri = imageUri;
	}

	/**
	 * BitmapFactory.decodeStream returns null for data it cannot decode rather than throwing, so
	 * such a result reaches this method as null instead of going to onError.
	 */
	public void showBitmap(Bitmap bm) {

		fragment.loadingView.setVisibility(View.GONE);
		fragment.cropView.setBitmap(bm);

		fragment.cancelButton.setOnClickListener(fragment);
		fragment.confirmButton.setOnClickListener(fragment);
		fragment.rotateButton.setOnClickListener(fragment);
	}

	@Override public void onError(Exception error) {
		// The toast text is a fixed "image load failed" prefix followed by the exception's
		// message.
		Toast.makeText(fragment.getActivity(), String.format("图片加载失败:%s", error.getMessage()), Toast.LENGTH_LONG).show();
	}

	@Override public void onSuccess(Object t) {
		showBitmap((Bitmap) t);
	}

	@Override
	public Object doInBackground() throws IOException {
		return loadBitmap();
	}

	/**
	 * Reads the URI twice: once for the image size only, and once to decode with a sample size
	 * chosen from that size.
	 */
	public Bitmap loadBitmap() throws IOException {
		InputStream is = null;
		Bitmap bm = null;
		try {
			is = fragment.getActivity().getContentResolver().openInputStream(imageUri);
			
			DisplayMetrics dm = new DisplayMetrics();
			fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The target is the longer screen side, never below 1024. For example, 720x1280 gives
			// 1280, and 480x800 gives 800, which is raised to 1024.
			int maxDimension = Math.max(dm.widthPixels, dm.heightPixels);
			if (maxDimension < 1024)
				maxDimension = 1024;
			// first pass reads only the image bounds, second pass decodes with a sample size
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, opts);
			// The bounds pass consumes the stream, so it is closed and the URI is opened again for
			// the real decode.
			is.close();
			is = fragment.getActivity().getContentResolver().openInputStream(imageUri);
			opts.inJustDecodeBounds = false;
			// opts still holds outWidth and outHeight from the first pass, and these go to
			// AppUtils with a square target of maxDimension.
			opts.inSampleSize = AppUtils.calculateInSampleSize(opts.outWidth,
					opts.outHeight, maxDimension, maxDimension);
			bm = BitmapFactory.decodeStream(is, null, opts);

			
			return bm;

		} catch (FileNotFoundException e) {
			// A missing file is passed on so that it reaches onError.
			throw e;
		} finally {
			// Closes the stream opened last, whether decoding returns normally or throws.
			IoUtils.closeQuietly(is);
		}
	}
}
