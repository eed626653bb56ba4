/*
 * createView reads the question's QuestionDetail state, takes its options as the picture list or
 * starts an empty one, and draws the picture row. Adding a picture goes through showPhotoDialog,
 * then takePhoto or pickFromGallery. The chosen picture comes back through onActivityResult, which
 * starts a ProcessImageTask; handlePickResult prepares tmp.jpg, and onPhotoReady starts an
 * UploadAnswerPicTask for imageUri. Additions and deletions go through addAnswerPic or
 * removeAnswerPic, which update the detail, save the answer and redraw. The imageUri field is
 * shared along this path, and release cancels both tasks.
 */
package com.pelmetor.uda.ui.compositionpic;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelmetor.uda.component.pager.PageNode;
import com.pelmetor.uda.course.ActivityResult;
import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.f.c.b.question.BaseQuestion;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.model.course.impl.answer.item.CommentImage;
import com.pelmetor.uda.model.course.impl.answer.item.QuestionDetail;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.activity.ImageViewerActivity;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.question.QuestionViewBinder;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.uda.util.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Photo answer card of a marked composition question in an assignment: the stem, then up to three
 * answer pictures taken with the camera or picked from the gallery. Pictures are uploaded to the
 * assignment and kept in the question's QuestionDetail attachments. The twin of
 * card.answer.CompositionCard for QuestionDetail answers.
 */
public class CompositionAnswerHost extends BaseQuestionCard {

	/**
	 * Host activity taken from the card host's context; its app supplies the image loader, task
	 * executor and photo directory.
	 */
	BaseActivity activity;
	/**
	 * Answer state of the question; null when the state is not a QuestionDetail, in which case the
	 * pictures live only in pics.
	 */
	QuestionDetail detail;
	CourseCardView question;
	/**
	 * Raw list of CommentImage; never null once createView has run.
	 */
	private List pics;
	private LinearLayout picContainer;
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	/**
	 * Set by takePhoto to the camera's target file and by handlePickResult to the prepared file
	 * that onPhotoReady uploads.
	 */
	private Uri imageUri;
	private Future processTask;
	private Future uploadTask;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Object data) {
		this.inflater = inflater;
		this.question = (CourseCardView) data;
		BaseItem state = question.getState();
		detail = state instanceof QuestionDetail ? (QuestionDetail) state : null;
		activity = (BaseActivity) getHost().getContext();
		// A missing detail or null options gives a fresh empty list.
		pics = detail == null ? null : detail.getOptions();
		if (pics == null) {
			pics = new ArrayList();
		}
		// Starts from the app's default image options and shows default_img while loading, on
		// failure and for an empty uri.
		displayOptions = new DisplayImageOptions.Builder()
				.cloneFrom(activity.getApp().getImageOptions())
				.showImageOnLoading(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.build();

		View contentView = inflater.inflate(R.layout.composition_card, container, false);
		QuestionViewBinder.bindQuestionIndex(contentView, question, getPageNode());
		QuestionViewBinder.bindStem(contentView, question.getKindName(), question.getStem());
		// The scoring, review and submit parts of the shared layout are hidden, and only the
		// answer layer is shown.
		contentView.findViewById(R.id.score_container).setVisibility(View.GONE);
		contentView.findViewById(R.id.comment_score).setVisibility(View.GONE);
		contentView.findViewById(R.id.answer_review).setVisibility(View.GONE);
		contentView.findViewById(R.id.submit).setVisibility(View.GONE);
		contentView.findViewById(R.id.composition_answer_layer).setVisibility(View.VISIBLE);
		picContainer = (LinearLayout) contentView.findViewById(R.id.composition_add_answer_layer);
		refreshPics();
		return contentView;
	}

	/**
	 * Redraws the picture row: at most three pictures, then the add tile while fewer than three.
	 */
	void refreshPics() {
		// Returns early when createView has not yet found the container.
		if (picContainer == null) {
			return;
		}
		picContainer.removeAllViews();
		int size = pics.size();
		// Draws at most three pictures even if the list holds more; two pictures give two tiles
		// plus the add tile, and three give no add tile.
		for (int i = 0; i < size && i < 3; i++) {
			createPicItem((CommentImage) pics.get(i));
		}
		if (size < 3) {
			createPicItem(null);
		}
	}

	private void createPicItem(CommentImage pic) {
		View itemView = inflater.inflate(R.layout.composition_add_answer_item, picContainer, false);
		ImageView imageView = (ImageView) itemView.findViewById(R.id.answer_pic);
		View deleteView = itemView.findViewById(R.id.answer_pic_del);
		if (pic != null) {
			// Each picture row takes the picture's image id as its view id; the add tile uses
			// add_pic.
			itemView.setId(pic.getImageId());
			activity.getApp().getImageLoader().displayImage(pic.getPreviewUrl(), imageView, displayOptions);
			imageView.setOnClickListener(new AnswerPicClickListener(this, pic));
			deleteView.setVisibility(View.VISIBLE);
			// Deletion goes through a confirmation listener rather than removing the picture
			// straight away.
			deleteView.setOnClickListener(new DeleteConfirmClickListener(this, pic));
		} else {
			itemView.setId(R.id.add_pic);
			deleteView.setVisibility(View.GONE);
			imageView.setOnClickListener(new AddPicClickListener(this));
		}
		picContainer.addView(itemView);
	}

	void addAnswerPic(CommentImage pic) {
		pics.add(pic);
		savePics();
	}

	void removeAnswerPic(int imageId) {
		// Walks backwards so a removal does not shift entries not yet checked; every picture with
		// that id is removed, duplicates included.
		for (int i = pics.size() - 1; i >= 0; i--) {
			if (((CommentImage) pics.get(i)).getImageId() == imageId) {
				pics.remove(i);
			}
		}
		savePics();
	}

	/**
	 * Writes the pictures into the answer, saves it and redraws.
	 */
	private void savePics() {
		if (detail != null) {
			// The detail's attachments are set from the current list before the answer is saved.
			detail.setAttachments(pics);
		}
		// The callback gets a copy of the list, so later edits to pics do not change what it
		// applies.
		saveAnswer(new AnswerPicRefreshCallback(this, new ArrayList(pics)));
		// The row is redrawn right after saveAnswer is called.
		refreshPics();
	}

	/**
	 * Applies the picture list to the stored copy of the question while it is saved.
	 */
	void updateQuestionPics(BaseQuestion model, List pics) {
		// A state that is not a QuestionDetail is left unchanged.
		BaseItem state = model.getState();
		if (state instanceof QuestionDetail) {
			((QuestionDetail) state).setAttachments(pics);
		}
	}

	void openImageViewer(String url) {
		Intent intent = new Intent(activity, ImageViewerActivity.class);
		intent.putExtra("arg_pic_uri", url);
		activity.startActivity(intent);
	}

	final void showPhotoDialog() {
		// Floating dialog pinned to the bottom at full width, with a slide-up animation.
		Dialog dialog = new Dialog(activity, R.style.floatingDialog);
		dialog.setContentView(R.layout.take_photo_panel);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.SlideUpDownStyle);
		dialog.findViewById(R.id.photo).setOnClickListener(new TakePhotoListener(this, dialog));
		dialog.findViewById(R.id.album).setOnClickListener(new PickPhotoListener(this, dialog));
		dialog.findViewById(R.id.cancel).setOnClickListener(new DismissAndNotifyListener(this, dialog));
		// Any exception from show is swallowed, and then no dialog appears.
		try {
			dialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * The photo dialog was closed without a choice.
	 */
	void onDialogDismissed() {
	}

	void takePhoto() {
		try {
			// If the photo directory cannot be reached, a toast appears and the camera is not
			// opened.
			imageUri = Uri.fromFile(new File(activity.getApp().getViewComponent().getPhotoDir(), "tmp.jpg"));
		} catch (TimeoutException e) {
			Toast.makeText(activity, "存储照片失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// request code 2: camera, which writes to imageUri and returns no data
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes to tmp.jpg and returns no data, which is why handlePickResult treats
		// null data as the camera case.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		activity.startActivityForResult(intent, 2);
	}

	void pickFromGallery() {
		// request code 1: gallery
		try {
			// ACTION_PICK is tried first; if no activity handles it, ACTION_GET_CONTENT with the
			// openable category is used, and both use request code 1.
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			activity.startActivityForResult(intent, 1);
			return;
		} catch (ActivityNotFoundException e) {
		}
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 1);
	}

	/**
	 * Copies a picked picture (data not null) or fixes the camera's picture into tmp.jpg of the
	 * photo directory, compressed to about 500 KB; runs off the main thread.
	 */
	boolean handlePickResult(Intent data) {
		File fx;
		try {
			// This is the same tmp.jpg the camera writes to, so a gallery pick overwrites an
			// earlier camera photo.
			fx = new File(activity.getApp().getViewComponent().getPhotoDir(), "tmp.jpg");
			String target = fx.getAbsolutePath();
			if (data != null) {
				Uri uri = data.getData();
				if (uri == null) {
					return false;
				}
				// A uri that resolves to no file path ends the pick with false.
				String filePath = AppUtils.getPathFromUri(activity, uri);
				if (TextUtils.isEmpty(filePath)) {
					return false;
				}
				AppUtils.copyFile(new File(filePath), fx);
			} else {
				// Camera case: the rotation read from the file is applied in place when it is not
				// 0.
				int degree = BitmapUtil.readRotationDegrees(target);
				if (degree != 0) {
					BitmapUtil.rotateAndSave(target, target, degree);
				}
			}
			imageUri = Uri.fromFile(fx);
			// The size is checked in KB: a 750 KB file exceeds 500, so it is decoded sampled and
			// saved again at the quality from compressToSize, while a 400 KB file is left as it
			// is.
			if (fx.length() / 1024f > 500) {
				Bitmap origin = BitmapUtil.decodeSampled(target);
				int quality = BitmapUtil.compressToSize(origin, 500);
				BitmapUtil.saveBitmap(origin, quality, target);
			}
		} catch (Exception e) {
			// Any failure while copying, rotating or compressing ends the pick with false.
			return false;
		}
		return true;
	}

	/**
	 * The processed photo is ready: upload it.
	 */
	void onPhotoReady() {
		// Uploads the file at imageUri; the Future is kept so release can cancel it.
		uploadTask = new UploadAnswerPicTask(this, imageUri).execute(activity.getApp().getTaskExecutor());
	}

	@Override
	public void onActivityResult(ActivityResult result) {
		// Cancelled or failed picker results do nothing, and the request code is not checked here.
		if (result != null && result.getResultCode() == Activity.RESULT_OK) {
			processTask = new ProcessImageTask(this, result).execute(activity.getApp().getTaskExecutor());
		}
	}

	@Override
	public void onChildVisibilityChanged(PageNode child, boolean visible) {
	}

	@Override
	public void release() {
		super.release();
		// Cancels any processing or upload still running when the card is released.
		AppUtils.cancelFuture(processTask, true);
		AppUtils.cancelFuture(uploadTask, true);
	}
}
