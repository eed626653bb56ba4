/*
 * Renders a composition question card whose answer is a set of images, showing at most three, as
 * either an editable upload area or a review view with score, teacher comment, reference answer
 * and analysis. createView fixes questionType and the layout, then refreshView fills
 * answerContainer with thumbnails and, while editable, an add slot. A camera or gallery result
 * arrives in onActivityResult, which runs SubmitUploadTask; that task prepares tmp.jpg through
 * handlePickResult and then calls startUploadTask to send the file at imageUri. addCommentImage
 * and removeCommentImage write the changed list into answerModel, save it and redraw.
 */
package com.pelmetor.uda.ui.card.answer;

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
import android.widget.TextView;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelmetor.uda.component.pager.PageNode;
import com.pelmetor.uda.course.ActivityResult;
import com.pelmetor.uda.model.course.impl.answer.item.CommentImage;
import com.pelmetor.uda.model.course.impl.answer.item.QuestionDetail;
import com.pelmetor.uda.search.SearchItem;
import com.pelmetor.uda.exception.TimeoutException;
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

public class CompositionCard extends BaseQuestionCard {

	/**
	 * Points at the add layer for editable types or at the review layer for review types, and
	 * stays null for any other questionType, in which case refreshView draws no items.
	 */
	private LinearLayout answerContainer;
	/**
	 * Holds the first three images from answerModel.getAnswerList() in review types and is hidden
	 * in editable types.
	 */
	private LinearLayout imageLayer;
	private TextView submitButton;
	private LayoutInflater inflater;
	/**
	 * questionType starts as getMode() and is switched to a review state when an original answer
	 * exists; it drives layout and isEditable.
	 */
	private int questionType;
	/**
	 * thumbnailTask comes from startUploadTask and uploadTask comes from onActivityResult; release
	 * cancels both.
	 */
	private Future thumbnailTask;
	private Future uploadTask;
	/**
	 * Always the tmp.jpg file in the photo directory, so each new photo or pick overwrites the
	 * previous one before it is uploaded.
	 */
	private Uri imageUri;
	private DisplayImageOptions displayOptions;
	BaseActivity activity;
	QuestionDetail answerModel;
	/**
	 * Raw list of CommentImage shared with answerModel through getOptions and setAttachments;
	 * refreshView replaces null with an empty list.
	 */
	List answers;
	SearchItem question;

	/**
	 * List.remove matches by equals; if the image is not in the list, the list is unchanged but it
	 * is still saved and redrawn.
	 */
	void removeCommentImage(CommentImage answer) {
		answers.remove(answer);
		refreshAnswers();
	}

	void addCommentImage(CommentImage answer) {
		answers.add(answer);
		refreshAnswers();
	}

	/**
	 * Called only for files over 500 KB; the same 500 goes to compressToSize, the result
	 * overwrites the file at path, and the bitmap is recycled.
	 */
	private void compressImage(String path) {
		Bitmap origin = BitmapUtil.decodeSampled(path);
		int dest = BitmapUtil.compressToSize(origin, 500);
		BitmapUtil.saveBitmap(origin, dest, path);
		origin.recycle();
	}

	/**
	 * Clearing first keeps repeated calls from stacking views; the loop stops after index 2, so
	 * five images show as three.
	 */
	private void showCommentImages(final List pics) {
		if(imageLayer == null){
			return;
		}
		imageLayer.removeAllViews();
		if (question == null || pics == null || pics.isEmpty()) {
			return;
		}
		final int size = pics.size();
		for (int i = 0; i < size; i++) {
			if(i > 2){
				break;
			}
			createAnswerItem(imageLayer, (CommentImage) pics.get(i));
		}
	}

	/**
	 * The viewer reads the URL from the extra key arg_pic_uri.
	 */
	void openImageViewer(String url) {
		Intent intent = new Intent(activity,
				ImageViewerActivity.class);
		intent.putExtra("arg_pic_uri", url);
		activity.startActivity(intent);
	}

	/* package */final void showPhotoDialog() {
		// Builds a bottom-aligned, full-width sliding panel with camera, album and cancel buttons;
		// each listener dismisses the dialog before acting.
		final Dialog dialog = new Dialog(activity, R.style.floatingDialog);
		dialog.setContentView(R.layout.take_photo_panel);

		Window window = dialog.getWindow();

		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.SlideUpDownStyle);

		dialog.findViewById(R.id.photo).setOnClickListener(
				new TakePhotoClickListener(this, dialog));
		dialog.findViewById(R.id.album).setOnClickListener(
				new PickPhotoClickListener(this, dialog));

		dialog.findViewById(R.id.cancel).setOnClickListener(
				new CancelDialogClickListener(this, dialog));
		try {
			dialog.show();
		} catch (Exception e) {

		}
	}

	private void onPhotoReady() {
	}

	/**
	 * The list must be set on answerModel before saveAnswer so the saved answer includes the
	 * change.
	 */
	private void refreshAnswers() {
		answerModel.setAttachments(answers);
		saveAnswer(new UploadCallback(this));
		refreshView();
	}

	/**
	 * The submit label follows getMode(), not questionType: in mode 1022 it reads 下一题 once an
	 * original answer exists and 提交此题 otherwise, and every other mode hides the button.
	 */
	private void refreshView() {
		if (question == null) {
			return;
		}
		if (answerContainer != null) {
			answerContainer.removeAllViews();
		}
		if (answers == null) {
			answers = new ArrayList<CommentImage>();
		}

		if (getMode() == 1022) {
			if (answerModel.buildOriginAnswer()) {
				submitButton.setText("下一题");
			} else {
				submitButton.setText("提交此题");
			}
		} else {
			submitButton.setVisibility(View.GONE);
		}

		if (answerContainer == null) {
			return;
		}
		if (answers.size() > 0) {
			final int size = answers.size();
			for (int i = 0; i < size; i++) {
				if(i > 2){
					break;
				}
				createAnswerItem(answerContainer, (CommentImage) answers.get(i));
			}
		} else if (!isEditable()) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 8);
			TextView textView = new TextView(activity);
			textView.setText("未作答");
			textView.setTextSize(16f);
			textView.setTextColor(0xFFC1C1C1);
			textView.setLayoutParams(params);
			answerContainer.addView(textView);
		}
		// The add slot appears only with fewer than three images; for example, two images plus one
		// add slot.
		if (answers.size() < 3 && isEditable()) {
			createAnswerItem(answerContainer, null);
		}
	}

	/**
	 * Depends on imageUri already pointing at the prepared file.
	 */
	final void startUploadTask() {
		thumbnailTask = new UploadPicTask(this, imageUri).execute(activity.getApp()
				.getTaskExecutor());
	}

	/**
	 * Must run before the other methods, because it sets inflater, question, answerModel,
	 * activity, answers and displayOptions.
	 */
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Object item) {
		this.inflater = inflater;
		this.question = (SearchItem) item;
		answerModel = question.getAnswerAttachment();
		questionType = getMode();
		// input states switch to their review counterparts for an original answer
		if (answerModel.buildOriginAnswer()) {
			if (questionType == 1022) {
				questionType = 100005;
			} else if (questionType == 1023) {
				questionType = 100006;
			}
		}
		activity = (BaseActivity) getHost().getContext();

		answers = answerModel.getOptions();
		displayOptions = new DisplayImageOptions.Builder()
				.cloneFrom(activity.getApp().getImageOptions())
				.showImageOnLoading(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.build();
		
		View contentView = inflater.inflate(R.layout.composition_card,
				container, false);
		TextView stemView;
		View commentScore;
		TextView commentTitle, commentTextView, scoreView, essayTitle, answer, answerAnalysis, analysis;
		stemView = (TextView) contentView.findViewById(R.id.stem);
		commentScore = contentView.findViewById(R.id.comment_score);
		commentTitle = (TextView) contentView.findViewById(R.id.comment_tip);
		commentTextView = (TextView) contentView
				.findViewById(R.id.analysis);
		scoreView = (TextView) contentView.findViewById(R.id.score);
		essayTitle = (TextView) contentView
				.findViewById(R.id.eassy_tip);
		answer = (TextView) contentView
				.findViewById(R.id.answer);
		answerAnalysis = (TextView) contentView
				.findViewById(R.id.analysis_tip);
		analysis = (TextView) contentView.findViewById(R.id.analysis_content);
		View divider_stem_analysis = contentView.findViewById(R.id.divider_stem_analysis);
		View divider_analysis_answer = contentView.findViewById(R.id.divider_analysis_answer);
		View divider_stem_example = contentView.findViewById(R.id.divider_stem_example);
		imageLayer = (LinearLayout) contentView
				.findViewById(R.id.composition_comment_img_layer);
		submitButton = (TextView) contentView
				.findViewById(R.id.submit);
		submitButton.setOnClickListener(new SubmitClickListener(this));
		QuestionViewBinder.bindQuestionIndex(contentView, question, getPageNode());
		// A stem that is an empty JSON array hides the stem and its divider.
		if (AppUtils.isEmptyJsonArray(question.getStem())) {
			stemView.setVisibility(View.GONE);
			divider_stem_analysis.setVisibility(View.GONE);
		} else {
			stemView.setVisibility(View.VISIBLE);
			divider_stem_analysis.setVisibility(View.VISIBLE);
			QuestionViewBinder.bindStem(contentView, question.getKindName(),
					question.getStem());
		}
		// Types 8, 11, 1022 and 1023 (the set that isEditable accepts) show the add layer, and
		// 100001, 100004, 100005 and 100006 show the review layer.
		switch (questionType) {
		case 8:
		case 11:
		case 1022:
		case 1023: {
			contentView.findViewById(R.id.score_container).setVisibility(
					View.GONE);
			commentScore.setVisibility(View.GONE);
			essayTitle.setVisibility(View.GONE);
			answerAnalysis.setVisibility(View.GONE);
			analysis.setVisibility(View.GONE);
			commentTextView.setVisibility(View.GONE);
			answer.setVisibility(View.GONE);
			divider_stem_example.setVisibility(View.GONE);
			divider_analysis_answer.setVisibility(View.GONE);
			divider_stem_analysis.setVisibility(View.GONE);
			contentView.findViewById(R.id.composition_answer_layer).setVisibility(
					View.VISIBLE);
			contentView.findViewById(R.id.answer_review).setVisibility(
					View.GONE);
			answerContainer = (LinearLayout) contentView
					.findViewById(R.id.composition_add_answer_layer);
			imageLayer.setVisibility(View.GONE);

			break;
		}
		case 100001:
		case 100004:
		case 100005:
		case 100006:
			commentScore.setVisibility(View.VISIBLE);
			commentTitle.setVisibility(View.VISIBLE);
			commentTextView.setVisibility(View.VISIBLE);
			divider_analysis_answer.setVisibility(View.VISIBLE);
			View scoreContainer = contentView.findViewById(R.id.score_container);
			scoreContainer.setVisibility(View.VISIBLE);
			List pics = answerModel.getAnswerList();
			if (pics == null || pics.isEmpty()) {
				imageLayer.setVisibility(View.GONE);
			} else {
				imageLayer.setVisibility(View.VISIBLE);
				showCommentImages(pics);
			}
			
			int status = answerModel.getStyle();
			String commentContent = answerModel.getComment();
			// For module tag 1024, style 3 shows getLength() as a percentage (85 gives 正确率85%) and
			// other styles show 未批改. Other modules hide the score at style 3 and format it with
			// composition_score at style 4.
			if (question.getModuleTag() == 1024) {
				switch (status) {
				case 3:
					scoreView.setText("正确率"
							+ answerModel
									.getLength() + "%");
					break;
				default:
					scoreView.setText("未批改");
					break;
				}
			} else {
				switch (status) {
				case 3:
					scoreView.setVisibility(View.GONE);
					break;
				case 4:
					scoreView.setVisibility(View.VISIBLE);
					scoreView
							.setText(String
									.format(activity
											.getString(R.string.composition_score),
											answerModel
													.getLength()
											));
					break;
				default:
					break;
				}
			}
			if (TextUtils.isEmpty(commentContent)) {
				contentView.findViewById(R.id.comment_score).setVisibility(
						View.GONE);
				contentView.findViewById(R.id.comment_tip).setVisibility(
						View.GONE);
				commentTextView.setVisibility(View.GONE);
			} else {
				contentView.findViewById(R.id.comment_score).setVisibility(
						View.VISIBLE);
				contentView.findViewById(R.id.comment_tip).setVisibility(
						View.VISIBLE);
				commentTextView.setVisibility(View.VISIBLE);
			}

			activity.getApp().getRichTextConfig()
					.display(commentTextView, commentContent);

			// Analysis counts as present only when it is non-empty and not the literal string [].
			if (question.getAnalysis() != null
					&& !TextUtils.isEmpty(question.getAnalysis()) && !question.getAnalysis().equals("[]")) {
				answerAnalysis.setVisibility(View.VISIBLE);
				analysis.setVisibility(View.VISIBLE);
				divider_stem_example.setVisibility(View.VISIBLE);
				activity.getApp().getRichTextConfig()
						.display(analysis, question.getAnalysis());
			} else {
				answerAnalysis.setVisibility(View.GONE);
				analysis.setVisibility(View.GONE);
				divider_stem_example.setVisibility(View.GONE);
			}

			if (question.getAnswer() != null
					&& !TextUtils.isEmpty(question.getAnswer())) {
				essayTitle.setVisibility(View.VISIBLE);
				answer.setVisibility(View.VISIBLE);
				divider_stem_analysis.setVisibility(View.VISIBLE);
				activity.getApp().getRichTextConfig()
						.display(answer, question.getAnswer());
			} else {
				essayTitle.setVisibility(View.GONE);
				answer.setVisibility(View.GONE);
				divider_stem_analysis.setVisibility(View.GONE);
			}
			contentView.findViewById(R.id.composition_answer_layer).setVisibility(
					View.GONE);
			contentView.findViewById(R.id.answer_review).setVisibility(
					View.VISIBLE);
			answerContainer = (LinearLayout) contentView
					.findViewById(R.id.composition_answer_review_layer);
			break;
		default:
			break;
		}
		refreshView();
		return contentView;
	}

	/**
	 * A non-null answer yields a thumbnail with its image id as the view id, a viewer click and,
	 * when editable, a delete button; null yields the add slot with id add_pic. The item is always
	 * appended to container.
	 */
	public View createAnswerItem(LinearLayout container,
			final CommentImage answer) {
		View itemView;
		itemView = inflater.inflate(
				R.layout.composition_add_answer_item,
				null);
		if (answer != null) {
			itemView.setId(answer.getImageId());
			ImageView imageView = (ImageView) itemView
					.findViewById(R.id.answer_pic);
			activity.getApp()
					.getImageLoader()
					.displayImage(answer.getPreviewUrl(), imageView,
							displayOptions);
			imageView.setOnClickListener(new AnswerThumbClickListener(this,
					answer));
			View closeView = itemView.findViewById(R.id.answer_pic_del);
			if (isEditable()) {
				closeView.setVisibility(View.VISIBLE);
				closeView.setOnClickListener(new DeletePicClickListener(this,
						container, itemView, answer));
			} else {
				closeView.setVisibility(View.GONE);
			}
			container.addView(itemView);
		} else {
			itemView.setId(R.id.add_pic);
			itemView.findViewById(R.id.answer_pic_del).setVisibility(
					View.GONE);
			itemView.findViewById(R.id.answer_pic).setOnClickListener(
					new AddPicClickListener(this));
			container.addView(itemView);
		}
		return itemView;
	}

	/**
	 * Called from SubmitUploadTask.processImage. An Intent means a gallery pick, whose file is
	 * copied into tmp.jpg and imageUri is pointed at it. Null means a camera photo already written
	 * to tmp.jpg, which is rotated in place by its stored rotation degrees. The method returns
	 * false on a missing URI or path or on any exception.
	 */
	protected boolean handlePickResult(Intent data) {
		// Sets imageUri even when takePhoto never ran.
		if (imageUri == null) {
			try {
				imageUri = Uri.fromFile(new File(activity.getApp().getViewComponent()
						.getPhotoDir(), "tmp.jpg"));
			} catch (TimeoutException e) {
				Toast.makeText(this.activity, "存储照片失败", Toast.LENGTH_SHORT)
						.show();
				return false;
			}
		}

		final File fx;
		final String target;
		try {
			fx = new File(activity.getApp().getViewComponent().getPhotoDir(),
					"tmp.jpg");
			target = fx.getAbsolutePath();
			if (data != null) {// from gallery
				Uri uri = data.getData();

				if (uri == null) {
					return false;
				}

				String filePath = AppUtils.getPathFromUri(activity, uri);

				if (TextUtils.isEmpty(filePath)) {
					Toast.makeText(this.activity, "获取照片失败",
							Toast.LENGTH_SHORT).show();
					return false;
				}
				AppUtils.copyFile(new File(filePath), fx);

				imageUri = Uri.fromFile(fx);
			} else {
				int degree = BitmapUtil.readRotationDegrees(target);

				if (degree != 0) {
					BitmapUtil.rotateAndSave(target, target, degree);
				}
			}
		} catch (TimeoutException error) {
			return false;
		} catch (Exception e) { // any other failure while reading the file is ignored
			return false;
		}
		// Bytes divided by 1024 give KB; 614400 bytes is 600 KB and is compressed, while 512000
		// bytes is exactly 500 KB and is kept.
		float size = fx.length() * 1.0f / 1024;// KB
		if (size > 500) {
			compressImage(target);
		}

		onPhotoReady();
		return true;
	}
	
	/**
	 * Tries ACTION_PICK first and falls back to ACTION_GET_CONTENT only when no activity handles
	 * it; request code 1 marks a gallery result.
	 */
	protected void pickFromGallery() {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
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
	 * EXTRA_OUTPUT makes the camera write to tmp.jpg, which handlePickResult(null) later reads;
	 * request code 2 marks a camera result.
	 */
	protected void takePhoto() {
		try {
			imageUri = Uri.fromFile(new File(activity.getApp()
					.getViewComponent().getPhotoDir(),
					"tmp.jpg"));
		} catch (TimeoutException e) {
			Toast.makeText(this.activity, "存储照片失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		activity.startActivityForResult(intent, 2);
	}

	@Override
	public void release() {
		super.release();
		AppUtils.cancelFuture(thumbnailTask, true);
		AppUtils.cancelFuture(uploadTask, true);
	}

	@Override
	public void onChildVisibilityChanged(PageNode child, boolean visible) {
	}

	/**
	 * Only RESULT_OK starts processing; cancelled or null results are ignored.
	 */
	@Override
	public void onActivityResult(ActivityResult result) {
		if (result != null
				&& result.getResultCode() == Activity.RESULT_OK) {
			uploadTask = new SubmitUploadTask(this, result)
					.execute(activity.getApp().getTaskExecutor());
		}
	}

	/**
	 * Review types 100001 to 100006 return false, which hides delete buttons and the add slot.
	 */
	public boolean isEditable() {
		return questionType == 11
				|| questionType == 1022
				|| questionType == 1023
				|| questionType == 8;
	}
}
