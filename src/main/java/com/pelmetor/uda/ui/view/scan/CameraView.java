/*
 * SurfaceView that shows the camera preview and takes JPEG pictures. A preview starts only when
 * three conditions all hold: a camera is open, the surface exists and resume has been called.
 * openCamera, resume and surfaceCreated each call startPreview, so these can happen in any order.
 * stopPreview withdraws the request and releaseCamera frees the device.
 */
package com.pelmetor.uda.ui.view.scan;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.widget.Toast;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.component.DeviceHelper;
import com.pelmetor.uda.util.CameraParamsHelper;

import java.io.IOException;
import java.util.List;

public class CameraView extends SurfaceView implements Callback {

	private Camera	camera;
	private boolean	surfaceReady;
	private boolean	previewRequested;

	public CameraView (Context context) {
		super(context);
		this.init();
	}

	public CameraView (Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public CameraView (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}

	/**
	 * Picks the supported size whose width comes closest to expectedHeight without exceeding it;
	 * the >= lets later entries win ties. If no width fits, it takes the one that overshoots
	 * least, and it falls back to the current picture size only when the list is empty. For
	 * example, with expectedHeight 1024 and widths 640, 1280 and 960, the wasted amounts are 384,
	 * -256 and 64, so 960 is chosen. If the widths were only 1280 and 1600 (-256 and -576), 1280
	 * would be chosen.
	 */
	protected Size findPictureSize (Camera camera, int expectedHeight, int expectedWidth) {
		Parameters params = camera.getParameters();
		List<Size> supportedSizes = params.getSupportedPictureSizes();

		Size bestSize = null;
		int leastWastedHeight = Integer.MAX_VALUE;
		int moreWastedHeight = Integer.MIN_VALUE;
		Size moreSize = null;

		for (Size size : supportedSizes) {
			int wastedHeight = expectedHeight - size.width;
			if (wastedHeight >= 0) {
				if (leastWastedHeight >= wastedHeight) {
					leastWastedHeight = wastedHeight;
					bestSize = size;
				}
			}
			else {
				if (moreWastedHeight < wastedHeight) {
					moreWastedHeight = wastedHeight;
					moreSize = size;
				}
			}
		}

		if (bestSize == null) {
			bestSize = (moreSize != null) ? moreSize : params.getPictureSize();
		}
		return bestSize;
	}

	/**
	 * Below API 11 a preview surface must be declared as push buffers; later versions set this
	 * automatically.
	 */
	protected void init () {
		if (!DeviceHelper.isSdkAtLeast11()) {
			getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		getHolder().addCallback(this);
	}

	/**
	 * On Camera auto focus
	 */
	public void autoFocus (AutoFocusCallback cb) {
		if (camera == null) {
			return;
		}

		// If auto focus is supported it is switched on first. If the mode still is not auto
		// afterwards, the focus request is skipped and cb is never called.
		Parameters params = camera.getParameters();
		List<String> list = params.getSupportedFocusModes();
		String focusMode = params.getFocusMode();
		if (list.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			if (!Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode)) {
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				camera.setParameters(params);
			}
		}

		if (Camera.Parameters.FOCUS_MODE_AUTO.equals(params.getFocusMode())) {
			// Cancels any focus already running, so each call starts a fresh cycle.
			camera.cancelAutoFocus();
			camera.autoFocus(cb);
		}
	}

	/**
	 * Take a picture.
	 */
	public void takePicture (ShutterCallback sc, PictureCallback pc) {
		if (camera != null) {
			camera.takePicture(sc, null, pc);
		}
	}

	public boolean enableFlash () {
		boolean result = false;
		if (camera != null) {
			// getFlashMode gives null on devices without a flash, so these checks leave such
			// devices untouched and return false.
			String mode = camera.getParameters().getFlashMode();
			if (Camera.Parameters.FLASH_MODE_OFF.equals(mode)) {
				DeviceHelper.getInstance().turnOnFlash(camera);
				result = true;
			}
		}
		return result;
	}

	public boolean disableFlash () {
		boolean result = false;
		if (camera != null) {
			String mode = camera.getParameters().getFlashMode();
			if (Camera.Parameters.FLASH_MODE_ON.equals(mode) || Camera.Parameters.FLASH_MODE_TORCH.equals(mode)) {
				DeviceHelper.getInstance().turnOffFlash(camera);
				result = true;
			}
		}
		return result;
	}

	public void openCamera () {
		if (camera == null) {
			try {
				// A NetworkException shows a "failed to open camera" toast; any other failure
				// leaves camera null with no message. In both cases the startPreview call below
				// returns early.
				camera = DeviceHelper.getInstance().openCamera();
			}
			catch (NetworkException e) {
				Toast.makeText(UdaApplication.getInstance(), "打开相机失败", Toast.LENGTH_SHORT).show();
			}
			catch (Exception ex) {

			}
			startPreview();
		}
	}

	public void resume () {
		// The flag is set before the attempt so that a surface created later still starts the
		// preview.
		previewRequested = true;
		startPreview();
	}

	@Override
	public void surfaceChanged (SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated (SurfaceHolder holder) {
		surfaceReady = true;
		startPreview();
	}

	@Override
	public void surfaceDestroyed (SurfaceHolder holder) {
		surfaceReady = false;
	}

	public void startPreview () {
		if (camera == null || !surfaceReady || !previewRequested) {
			return;
		}

		try {
			Parameters params = camera.getParameters();
			final int width = this.getWidth();
			final int height = this.getHeight();

			// Asks for a picture width of at least 1024: a view 800 tall requests 1024, one 1920
			// tall requests 1920.
			final int expectedHeight = (height >= 1024) ? height : 1024;
			Size pictureSize = this.findPictureSize(camera, expectedHeight, width);
			params.setPictureSize(pictureSize.width, pictureSize.height);
			params.setPictureFormat(ImageFormat.JPEG);
			// Applied before setParameters, so its changes are sent in the same call as the size
			// and format.
			CameraParamsHelper.applyDefaults(params);
			camera.setParameters(params);

			camera.setPreviewDisplay(this.getHolder());
			camera.startPreview();
		}
		catch (IOException e) {

		}
	}

	public void stopPreview () {
		// Clearing the flag first means a later surfaceCreated or openCamera will not restart the
		// preview until resume is called again.
		previewRequested = false;
		if (camera != null) {
			try {
				camera.stopPreview();
			}
			catch (Exception ignored) {

			}
		}
	}

	public void releaseCamera () {
		if (camera != null) {
			try {
				camera.release();
			}
			catch (Exception e) {
				
			}
			// Nulling the field lets openCamera open a new camera. previewRequested is kept, so
			// the preview restarts on reopen if the surface is still there.
			camera = null;
		}
	}
}
