package com.pelmetor.uda.ui;

import android.view.View;

/**
 * Callbacks for the collect, share and erratum items of CollectSharePopup.
 */
public interface CollectShareListener {
	
	void onCollect(View anchor);

	void onShare();
	
	void onErratum();
}
