/*
 * Uploads one answer image for CompositionAnswerHost in the background and adds the returned image
 * to the host. The network call uses the host type, the question kind and the detail id; onFinish
 * dismisses progress, and a failure goes to the activity's error handler with a toast.
 */
package com.pelmetor.uda.ui.compositionpic;

import android.net.Uri;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.model.course.impl.answer.item.CommentImage;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

import java.io.File;
import java.util.List;

class UploadAnswerPicTask extends BackgroundTask {
		final CompositionAnswerHost owner;

		private Uri imageUri;

		public UploadAnswerPicTask(CompositionAnswerHost attachment, Uri uri) {
			owner = attachment;
			imageUri = uri;
		}

		@Override
		public void onError(Exception e) {
			owner.activity.handleError(e);
			Toast.makeText(
					owner.activity,
					owner.activity.getResources().getString(
							R.string.picture_upload_failed), Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onSuccess(Object pics) {
			onUploaded((List) pics);
		}

		public void onUploaded(List pics) {
			// Only the first returned image is added, and a null or empty list adds nothing and
			// shows no toast.
			if (pics != null && !pics.isEmpty()) {
				Toast.makeText(
						owner.activity,
						owner.activity.getResources().getString(
								R.string.picture_upload_success),
						Toast.LENGTH_SHORT).show();
				owner.addAnswerPic((CommentImage) pics.get(0));
			}

		}

		@Override
		public Object doInBackground() throws WrappedException, BizException {
			return uploadPicture();
		}

		@Override
		public void onFinish() {
			owner.activity.dismissProgress();
		}

		public List uploadPicture() throws WrappedException, BizException {
			// A null imageUri sends a null file to uploadAnswerImage.
			File file = imageUri == null ? null : new File(imageUri.getPath());

			List pics = owner.activity.getApp().getNetworkService()
					.uploadAnswerImage(owner.getHost().getType(),
							owner.question.getKind(),
							owner.detail.getId(),
							file);
			return pics;
		}
	}
