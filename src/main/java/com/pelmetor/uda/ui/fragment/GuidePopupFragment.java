package com.pelmetor.uda.ui.fragment;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.ui.MaskGuideDialog;
import com.pelmetor.uda.ui.MaskGuideListener;

/**
 * Fragment that shows the first-use tip mask (MaskGuideDialog) over its screen.
 * <p>
 * Once the fragment is resumed and its view laid out, {@link #showGuide()} asks
 * {@link #shouldShowGuide()} and takes the steps from {@link #getGuideLayoutIds()} (seven ints per
 * step, as MaskGuideDialog reads them). Each screen shows its guide once;
 * {@link #onGuideDismissed()} is called when the guide closes.
 * </p>
 */
public abstract class GuidePopupFragment extends Fragment implements MaskGuideListener {

	private MaskGuideDialog guideDialog;

	/**
	 * Whether the guide can be shown now; the guide also needs getGuideLayoutIds to give data.
	 */
	protected boolean shouldShowGuide() {
		return false;
	}

	/**
	 * Seven ints per step, as MaskGuideDialog reads them; null for a screen without a guide.
	 */
	protected int[] getGuideLayoutIds() {
		return null;
	}

	/**
	 * True to use the inverted mask layout.
	 */
	protected boolean isGuideHandstand() {
		return false;
	}

	/**
	 * Called when the guide has closed after its last step.
	 */
	protected void onGuideDismissed() {
	}

	private String getGuideKey() {
		// The key is per concrete class, so each subclass has its own flag, and all instances of
		// one class share it.
		return "guide." + getClass().getName();
	}

	/**
	 * Shows the guide overlay once per screen.
	 */
	public void showGuide() {
		if (getActivity() == null || getActivity().isFinishing() || !isResumed()) {
			return;
		}
		// onResume posts a new attempt each time, so a guide already on screen is not opened
		// twice.
		if (guideDialog != null && guideDialog.isShowing()) {
			return;
		}
		if (UdaApplication.getInstance().getPreferences().getBoolean(getGuideKey(), false)) {
			return;
		}
		if (!shouldShowGuide()) {
			return;
		}
		int[] data = getGuideLayoutIds();
		// When shouldShowGuide is false or there are no steps, the flag stays unset, so the guide
		// can still appear on a later resume.
		if (data == null || data.length == 0) {
			return;
		}
		// The flag is stored before showing, so the guide never reappears, even if it closes early
		// or the process dies.
		UdaApplication.getInstance().getPreferences().putBoolean(getGuideKey(), true);
		guideDialog = new MaskGuideDialog(getActivity(), data, isGuideHandstand());
		guideDialog.setListener(this);
		guideDialog.setOnDismissListener(new GuideDismissListener());
		guideDialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		View view = getView();
		if (view != null) {
			// The guide reads positions on screen, so it waits until the view has been laid out.
			view.post(new ShowGuideRunnable());
		}
	}

	@Override
	public void onDestroyView() {
		// Dismissing here also calls onGuideDismissed through the dismiss listener, so that runs
		// when the view is destroyed too.
		if (guideDialog != null && guideDialog.isShowing()) {
			guideDialog.dismiss();
		}
		guideDialog = null;
		super.onDestroyView();
	}

	@Override
	public void onPopupShown(PopupWindow popup, View pointer) {
	}

	@Override
	public void onStepDismissed(int step, PopupWindow popup, View pointer) {
	}

	class ShowGuideRunnable implements Runnable {
		@Override
		public void run() {
			showGuide();
		}
	}

	class GuideDismissListener implements DialogInterface.OnDismissListener {
		@Override
		public void onDismiss(DialogInterface dialog) {
			onGuideDismissed();
		}
	}
}
