/*
 * Reuses the video list screen for specials. It swaps in SpecialVideoAdapter, which loads from
 * listSpecials, and opens a tapped item in the web view instead of the native detail screen.
 */
package com.pelmetor.uda.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.task.MissionDialogManager;
import com.pelmetor.uda.component.webview.WebViewActivity;
import com.pelmetor.uda.course.BookSummary;

public class SpecialListFragment extends VideoListFragment{
	
	public static Fragment newSpecialInstance(int subject){
		Fragment fragment = new SpecialListFragment();
		Bundle args = new Bundle();
		args.putInt("_subject", subject);
		fragment.setArguments(args);
		return fragment;
	}
	

	@Override
	public String getPageName() {
		return "SpecialListFragment";
	}
	
	@Override
	protected VideoPagedAdapter createAdapter() {
		return new SpecialVideoAdapter(this, getSubject());
	}
	
	protected void openSpecialDetail(int id){
		// The configured URL template has its {id} placeholder replaced, so id 42 turns a path
		// ending in {id} into one ending in 42.
		String url = UdaApplication.getInstance().getProperty("url.h5.special.detail").replace("{id}", ""+id);
		MissionDialogManager.getInstance().checkReward(getActivity());
		Intent it = new Intent(getActivity(), WebViewActivity.class);
		it.putExtra("url_to_load", url);
		startActivity(it);
	}
	
	@Override
    public void onItemClick(AdapterView<?> adapter, View item, int position, long id) {
		// Items in this list come from listSpecials and are read as BookSummary; a null item is
		// ignored.
		BookSummary vd = (BookSummary) adapter.getAdapter().getItem(position);
		if(vd != null){
			openSpecialDetail(vd.getId());
		}
    }
}
