/*
 * Applies the rule picked in the popup. The clicked item's tag, set by fillRuleMenu, becomes the
 * event's rule and the label's tag and text, and then the popup closes.
 */
package com.pelmetor.uda.ui.activity.plan;

import android.view.View;

import com.pelmetor.uda.study.RepeatRule;

class RuleItemClickListener implements View.OnClickListener
{
    final EditorEventActivity activity;

    RuleItemClickListener(EditorEventActivity activity)
    {
    	this.activity = activity;
    }
    
	@Override
	public void onClick(View v)
	{
		 Integer rule = (Integer) v.getTag();
         activity.event.setRule(rule);
         // save reads the rule back from this tag, so the tag must change along with the event.
         activity.ruleView.setTag(rule);
         activity.ruleView.setText(RepeatRule.getRuleLabel(rule));
         activity.rulePopup.dismiss();
	}

}
