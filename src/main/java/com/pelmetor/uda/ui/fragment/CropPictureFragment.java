package com.pelmetor.uda.ui.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.cropper.ImageCropView;
import com.pelmetor.uda.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Future;

/**
 * Crops a picked picture: loads the picture of argument "pic_uri" (a URI string) into the crop
 * view, lets the user rotate it and choose the crop frame, and saves the crop as a JPEG file to
 * the absolute path of argument "result_uri". Subclasses decide what follows a save or a cancel.
 */
public abstract class CropPictureFragment extends BaseFragment implements View.OnClickListener {

	View loadingView;
	ImageCropView cropView;
	View cancelButton;
	View confirmButton;
	View rotateButton;

	private File resultFile;

	private Future loadTask;

	/**
	 * Called once the crop has been written to {@link #getResultFile()}.
	 */
	protected abstract void onCropSaved();

	/**
	 * Called when the user leaves without cropping.
	 */
	protected abstract void onCropCancelled();

	public File getResultFile() {
		return resultFile;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The argument is used as a file path, not parsed as a URI. It must be set, because new
		// File(null) throws NullPointerException.
		resultFile = new File(getArguments().getString("result_uri"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.crop_picture, container, false);
		loadingView = root.findViewById(R.id.loading);
		cropView = (ImageCropView) root.findViewById(R.id.crop_view);
		cancelButton = root.findViewById(R.id.cancel);
		confirmButton = root.findViewById(R.id.confirm);
		rotateButton = root.findViewById(R.id.rotate);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The buttons get their listeners from BitmapLoadTask once the picture is shown.
		Uri picture = Uri.parse(getArguments().getString("pic_uri"));
		// The task also attaches the button listeners, so nothing can be clicked before the
		// picture has loaded.
		loadTask = new BitmapLoadTask(this, picture).execute(getApp().getTaskExecutor());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels a load still running, with interrupt, so it does not touch a destroyed fragment.
		AppUtils.cancelFuture(loadTask, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			onCropCancelled();
			break;
		case R.id.rotate:
			cropView.rotate90();
			break;
		case R.id.confirm:
			saveCrop();
			break;
		}
	}

	protected void saveCrop() {
		Bitmap cropped = cropView.renderCrop();
		// With no crop rendered, nothing is written and onCropSaved is not called.
		if (cropped == null) {
			return;
		}
		OutputStream out = null;
		try {
			File dir = resultFile.getParentFile();
			// Missing parent directories are created first, so the file can be opened for writing.
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			out = new FileOutputStream(resultFile);
			// The crop is saved as a JPEG at quality 90.
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} catch (IOException e) {
			Toast.makeText(getActivity(), String.format("图片保存失败:%s", e.getMessage()), Toast.LENGTH_LONG).show();
			// After a failed write, the user sees the error and onCropSaved is not called.
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignore) {
				}
			}
		}
		// Runs only after the file has been written and its stream closed.
		onCropSaved();
	}
}
