/*
 * Submits a redeem code through the API service in the background. The owner's progress indicator
 * is shown before the call and hidden through onFinish. The server's detail message appears in a
 * dialog with a single OK button, and errors go to the owner's showError.
 */
package com.pelmetor.uda.ui.fragment.course;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.pay.PayResponse;
import com.pelmetor.uda.ui.DialogBuilder;

/**
 * 使用凭证码
 */
class RedeemCodeTask extends BackgroundTask {
	private String code;

	final CoursesFragment owner;

	public RedeemCodeTask(CoursesFragment owner, String code) {
		super();
		this.owner = owner;
		this.code = code;
	}

	@Override
	protected Object doInBackground() throws WrappedException, BizException {
		
		return this.redeem();
	}

	@Override
	protected void onError(Exception e) {
		owner.showError(e);
	}

	@Override
	protected void onFinish() {
		owner.hideProgress();
	}

	@Override
	protected void onPreExecute() {
		owner.showProgress();
	}

	@Override
	protected void onSuccess(Object result) {
		this.showRedeemResult((PayResponse) result);
	}

	protected void showRedeemResult(PayResponse payResult) {

		DialogBuilder dialogBuilder = new DialogBuilder();
		dialogBuilder.setMessage(payResult.getDetail())
			.setHiddenButtons(2)
			.setPositiveText(owner.getString(android.R.string.ok));
		
		dialogBuilder.build(owner.getActivity()).show();

		// The dialog is shown for any status, but only status 1 is recorded as a successful
		// exchange in the stats.
		if (payResult.getStatus() == 1) {
			owner.getApp().getStatsManager().trackCourseExchangeSuccess(owner.getActivity());
		}
	}

	protected PayResponse redeem() throws WrappedException,
			BizException {
		return owner.getApp().getApiService().submitExchangeCode(this.code);
	}
}
