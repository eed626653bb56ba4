/*
 * Result screen for modes 11 and 100004: it hides the time, repeat, share and gap views of the
 * shared layout and shows a count of correct answers in place of the accuracy. When fromSource is
 * 1, it first fetches the practice's questions with FetchQuestionsTask, which then starts the list
 * load that the base class skips for this case. Sharing sends text only, without the screenshot.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.component.share.ShareData;
import com.pelmetor.uda.report.ExerciseResult;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

public class PracticeResultFragment extends PracticeResultBaseFragment{

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

		// Uses the same layout as the other result screens; each view hidden below must exist in
		// it, because findViewById would return null.
		rootView9 = inflater.inflate(R.layout.practice_flush_result, parent, false);
		rootView9.findViewById(R.id.minute_label).setVisibility(View.GONE);
		rootView9.findViewById(R.id.minute).setVisibility(View.GONE);
		rootView9.findViewById(R.id.repeat).setVisibility(View.GONE);
		rootView9.findViewById(R.id.share).setVisibility(View.GONE);
		rootView9.findViewById(R.id.gap1).setVisibility(View.GONE);
		rootView9.findViewById(R.id.gap2).setVisibility(View.GONE);
		return rootView9;
	}


	@Override
	public String getPageName() {
		return "PracticeResultFragment";
	}

	@Override
	protected void bindResult(ExerciseResult result) {
		super.bindResult(result);
		if (result != null){
			// The base bindResult has just written the accuracy into correct_percent; this
			// replaces it with the correct count and changes the label, so a result shows 7
			// instead of 70%.
			View v = rootView9.findViewById(R.id.correct_percent);
			if (v != null) {
				((TextView)v).setText(result.getCorrectCount()+"");
			}
			v = rootView9.findViewById(R.id.correct_ratio_label);
			if (v != null) {
				((TextView)v).setText("道正确");
			}
			v = rootView9.findViewById(R.id.title);
			if (v != null) {
				((TextView)v).setText(getResources().getString(R.string.flush_report));
			}
		}

	}

	private View rootView9;

	/**
	 * Sets only the title, summary and target URL, so no screenshot file is written.
	 */
	@Override
	public ShareData getData() {
		ShareContent content = new ShareContent();
		content.setTitle(getShareTitle());
		content.setSummary(getShareContent());
		content.setTargetUrl(getApp().getProperty("url.deepshare.href"));
		return content;
	}

	@Override
	protected String getShareTitle() {
		return getString(R.string.composition_result_share_title);
	}

	@Override
	protected String getShareContent() {
		return getString(R.string.composition_result_share_content);
	}

	/**
	 * Finishes the activity without starting another one and leaves recordOnDestroy true, so the
	 * base onDestroy still starts ClearListTask.
	 */
	@Override
	protected void navigateNext() {

		getActivity().finish();
	}

	/**
	 * Kept separate from the base loadTask, which FetchQuestionsTask overwrites with its
	 * ListLoadTask; it is cancelled after the base onDestroy has run.
	 */
	private Future loadTask2;
	/**
	 * Read from the _id argument; FetchQuestionsTask uses it to request the report.
	 */
	int practiceId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			Bundle bundle = getArguments();
			fromSource = bundle.getInt("_from");
			practiceId = getArguments().getInt("_id");
		} else {
			fromSource = savedInstanceState.getInt("_from");
			practiceId = savedInstanceState.getInt("_id");
		}
		// fromSource is set here, before onActivityCreated, where the base class checks it to skip
		// its own list load; the fetch runs on the app's task executor.
		if (fromSource == 1) {
			loadTask2 = new FetchQuestionsTask(this)
					.execute(getApp().getTaskExecutor());
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppUtils.cancelFuture(loadTask2, true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("_from", fromSource);
		outState.putInt("_id", practiceId);
	}
}
