/*
 * Hooks for customising the guide popup when it is created and after each step.
 */
package com.pelmetor.uda.ui;

import android.view.View;
import android.widget.PopupWindow;

public interface MaskGuideListener {

	void onPopupShown(PopupWindow popup, View pointer);

	void onStepDismissed(int step, PopupWindow popup, View pointer);

}
