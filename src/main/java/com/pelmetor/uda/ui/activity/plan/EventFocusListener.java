/*
 * Hides the keyboard whenever the event editor's text field loses focus.
 */
package com.pelmetor.uda.ui.activity.plan;

import android.view.View;

class EventFocusListener implements View.OnFocusChangeListener
{
    final EditorEventActivity activity;

    EventFocusListener(EditorEventActivity activity)
    {
    	this.activity = activity;		
    }
    
	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
        if (!hasFocus)
        {
        	activity.hideKeyboard();
        }
	}
}
