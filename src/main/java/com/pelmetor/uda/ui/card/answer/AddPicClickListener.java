/*
 * Forwards a click on the add-picture view to its CompositionCard owner, which opens the photo
 * dialog.
 */
package com.pelmetor.uda.ui.card.answer;

import android.view.View;

class AddPicClickListener implements View.OnClickListener{
	final CompositionCard owner;
	AddPicClickListener(CompositionCard owner){
		super();
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.showPhotoDialog();
	}

}
