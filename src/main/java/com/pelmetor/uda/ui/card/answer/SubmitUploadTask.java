/*
 * Prepares a camera or gallery result for CompositionCard in the background, then starts the
 * upload. onPreExecute shows loading, doInBackground sends the result to handlePickResult by
 * request code, onSuccess calls startUploadTask, and onError hides progress and shows a retry
 * toast.
 */
package com.pelmetor.uda.ui.card.answer;

import android.content.Intent;
import android.widget.Toast;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.course.ActivityResult;

class SubmitUploadTask extends BackgroundTask {
		final CompositionCard owner;
		final ActivityResult answer;

		SubmitUploadTask(CompositionCard attachment, ActivityResult data){
			owner = attachment;
			answer = data;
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
			owner.startUploadTask();
		}

		@Override
		protected Object doInBackground() {
			return processImage();
		}

		protected Void processImage(){
			// request code 1: picked from gallery, 2: taken with the camera
			switch (answer.getRequestCode()) {
			case 1:
				{
					// The stats code is 2 for gallery and 1 for camera, the reverse of the request
					// codes.
					UdaApplication.getInstance().getStatsManager()
						.trackHomeworkUploadImage(owner.activity, 2);
					owner.handlePickResult(answer.getData());
				}
				break;
			// The camera wrote straight to tmp.jpg, so no Intent is passed.
			case 2:
				{
					UdaApplication.getInstance().getStatsManager()
						.trackHomeworkUploadImage(owner.activity, 1);
					owner.handlePickResult((Intent) null);
				}
				break;
			}
			// Any request code other than 1 or 2 does nothing.
			return null;
		}
	}
