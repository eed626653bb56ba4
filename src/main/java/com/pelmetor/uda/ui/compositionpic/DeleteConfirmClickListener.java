/*
 * Asks for confirmation before deleting one answer image on CompositionAnswerHost. The dialog is
 * built once on the first click and reused after that, a click while it is showing does nothing,
 * and its ok button runs DeleteConfirmOkListener.
 */
package com.pelmetor.uda.ui.compositionpic;

import android.view.View;

import com.mf070230.be798.R;
import com.pelmetor.uda.model.course.impl.answer.item.CommentImage;
import com.pelmetor.uda.ui.AlertDialog2;
import com.pelmetor.uda.ui.DialogBuilder;

class DeleteConfirmClickListener implements View.OnClickListener {

	final CompositionAnswerHost owner;
	final CommentImage answer;
	AlertDialog2 confirmDialog;

	DeleteConfirmClickListener(CompositionAnswerHost owner, CommentImage answer) {
		this.owner = owner;
		this.answer = answer;
	}

	@Override
	public void onClick(View v) {
		if (confirmDialog == null) {
			confirmDialog = new DialogBuilder()
					.setMessage(owner.activity
							.getString(R.string.composition_del_answer_pic))
					.setHiddenButtons(0)
					.setNegativeText(
							owner.activity.getString(android.R.string.cancel))
					.setPositiveText(
							owner.activity.getString(android.R.string.ok))
					.setPositiveListener(new DeleteConfirmOkListener(this))
					.build(owner.activity);
		} else {
			if (confirmDialog.isShowing()) {
				return;
			}
		}

		// Any exception from show() is swallowed so the click never fails.
		try {
			confirmDialog.show();
		} catch (Exception e) {
		}
	}
}
