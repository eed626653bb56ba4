/*
 * Sends one correction to the API service off the UI thread and reports back through the fragment.
 * Progress is shown in onPreExecute and hidden in onFinish. Success shows a toast and finishes the
 * host activity, and failure shows a short toast. Both skip the UI once the fragment has lost its
 * activity.
 */
package com.pelmetor.uda.ui.fragment;

import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

class ErratumSubmitTask extends BackgroundTask{
	
	final ErratumSubmitFragment fragment;
	private String content;
	private int targetType;
	private int targetKind;
	private int targetId;
	
	public ErratumSubmitTask(ErratumSubmitFragment fragment, int targetId, int targetKind, int targetType, String content){
		this.fragment = fragment;
		this.content = content;
		this.targetType = targetType;
		this.targetKind = targetKind;
		this.targetId = targetId;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.showProgress();
	}
	
	
	@Override
	protected void onError(Exception e) {
		super.onError(e);
		// The fragment may have detached by the time the task fails.
		if (fragment.getActivity() == null) {
			return;
		}
		Toast.makeText(fragment.getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onSuccess(Object result) {
		// submit always returns null, so this cast cannot fail; it only routes the result to the
		// typed overload.
		onSuccess((Void) result);
	}
	
	
	protected void onSuccess(Void result) {
		super.onSuccess(result);
		if (fragment.getActivity() == null) {
			return;
		}
		Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.erratum_success), Toast.LENGTH_SHORT).show();
		fragment.getActivity().finish();
	}
	
	@Override
	protected Object doInBackground() throws WrappedException, BizException {
		return submit();
	}
	
	@Override
	protected void onFinish() {
		fragment.hideProgress();
	}
	
	protected Void submit() throws WrappedException, BizException{
		// The arguments go to the API in type, kind, id order, which is the reverse of the
		// constructor's id, kind, type order.
		UdaApplication.getInstance().getApiService().submitErratum(targetType, targetKind, targetId, content);
		return null;
	}

}
