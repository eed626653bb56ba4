package com.pelmetor.uda.ui;

/**
 * Callbacks for the share and erratum items of ErratumSharePopup.
 */
public interface ErratumShareListener {

	void onShare();
	
	void onErratum();
}
