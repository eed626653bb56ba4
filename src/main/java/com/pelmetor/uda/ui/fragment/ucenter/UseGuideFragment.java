/*
 * Shows a usage-guide menu with a back row that finishes the activity and four topic rows that
 * each open a web page. onClick sends every id other than back to openLink. openLink picks an app
 * property key by id, reads the URL from it and passes the URL to WebViewActivity.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.webview.WebViewActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;

public class UseGuideFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Public and mutable, and also returned as the page name.
	 */
	public static String name="UseGuideFragment";
	public static UseGuideFragment newInstance() {
		return new UseGuideFragment();
	}

	public UseGuideFragment() {
	}

	@Override
	public String getPageName() {
		return name;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.ucenter_qa_instructions, container, false);
		view.findViewById(R.id.backup).setOnClickListener(this);
		view.findViewById(R.id.how_to_make_learning_plan).setOnClickListener(this);
		view.findViewById(R.id.tips_when_taking_photo).setOnClickListener(this);
		view.findViewById(R.id.get_achievement).setOnClickListener(this);
		view.findViewById(R.id.tips_for_improve_capacity).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backup:
			getActivity().finish();
			break;
		default:
			// Every click except back reaches openLink, so a newly wired row also needs a case
			// there.
			openLink(v.getId());
			break;

		}
		
	}

	private void openLink(int id) {
		// An id with no case leaves url empty, and WebViewActivity is still started with it.
		String url="";
		switch (id) {
		case R.id.how_to_make_learning_plan:
			url=getApp().getProperty("url.api.qa.learning_plan");
			break;
		case R.id.tips_when_taking_photo:
			url=getApp().getProperty("url.api.qa.attention_search");
			break;
		case R.id.get_achievement:
			url=getApp().getProperty("url.api.qa.private_custom");
			break;
		case R.id.tips_for_improve_capacity:
			url=getApp().getProperty("url.api.qa.ability_hand_book");
			break;
		}
		Intent intent = new Intent(getActivity(), WebViewActivity.class);
		intent.putExtra("url_to_load", url);
		startActivity(intent);
	}
}
