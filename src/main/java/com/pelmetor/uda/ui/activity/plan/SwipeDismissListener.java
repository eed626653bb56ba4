/*
 * Forwards the swipe layout's callbacks to the activity. Starting a swipe runs onSwipeStart,
 * opening runs onSwipeOpen, and dismissal finishes the activity with a fade-out transition.
 */
package com.pelmetor.uda.ui.activity.plan;

import android.view.View;

import com.mf070230.be798.R;
import com.pelmetor.widget.SwipeDismissLayout;

class SwipeDismissListener implements SwipeDismissLayout.OnSwipeListener
{
    final SwipeDismissActivity activity;

    SwipeDismissListener(SwipeDismissActivity activity)
    {
    	this.activity = activity;
    }
	
	@Override
	public void onDismiss(View v)
	{
        // Calls superFinish rather than finish, because the overridden finish would start another
        // dismissal.
        activity.superFinish();
        activity.overridePendingTransition(0, R.anim.alpha_fade_out);
	}

	@Override
	public void onStartSwipe(View v)
	{
		activity.onSwipeStart();
	}

	@Override
	public void onOpen(View v)
	{
		activity.onSwipeOpen();
		
	}
}
