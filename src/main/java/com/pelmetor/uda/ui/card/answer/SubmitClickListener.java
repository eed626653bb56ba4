package com.pelmetor.uda.ui.card.answer;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	
	final CompositionCard owner;
	
	SubmitClickListener(CompositionCard owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// Submits with argument 0L.
		owner.submitAnswer(0L);
	}
}
