/*
 * Result page for a module test, built from a JSON result string passed as an argument. onCreate
 * parses that string into moduleResult. Once the activity exists, a ModuleResultLoader fetches the
 * step list. For ordinary results a ModuleScoreLoader then fetches the progress and next module
 * id; weak-summary results compute their score locally through getScorePercent. On success both
 * paths end in updateView, which fills the header, score and buttons and attaches the step list.
 * The buttons open a review, continue to the next module's initialisation page, or close the
 * activity.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.course.WeakSummary;
import com.pelmetor.uda.model.question.base.ResultBase;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.f.c.mapping.view.LessonView;
import com.pelmetor.uda.f.c.mapping.view.ProgressCardView;
import com.pelmetor.uda.course.step.Step;
import com.pelmetor.uda.ui.activity.course.CourseInitActivity;
import com.pelmetor.uda.ui.activity.practice.BasePracticeActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课时测试结果页面。
 */
public class ModuleResultFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * 创建课时测试结果页面。
	 * 
	 * @param moduleResult 测试结果的JSON字符串
	 * @return {@link ModuleResultFragment}
	 */
	public static Fragment newInstance(String moduleResult) {
		final Fragment fragment = new ModuleResultFragment();
		final Bundle bundle = new Bundle();
		bundle.putString("course_module_result", moduleResult);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Package-visible so that ModuleResultLoader can store the score task here; it is cancelled in
	 * onDestroy.
	 */
	Future statsFuture;
	private Future listFuture;
	private View rootView;
	private TextView titleView, scoreView, summaryView, reviewButton, nextButton;
	private ListView itemList;

	/**
	 * Shared with the loaders, which show and hide it around their work.
	 */
	View loadingView;

	/**
	 * The parsed test result. It stays null if the argument fails to parse; the loaders then
	 * change nothing, and updateView fills no text.
	 */
	WeakSummary moduleResult;

	/**
	 * 打开课程结构初始化页面
	 */
	private void openCourseInit() {
		// Opens the initialisation page for the next module of the same course and lesson, then
		// finishes this activity so that Back does not return to the result.
		final Intent intent = new Intent(getActivity(), CourseInitActivity.class);
		intent.putExtra("_practice_mode", 1022);
		intent.putExtra("course_id", moduleResult.getCourseId());
		intent.putExtra("lesson_id", moduleResult.getLessonId());
		intent.putExtra("module_id", moduleResult.getNextModuleId());
		getActivity().startActivity(intent);
		getActivity().finish();
	}

	final void updateView() {
		if (moduleResult != null) {
			// Progress comes either from the server score or from getScorePercent, depending on
			// whether this is a weak summary.
			scoreView.setText(moduleResult.getProgress() + "%");
			// 显示完成提示信息
			summaryView.setVisibility(View.VISIBLE);
			// 是否为薄弱知识点结果汇总
			if (!moduleResult.isWeakSummary()) { // 不是薄弱知识点汇总
				titleView.setText(R.string.course_module_completed);
				reviewButton.setVisibility(View.VISIBLE);
				summaryView.setText(moduleResult.getTitleText());
				// 如果是课时的最后一个，则按钮显示「返回课程」
				if (moduleResult.getNextModuleId() == 0) {
					nextButton.setText(R.string.course_module_result_back);
				} else {
					nextButton.setText(R.string.course_module_result_next);
				}
			} else { // 薄弱知识点汇总结果
				titleView.setText(R.string.course_lesson_weak_summary_result);
				summaryView.setText(R.string.course_lesson_weak_summary);
				reviewButton.setVisibility(View.GONE);
				nextButton.setText(R.string.course_weak_result_back);
			}
		}

		// The adapter and click listener are attached even when moduleResult is null; in that case
		// the list is empty.
		itemList.setAdapter(new ModuleItemAdapter(this));
		itemList.setOnItemClickListener(new ResultItemClickListener(this));
	}

	/**
	 * 获取测试得分百分比
	 * 
	 * @return
	 */
	final int getScorePercent() {
		// Answer-card and video steps each add 1 when their state result is locked, and question
		// steps add AppUtils.getCorrectRatio. The sum is divided by the step count and truncated
		// to a whole percent. For example, 4 steps with 3 locked give 3 / 4 * 100 = 75, and 3
		// steps with 1 locked give 33.33, which is returned as 33.
		int ret = 0;
		if (moduleResult != null) {
			List<Step> steps = moduleResult.getChildren();
			if (steps != null && steps.size() > 0) {
				// total equals steps.size() and is above zero here, so the division below is never
				// by zero.
				int total = moduleResult.getChildren().size();
				float correct = 0;
				ResultBase result;
				for (int i = 0; i < total; i++) {
					Step step = steps.get(i);
					// Unknown kinds add nothing but still count in total, which lowers the
					// percentage.
					switch (step.getStepKind()) {
					case 1: // 答题卡
						ProgressCardView progressCard = (ProgressCardView) step.getContent();
						if (progressCard == null) {
							break;
						}
						// A missing card or a missing state leaves the step at zero.
						result = (ResultBase) progressCard.getState();
						if (result == null) {
							break;
						}

						if (result.isLocked()) {
							correct += 1;
						}
						break;
					case 2: // 题目
						CourseCardView card = (CourseCardView) step.getContent();
						if (card != null) {
							correct += AppUtils.getCorrectRatio(card);
						}
						break;
					case 3: // 视频
						LessonView lessonCard = (LessonView) step.getContent();
						if (lessonCard == null) {
							break;
						}
						result = (ResultBase) lessonCard.getState();
						if (result == null) {
							break;
						}
						if (result.isLocked()) {
							correct += 1;
						}
						break;
					}
				}

				// The float division happens before the int cast, so the result is truncated
				// toward zero rather than rounded.
				ret = (int) (correct / total * 100);
			}
		}

		return ret;
	}

	@Override
	public String getPageName() {
		return "ModuleResultFragment";
	}

	protected void openReview(String path) {
		// Mode 100005 both chooses the activity class and travels as the mode extra. Request code
		// 272 is matched in onActivityResult.
		final Class<?> activityClass = BasePracticeActivity.getActivityClass(100005);
		final Intent intent = new Intent(getActivity(), activityClass);
		intent.putExtra("_practice_title", moduleResult.getTitleText());
		intent.putExtra("_practice_mode", 100005);
		intent.putExtra("_practice_path", path);
		startActivityForResult(intent, 272);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so the views the loaders touch already exist. The future is
		// kept so onDestroy can cancel the task.
		listFuture = new ModuleResultLoader(ModuleResultFragment.this).execute(getApp().getTaskExecutor());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful return from the review closes this page as well.
		if (requestCode == 272 && resultCode == Activity.RESULT_OK
				&& getActivity() != null) {
			getActivity().finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backup:
			getActivity().finish();
			break;
		case R.id.course_module_result_review:
			openReview("/0");
			break;
		case R.id.course_module_result_next:
			// Continuing is possible only for an ordinary result that has a next module. Otherwise
			// the button closes the activity, which matches the back label set in updateView.
			if (moduleResult != null && !moduleResult.isWeakSummary() // 不是薄弱知识点汇总结果
					&& moduleResult.getNextModuleId() != 0) { // 不是课时的最后一个
				openCourseInit();
			} else {
				getActivity().finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String moduleInfo;
		// Saved state, written by onSaveInstanceState, takes priority over the original argument.
		if (savedInstanceState == null) {
			moduleInfo = getArguments().getString("course_module_result");
		} else {
			moduleInfo = savedInstanceState.getString("course_module_result");
		}

		try {
			// A parse failure is swallowed and leaves moduleResult null.
			moduleResult = WeakSummary.parse(new JSONObject(moduleInfo));
		} catch (JSONException ignore) {
		}
	}

	@Override
	public @Nullable View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.course_card_result, parent, false);
		rootView.findViewById(R.id.backup).setOnClickListener(this);
		titleView = (TextView) rootView.findViewById(R.id.title);
		scoreView = (TextView) rootView.findViewById(R.id.course_module_result);
		summaryView = (TextView) rootView.findViewById(R.id.course_module_title);
		itemList = (ListView) rootView.findViewById(R.id.course_module_card_list);

		reviewButton = (TextView) rootView.findViewById(R.id.course_module_result_review);
		nextButton = (TextView) rootView.findViewById(R.id.course_module_result_next);
		loadingView = rootView.findViewById(R.id.loading);

		reviewButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppUtils.cancelFuture(statsFuture, true);
		AppUtils.cancelFuture(listFuture, true);
		statsFuture = null;
		listFuture = null;
		rootView = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (moduleResult != null) {
			// Stored under the key onCreate reads from saved state; nothing is saved if parsing
			// failed.
			outState.putString("course_module_result", moduleResult.toJsonString());
		}
	}
}
