/*
 * Asks for confirmation before deleting one answer picture. The dialog is built on the first click
 * and reused after that. Its positive button hands this listener's container, view and image to
 * ConfirmDeleteListener, which does the removal.
 */
package com.pelmetor.uda.ui.card.answer;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.mf070230.be798.R;
import com.pelmetor.uda.model.course.impl.answer.item.CommentImage;
import com.pelmetor.uda.ui.DialogBuilder;

class DeletePicClickListener implements View.OnClickListener {
	final CompositionCard owner;
	final LinearLayout container;
	final View answerView;
	final CommentImage picture;
	
	private Dialog dialog;
	
	DeletePicClickListener(CompositionCard owner,
			LinearLayout container, View answerView, CommentImage picture){
		super();
		this.owner = owner;
		this.container=container;
		this.answerView=answerView;
		this.picture = picture;
	}
	

	@Override
	public void onClick(View arg0) {
		// A click while the dialog is already showing returns without calling show again. Any
		// exception from show is caught and ignored.
		if(dialog == null){
			dialog = new DialogBuilder()
			.setMessage(owner.activity.getString(R.string.composition_del_answer_pic))
			.setHiddenButtons(0)
			.setNegativeText(owner.activity.getString(android.R.string.cancel))
			.setPositiveText(owner.activity.getString(android.R.string.ok))
			.setPositiveListener(new ConfirmDeleteListener(this))
			.build(owner.activity);
		}else if(dialog.isShowing()){
			return;
		}
		try{
			dialog.show();
		}
		catch(Exception e){
		}
	}
}
