/*
 * Shows a fixed header whose back view closes the hosting activity through QAHeaderBackListener.
 * It loads no data and saves no state.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mf070230.be798.R;
import com.pelmetor.uda.ui.fragment.BaseFragment;

public class QAHeaderFragment extends BaseFragment {

	public static QAHeaderFragment newInstance() {
		return new QAHeaderFragment();
	}

	@Override
	public String getPageName() {
		return "QAHeaderFragment";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		disableBusRegistration();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ucenter_qa_header, container, false);
		v.findViewById(R.id.backup).setOnClickListener(new QAHeaderBackListener(this));
		return v;
	}
}
