/*
 * Hides the keyboard whenever the gain editor's text field loses focus.
 */
package com.pelmetor.uda.ui.activity.plan;

import android.view.View;

class GainFocusListener implements View.OnFocusChangeListener
{
    final EditorGainActivity activity;

    GainFocusListener(EditorGainActivity activity)
    {
    	this.activity = activity;
    }
    
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if (!hasFocus)
        {
			activity.hideKeyboard();
        }
	}
}
