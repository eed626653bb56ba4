/*
 * Base of the practice result screens: a static factory picks a subclass by practice mode and
 * packs every parameter into the argument bundle. onCreate reads these values back, or reads them
 * from saved state, and parses the result JSON into an ExerciseResult. onCreateView asks the
 * subclass for its layout, and onActivityCreated starts a ListLoadTask in the background.
 * bindResult wires the buttons to one shared ResultButtonListener and fills the statistics and
 * answer list. onDestroy cancels the load and, unless navigateNext cleared recordOnDestroy, starts
 * a ClearListTask.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.task.MissionDialogManager;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.component.share.ShareData;
import com.pelmetor.uda.component.share.ShareDataProvider;
import com.pelmetor.uda.component.share.SharePanel;
import com.pelmetor.uda.storage.QuestionStore;
import com.pelmetor.uda.report.ExerciseResult;
import com.pelmetor.uda.ui.activity.challenge.ChallengeHomeActivity;
import com.pelmetor.uda.ui.activity.practice.PracticeInitActivity;
import com.pelmetor.uda.ui.activity.practice.PracticeReviewActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.ui.fragment.course.CourseExamResultFragment;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.uda.util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.concurrent.Future;

import org.json.JSONObject;

public abstract class PracticeResultBaseFragment extends BaseFragment implements ShareDataProvider{

	private int subjectId;
	private int practiceType;
	private int practiceMode;
	private String practiceTitle;
	/**
	 * Root view returned by createView, used by bindResult and getData and exposed to subclasses
	 * through getRootView; it is null until onCreateView.
	 */
	private View rootView6;
	private AnswerGroupAdapter adapter;

	/**
	 * Future of the running list load; FetchQuestionsTask can replace it, and onDestroy cancels
	 * whatever it holds.
	 */
	protected Future loadTask;
    /**
     * Only PracticeResultFragment sets this, from the _from argument; onActivityCreated checks it
     * to decide whether the list load starts there.
     */
    protected int fromSource;


	/**
	 * Chooses the fragment by practiceMode: 10 gives ChallengeResultFragment; 0 and any unlisted
	 * mode give PracticeBrushResultFragment; 5, 6, 7 and 9 give ResultMockExamFragment; 11 and
	 * 100004 give PracticeResultFragment; 1023 uses the CourseExamResultFragment factory. For
	 * example, mode 6 returns a ResultMockExamFragment. Every argument is then written under fixed
	 * keys that onCreate and the subclasses read back.
	 */
	public static Fragment newInstance(int subjectId, int practiceMode,
			int practiceType, String practiceTitle, String result
            , int courseId, boolean isWeakSummary, int fromSource, int id) {
		Fragment f;
		switch (practiceMode) {

		case 10:
			f = new ChallengeResultFragment();
			break;
		case 0:
			f = new PracticeBrushResultFragment();
			break;
		case 5:
		case 6:
		case 7:
		case 9:
			f = new ResultMockExamFragment();
			break;
		case 11:
		case 100004:
			f = new PracticeResultFragment();
			break;
		case 1023:
			f = CourseExamResultFragment.newInstance(courseId,isWeakSummary,practiceTitle);
			break;
		default:
			f = new PracticeBrushResultFragment();
		}
		Bundle args = new Bundle();
		args.putInt("_subject", subjectId);
		args.putInt("_practice_type", practiceType);
		args.putInt("_practice_mode", practiceMode);
		args.putString("practice_result", result);
		args.putString("_practice_title", practiceTitle);
        args.putInt("course_id", courseId);
        args.putBoolean("is_weak_summary", isWeakSummary);
        args.putInt("_from", fromSource);
        args.putInt("_id", id);

		f.setArguments(args);
		return f;
	}

	protected abstract View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState);

	/**
	 * Writes today's date through the date_format string, followed by the weekday name.
	 * Calendar.MONTH counts from zero, hence the +1. DAY_OF_WEEK runs from 1 for Sunday to 7,
	 * hence the -1 when indexing date_array, so a Sunday picks element 0.
	 */
	protected void setDateText(TextView calendar) {
		Calendar c = Calendar.getInstance();
		String weekDayString = getResources().getStringArray(
				R.array.date_array)[c.get(Calendar.DAY_OF_WEEK) - 1];
		calendar.setText(getResources().getString(R.string.date_format,
				c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
				c.get(Calendar.DAY_OF_MONTH))
				+ " " + weekDayString);

	}
	/**
	 * Parsed in onCreate from the arguments or saved state, replaced by bindResult, and serialised
	 * again in onSaveInstanceState.
	 */
	ExerciseResult result;

	/**
	 * Stores the result and, when it is non-null, attaches the shared listener to the buttons and
	 * fills whichever statistic views the layout has. It needs rootView6, so it must run after
	 * onCreateView. Every layout used here must contain the backup button and the
	 * answer_card_result list, because both are used without a check.
	 */
	protected void bindResult(ExerciseResult result) {

		this.result = result;

		if (this.result != null) {
			
			View backup = rootView6.findViewById(R.id.backup);
			backup.setOnClickListener(clickListener);

			View repeat = rootView6.findViewById(R.id.repeat);
			if (repeat!=null)
			repeat.setOnClickListener(clickListener);
			
			View lookUpAnalysis = rootView6.findViewById(R.id.look_up_analysis);
			if (lookUpAnalysis!=null)
			lookUpAnalysis.setOnClickListener(clickListener);
			
			View share = rootView6.findViewById(R.id.share);
			if (share != null) {
				share.setOnClickListener(clickListener);
			}

			View v = rootView6.findViewById(R.id.calendar);
			if (v != null) {
				setDateText((TextView)v);
			}
			

			v = rootView6.findViewById(R.id.correct_percent);
			// Accuracy is shown with a percent sign, so 80 becomes "80%"; PracticeResultFragment
			// then overwrites this view with the correct count.
			if (v != null) {
				((TextView)v).setText(result.getAccuracy() + "%");
			}
			
			v = rootView6.findViewById(R.id.all_count);
			if (v != null) {
				((TextView)v).setText(result.getQuestionCount()+"");
			}
			
			v = rootView6.findViewById(R.id.minute);
			if (v != null) {
				((TextView)v).setText(result.getDurationMinutes()+"");
			}
			
			v = rootView6.findViewById(R.id.practice_title);
			if (v != null) {
				UdaApplication.getInstance().getRichTextConfig().display((TextView)v, practiceTitle);
			}

			ListView listView = (ListView)rootView6.findViewById(R.id.answer_card_result);

			// A new footer is added on every call, so binding twice against the same view adds a
			// second footer.
			View listFooter = LayoutInflater.from(getActivity()).inflate(R.layout.practice_result_footer, listView, false);
			listView.addFooterView(listFooter);
			// Subclasses override createAdapter to supply a different adapter.
			adapter = createAdapter();
			listView.setAdapter(adapter);

			adapter.setItems(result.getSections());

		}
	}

	protected AnswerGroupAdapter createAdapter(){
		return new AnswerGroupAdapter(this);
	}

	/**
	 * Logs the analysis view, then opens PracticeReviewActivity with this result's subject, type
	 * and title and the fixed review mode 100001; from becomes the practice path extra, which
	 * ResultButtonListener passes as "/min".
	 */
	protected void openReview(String from) {

		getApp().getStatsManager().trackViewAnalysis(getActivity(), subjectId,practiceType,practiceMode);

		Intent i = new Intent(getActivity(), PracticeReviewActivity.class);
		i.putExtra("_subject", subjectId);
		int reviewMode = 100001;
		i.putExtra("_practice_mode", reviewMode);
		i.putExtra("_practice_type", practiceType);
		i.putExtra("_practice_title", practiceTitle);
		i.putExtra("_practice_path", from);
		startActivity(i);
	}

	protected View.OnClickListener getClickListener(){
		return clickListener;
	}

	/**
	 * A single listener is shared by every result button; it dispatches on the view id to
	 * closeActivity, onShare, openReview or navigateNext.
	 */
	private View.OnClickListener clickListener = new ResultButtonListener(this);

	protected void closeActivity(){
		getActivity().finish();
	}

	/**
	 * Logs the share, then opens the share panel with this fragment as data provider, so the panel
	 * gets its content from getData.
	 */
	protected void onShare(){
		getApp().getStatsManager().trackShareExerciseResult(getActivity(), subjectId,practiceType,practiceMode);
		SharePanel.show(getActivity(), this, SharePanel.createHandler(getActivity()));
	}


	protected View getRootView(){
		return rootView6;
	}

	@Override
	public ShareData getData() {
		ShareContent c = new ShareContent();
		c.setTitle(getShareTitle());
		c.setSummary(getShareContent());
		
		
		//save screenshot
		View v = rootView6.findViewById(R.id.statics_panel);
		Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
		Canvas c1 = new Canvas(bmp);
		v.draw(c1);
		// Detaches the bitmap from the canvas before the bitmap is compressed and recycled.
		c1.setBitmap(null);
		
		FileOutputStream in = null;

		try {
			// The file name is fixed, so each share overwrites the previous screenshot; if writing
			// fails, no image URL is set.
			File file = new File(getApp().getViewComponent().getImageDir(), "tmp_jpg");
			
			in = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 75, in);
			bmp.recycle();
			c.setImageUrl(Uri.fromFile(file).toString());
		} catch (Exception e) {
		} finally {
			IoUtils.closeQuietly(in);
		}
		c.setTargetUrl(getApp().getProperty("url.deepshare.href"));
		return c;
	}

	protected abstract String getShareTitle();

	protected abstract String getShareContent();

	/**
	 * Mode 10 returns to ChallengeHomeActivity. Every other mode restarts practice in
	 * PracticeInitActivity with the same subject, title, mode and type, clearing recordOnDestroy
	 * first so onDestroy skips the ClearListTask. Both branches finish the current activity.
	 */
	protected void navigateNext() {
		if (getPracticeMode() == 10) {
			startActivity(new Intent(getActivity(), ChallengeHomeActivity.class));
			getActivity().finish();
		} else {
			recordOnDestroy = false;
			Intent intent = new Intent(getActivity(), PracticeInitActivity.class);
			intent.putExtra("_subject", subjectId);
			intent.putExtra("_practice_title", practiceTitle);
			intent.putExtra("_practice_mode", getPracticeMode());
			intent.putExtra("_practice_type", practiceType);
			intent.putExtra("_practice_title", practiceTitle);

			startActivity(intent);
			getActivity().finish();
		}
	}

	public QuestionStore getDataStore(){
		return UdaApplication.getInstance().getDataStore();
	}

	/**
	 * When true, onDestroy starts a ClearListTask; only the non-challenge branch of navigateNext
	 * sets it to false.
	 */
	private boolean recordOnDestroy = true;

	protected int getPracticeType() {
		return practiceType;
	}

	protected int getPracticeMode() {
		return practiceMode;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The list load starts here for every subclass except a PracticeResultFragment with
		// fromSource 1. That fragment's FetchQuestionsTask starts the ListLoadTask itself once the
		// questions are stored.
		if (!(this instanceof PracticeResultFragment) || fromSource != 1) {
            loadTask = new ListLoadTask(this).execute(
                UdaApplication.getInstance().getBackgroundExecutor());
        }
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards every activity result to the share panel's handler.
		SharePanel.handleActivityResult(data, requestCode, SharePanel.createHandler(getActivity()));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fresh fragment reads its values from the arguments; a recreated one reads the same
		// keys from the state that onSaveInstanceState wrote. A missing or unparsable result
		// string leaves result null.
		if (savedInstanceState == null) {
			Bundle bundle = getArguments();
			subjectId = bundle.getInt("_subject");
			practiceType = bundle.getInt("_practice_type");
			practiceMode = bundle.getInt("_practice_mode");
			practiceTitle = bundle.getString("_practice_title");
			String res = bundle.getString("practice_result");
			if (res != null) {
				try {
					this.result = ExerciseResult.createResult(practiceMode,new JSONObject(res));
				} catch (Exception e) {

				}
			}

		} else {
			subjectId = savedInstanceState.getInt("_subject");
			practiceType = savedInstanceState.getInt("_practice_type");
			practiceMode = savedInstanceState.getInt("_practice_mode");
			practiceTitle = savedInstanceState.getString("_practice_title");
			String res = savedInstanceState.getString("practice_result");
			if (res != null) {
				try {
					this.result = ExerciseResult.createResult(practiceMode,new JSONObject(res));
				} catch (Exception e) {

				}
			}
		}

		//检查任务完成情况
		MissionDialogManager.getInstance().checkMissionComplete(getActivity());
		//领取确认领取奖励弹框检查
		MissionDialogManager.getInstance().checkReward(getActivity());
		// The mission checks and result tracking run on every onCreate, including recreation from
		// saved state.
		getApp().getStatsManager().trackExerciseResult(getActivity(),subjectId,practiceType,practiceMode);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		rootView6 = createView(inflater, parent, savedInstanceState);
		// An empty or null title hides the title view, so every layout must contain
		// practice_title.
		if (TextUtils.isEmpty(practiceTitle)) {
			rootView6.findViewById(R.id.practice_title).setVisibility(View.GONE);
		}
		return rootView6;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Cancels the running load with interruption allowed, then drops the reference.
		AppUtils.cancelFuture(loadTask, true);
		loadTask = null;

		if (recordOnDestroy) {
			new ClearListTask(this).execute(getApp().getBackgroundExecutor());
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("_subject", subjectId);
		outState.putInt("_practice_type", practiceType);
		outState.putInt("_practice_mode", practiceMode);
		outState.putString("_practice_title", practiceTitle);
		if (result != null) {
			// The base class saves only these keys; PracticeResultFragment saves _from and _id
			// itself.
			outState.putString("practice_result", result.toJsonString());
		}
	}
	
	protected ExerciseResult getResult() {
		return result;
	}
}
