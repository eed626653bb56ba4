/*
 * Posted by VideoCardRender.createView with a 500 ms delay; running it calls the card's bindData.
 */
package com.pelmetor.uda.ui.card.answer;

class VideoSetupRunnable implements Runnable{
	
	final VideoCardRender owner;
	
	VideoSetupRunnable(VideoCardRender owner){
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.bindData();
	}

}
