/*
 * Gives screen fragments a guarded route to their host BaseActivity for posting to its UI handler,
 * showing errors and toggling the loading indicator. Each of these calls does nothing when no such
 * host exists. Page tracking is tied to the lifecycle: onResume records a page start and onPause a
 * page end through the stats manager, unless a subclass has switched this off.
 */
package com.pelmetor.uda.ui.fragment;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.ui.activity.BaseActivity;

public abstract class BaseFragment extends GuidePopupFragment{
	
	/**
	 * Starts true, and once cleared it stays false. Call disableBusRegistration before the first
	 * onResume, as VideoListFragment does in onCreate.
	 */
	private boolean registered = true;
	
	public abstract String getPageName();
	
	public void postOnUi(Runnable task){
		BaseActivity hostActivity = getHostActivity();
		if(hostActivity != null){
			hostActivity.getHandler().post(task);
		}
	}
	
	public void postOnUiDelayed(Runnable task, int delayMills){
		BaseActivity hostActivity = getHostActivity();
		if(hostActivity != null){
			hostActivity.getHandler().postDelayed(task, delayMills);
		}
	}
	
	public void showError(Exception error){
		BaseActivity hostActivity = getHostActivity();
		if(hostActivity != null){
			hostActivity.handleError(error);
		}
	}
	
	protected void registerBus(){
		getApp().getStatsManager().trackPageStart(getActivity(), this);
	}
	
	protected void unregisterBus(){
		getApp().getStatsManager().trackPageEnd(getActivity(), this);
	}
	
	protected void disableBusRegistration(){
		registered = false;
	}
	
	public BaseActivity getHostActivity(){
		// Returns null both when the fragment is detached and when it is hosted by another
		// activity type, so callers must check the result.
		return getActivity() instanceof BaseActivity ? (BaseActivity)getActivity() : null;
	}
	
	public UdaApplication getApp() {
        return UdaApplication.getInstance();
    }
	
	public void showProgress() {
        BaseActivity activity = getHostActivity();
        if (activity != null) {
            activity.showDefaultLoading();
        }
    }

    public void hideProgress() {
    	BaseActivity activity = getHostActivity();
        if (activity != null) {
            activity.dismissProgress();
        }
    }
	
	@Override
	public void onPause() {
		super.onPause();
		if(registered){
			unregisterBus();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(registered){
			registerBus();
		}
	}
}
