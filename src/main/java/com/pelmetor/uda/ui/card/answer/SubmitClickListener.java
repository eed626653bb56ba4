/*
 * Routes clicks on the card's submit button to the card's postUpdate with a zero argument.
 */
package com.pelmetor.uda.ui.card.answer;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	
	final CompositionCard owner;
	
	SubmitClickListener(CompositionCard owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// Saves the answer at once.
		owner.postUpdate(0L);
	}
}
