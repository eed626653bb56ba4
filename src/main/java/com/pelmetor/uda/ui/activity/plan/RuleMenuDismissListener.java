/*
 * Clears the rule label's selected state whenever the rule popup closes, whether by a pick or by a
 * touch outside.
 */
package com.pelmetor.uda.ui.activity.plan;

import android.widget.PopupWindow;

class RuleMenuDismissListener implements PopupWindow.OnDismissListener
{
    final EditorEventActivity activity;

    RuleMenuDismissListener(EditorEventActivity activity)
    {
    	this.activity = activity;
    }
    
	@Override
	public void onDismiss()
	{
		activity.ruleView.setSelected(false);
	}
}
