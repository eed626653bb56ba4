/*
 * Turns share results from three SDK callback styles into user feedback: a short success toast,
 * plus cancel and error hooks. The tauth callbacks (onComplete, onCancel, onError), WeChat's
 * onResp and Weibo's onResponse each map their own result form onto the same three show methods.
 */
package com.pelmetor.uda.component.share.platform;

import android.content.Context;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.tauth.UiError;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.share.ShareResponseHandler;

public class ShareResultListener implements ShareResponseHandler {

	private Context context;

	public ShareResultListener(Context context) {
		this.context = context;
	}

	public void showSuccess() {
		// Uses the application instance rather than the stored context, so the toast does not
		// depend on the activity that started the share.
		Toast.makeText(UdaApplication.getInstance(), R.string.share_success,
				Toast.LENGTH_SHORT).show();
	}

	public void showCancel() {
	}

	public void showError() {
	}

	@Override
	public void onCancel() {
		showCancel();
	}

	@Override
	public void onComplete(Object response) {
		showSuccess();
	}

	@Override
	public void onError(UiError e) {
		showError();
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp response) {

		switch (response.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			showSuccess();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			showCancel();
			break;
		// Auth denial has no case of its own and falls through to default, so it and every unknown
		// WeChat code count as errors.
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
		default:
			showError();
			break;
		}
	}

	@Override
	public void onResponse(BaseResponse baseResponse) {
		// Weibo result codes: 0 ok, 1 cancelled, 2 failed
		switch (baseResponse.errCode) {
		// Codes other than 0, 1 and 2 match no case and produce no feedback.
		case 0:
			showSuccess();
			break;
		case 1:
			showCancel();
			break;
		case 2:
			showError();
			break;
		}
	}
}
