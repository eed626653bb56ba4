/*
 * Collects a correction text for a target described by three ints and sends it in the background.
 * The target values arrive as arguments from newInstance and are read in onCreate, which prefers
 * saved state. They are saved again under the same keys so they survive recreation. The submit
 * button validates the trimmed text and starts ErratumSubmitTask, which owns the progress display
 * and finishes the activity on success.
 */
package com.pelmetor.uda.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.util.AppUtils;

public class ErratumSubmitFragment extends BaseFragment implements View.OnClickListener{
	
	
	private EditText contentInput;
	private int targetId;
	private int targetKind;
	private int targetType;
	
	public static Fragment newInstance(int targetId, int targetKind, int targetType){
		Fragment fragment = new ErratumSubmitFragment();
		Bundle args = new Bundle();
		args.putInt("arg_target_id", targetId);
		args.putInt("arg_target_kind", targetKind);
		args.putInt("arg_target_type", targetType);
		fragment.setArguments(args);
		return fragment;
	}
	
	private void submitErratum(){
		String content = contentInput.getText().toString().trim();
		// The weighted length is measured after trimming, so spaces cannot make up the minimum of
		// 10. Shorter text only shows a toast, and no request is sent.
		if(AppUtils.getWeightedLength(content) < 10){
			Toast.makeText(getActivity(),  R.string.erratum_word_short, Toast.LENGTH_SHORT).show();
			return;
		}
		// The success stat is recorded here, before the task runs. It therefore counts every
		// submission that passes validation, whatever the server call returns later.
		getApp().getStatsManager().trackCorrectSuccess(getActivity());
		new ErratumSubmitTask(this, targetId, targetKind, targetType, content).execute(getApp().getTaskExecutor());
	}
	

	@Override
	public String getPageName() {
		return "ErratumSubmitFragment";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backup:
			getActivity().finish();
			break;
		case R.id.submit:
			submitErratum();
			break;
		}
		
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state uses the same keys as the arguments, so either source fills the same three
		// fields.
		if(savedInstanceState != null){
			targetId = savedInstanceState.getInt("arg_target_id");
			targetKind = savedInstanceState.getInt("arg_target_kind");
			targetType = savedInstanceState.getInt("arg_target_type");
		}else{
			targetId = getArguments().getInt("arg_target_id");
			targetKind = getArguments().getInt("arg_target_kind");
			targetType = getArguments().getInt("arg_target_type");
		}
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.erratum_submit, container, false);
		contentInput = (EditText) rootView.findViewById(R.id.erratum_content);
		rootView.findViewById(R.id.backup).setOnClickListener(this);
		rootView.findViewById(R.id.submit).setOnClickListener(this);
		return rootView;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("arg_target_id", targetId);
		outState.putInt("arg_target_kind", targetKind);
		outState.putInt("arg_target_type", targetType);
	}

}
