package com.pelmetor.uda.ui.card.answer;

import android.view.View;

/**
 * Any click hands off to the card's photo dialog; the clicked view is ignored.
 */
class SubmitClickListener2 implements View.OnClickListener{
	final CompositionCard owner;
	SubmitClickListener2(CompositionCard owner){
		super();
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.showPhotoDialog();
	}

}
