/*
 * Prepares a camera or gallery result for CompositionAnswerHost in the background. onPreExecute
 * shows loading, doInBackground sends the result to handlePickResult by request code, onSuccess
 * calls the host's onPhotoReady, and onError hides progress and shows a retry toast.
 */
package com.pelmetor.uda.ui.compositionpic;

import android.content.Intent;
import android.widget.Toast;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.course.ActivityResult;

class ProcessImageTask extends BackgroundTask {
		final ActivityResult image;
		final CompositionAnswerHost owner;

		ProcessImageTask(CompositionAnswerHost attachment, ActivityResult data){
			owner = attachment;
			image = data;
		}

		@Override
		public void onPreExecute() {
			owner.activity.showDefaultLoading();
		}

		@Override
		protected void onError(Exception e) {
			owner.activity.dismissProgress();
			Toast.makeText(owner.activity, "图片处理错误，请重试", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		protected void onSuccess(Object result) {
			onSuccess((Void) result);
		}

		protected void onSuccess(Void result) {
			owner.onPhotoReady();
		}

		@Override
		protected Object doInBackground() {
			return processImage();
		}

		protected Void processImage(){
			// request code 1: picked from gallery, 2: taken with the camera
			switch (image.getRequestCode()) {
			case 1:
				{
					// The stats code is 2 for gallery and 1 for camera, the reverse of the request
					// codes.
					UdaApplication.getInstance().getStatsManager()
						.trackHomeworkUploadImage(owner.activity, 2);
					owner.handlePickResult(image.getData());
				}
				break;
			case 2:
				{
					UdaApplication.getInstance().getStatsManager()
						.trackHomeworkUploadImage(owner.activity, 1);
					// The camera wrote straight to the target file, so no Intent is passed.
					owner.handlePickResult((Intent) null);
				}
				break;
			}
			// Any request code other than 1 or 2 does nothing.
			return null;
		}
	}
