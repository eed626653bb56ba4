package com.pelmetor.uda.ui.activity.plan;

import android.os.Bundle;
import android.view.WindowManager;

import com.mf070230.be798.R;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.widget.SwipeDismissLayout;

/**
 * Base class for editors that close by swiping. It routes finish() through the swipe layout's
 * dismissal.
 */
public abstract class SwipeDismissActivity extends BaseActivity
{
	protected SwipeDismissLayout swipeLayout;

	protected void onSwipeStart()
	{

	};

	protected abstract void initContent(Bundle savedInstanceState);

	/**
	 * Runs the dismiss animation instead of finishing right away; the activity actually finishes
	 * in superFinish once the layout reports the dismissal. Before initContent has returned there
	 * is no layout to dismiss, so it finishes at once.
	 */
	@Override
	public void finish()
	{
		if (swipeLayout == null)
		{
			super.finish();
			return;
		}
		onBeforeDismiss();
		swipeLayout.dismiss();
	}

	void superFinish()
	{
		super.finish();
	}

	protected void onSwipeOpen()
	{

	};

	protected void onBeforeDismiss()
    {
    }

	/**
	 * Final so subclasses set up through initContent, which must set a layout containing
	 * R.id.swiper before that view is looked up.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		enableRegistration();
		initContent(savedInstanceState);
		swipeLayout = (SwipeDismissLayout) findViewById(R.id.swiper);
		swipeLayout.setOnDismissListener(new SwipeDismissListener(this));
		// Keeps the keyboard hidden on open; subclasses show it from onSwipeOpen.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
}
