/*
 * Lists the modules of one lesson and opens the chosen module. The course id, lesson id and
 * purchase flag come from the arguments or saved state. onStart starts a ModuleListLoader whenever
 * needsReload is set. showModules puts the list into a ModuleListAdapter and attaches a
 * ModuleItemClickListener over the same list. That listener either shows the lock dialog for a
 * locked module, or opens CourseInitActivity and sets needsReload so the list is reloaded on the
 * next onStart.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.course.ModuleSummary;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.ui.activity.course.CourseInitActivity;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Future;

/**
 * 课程目录
 */
public class CourseModuleFragment extends BaseFragment implements
		View.OnClickListener {
	private Dialog lockDialog;
	private int courseId;
	private boolean coursePurchased;
	private ModuleListAdapter adapter;
	private Future loadTask;
	private int lessonId;
	private ListView moduleList;
	View loadingView;
	/**
	 * Set true in onCreate and by ModuleItemClickListener after a module is opened, and cleared by
	 * onStart once a load has started.
	 */
	boolean needsReload = false;

	/**
	 * The keys stored here match those read in onCreate and written in onSaveInstanceState.
	 */
	public static CourseModuleFragment newInstance(int courseId, int lessonId, boolean purchased) {
		Bundle args = new Bundle();
		args.putInt("course_id", courseId);
		args.putInt("lesson_id", lessonId);
		args.putBoolean("course_is_purchased", purchased);
		CourseModuleFragment fragment = new CourseModuleFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Passes a fixed practice-mode value together with the course, lesson and module ids, the
	 * purchase flag and the module title.
	 */
	void openModule(ModuleSummary module) {
		Intent intent = new Intent(this.getActivity(), CourseInitActivity.class);
		intent.putExtra("_practice_mode", 1022);
		intent.putExtra("course_id", this.courseId);
		intent.putExtra("lesson_id", this.lessonId);
		intent.putExtra("module_id", module.getId());
		intent.putExtra("course_is_purchased", this.coursePurchased);
		intent.putExtra("title",module.getTitle());
		this.getActivity().startActivity(intent);
	}

	/**
	 * A null list is ignored. The adapter is created once. The click listener is replaced on every
	 * call so that it indexes the same list the adapter shows.
	 */
	void showModules(List modules) {
		if (modules == null) {
			return;
		} else {
			if (this.adapter == null) {
				this.adapter = new ModuleListAdapter(this);
				this.moduleList.setAdapter(this.adapter);
			}

			this.adapter.setModules(modules);
			this.moduleList
					.setOnItemClickListener(new ModuleItemClickListener(this, modules));
		}
	}

	/**
	 * Any showing dialog is dismissed before a new one is built. The dialog can be cancelled by
	 * back or by touching outside it, and its blank area, close button and tips text all go
	 * through onClick.
	 */
	final void showLockDialog() {
		if (this.lockDialog != null && this.lockDialog.isShowing()) {
			this.lockDialog.dismiss();
			lockDialog = null;
		}
		
		lockDialog = new Dialog(this.getActivity(), R.style.floatingDialog1);
		lockDialog.setContentView(R.layout.dialog_course_module_lock_tip);
		lockDialog.findViewById(R.id.blank).setOnClickListener(this);
		lockDialog.findViewById(R.id.close).setOnClickListener(this);
		lockDialog.findViewById(R.id.course_lesson_trial_tips)
				.setOnClickListener(this);
		lockDialog.setCancelable(true);
		lockDialog.setCanceledOnTouchOutside(true);
		lockDialog
				.setOnCancelListener(new DialogCancelListener(this));
		
		
		if (!lockDialog.isShowing()) {
			try {
				// Exceptions from show are swallowed, and the window layout below is still
				// adjusted.
				lockDialog.show();
			} catch (Exception e) {

			}

			Display d = this.getActivity().getWindowManager()
					.getDefaultDisplay();

			// The window attributes are set after show, stretching the dialog to the full display
			// width and pinning it to the top.
			WindowManager.LayoutParams p = lockDialog.getWindow().getAttributes();
			p.width = d.getWidth();
			p.gravity = Gravity.TOP;
			lockDialog.getWindow().setAttributes(p);
		}
	}

	@Override
	public String getPageName() {
		return "LessonModuleFragment";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.getActivity().finish();
			break;
		// All three lock-dialog views close the dialog if it is showing.
		case R.id.close:
		case R.id.blank:
		case R.id.course_lesson_trial_tips:
			if (this.lockDialog != null && this.lockDialog.isShowing()) {
				this.lockDialog.dismiss();
			}

			break;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh start reads the arguments, and a re-creation reads the values saved in
		// onSaveInstanceState.
		if (savedInstanceState == null) {
			this.courseId = this.getArguments().getInt(
					"course_id");
			this.lessonId = this.getArguments().getInt(
					"lesson_id");
			this.coursePurchased = this.getArguments().getBoolean(
					"course_is_purchased");
		} else {
			this.courseId =
					savedInstanceState.getInt("course_id");
			this.lessonId = savedInstanceState.getInt("lesson_id");
			this.coursePurchased = savedInstanceState.getBoolean(
					"course_is_purchased");
		}

		// Set on every create so that the first onStart loads the modules.
		this.needsReload = true;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.course_module_list, container, false);
		view.findViewById(R.id.back).setOnClickListener(this);
		moduleList = (ListView) view.findViewById(R.id.course_module_list);
		
		loadingView=view.findViewById(R.id.loading);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppUtils.cancelFuture(this.loadTask, true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("course_id", this.courseId);
		outState.putInt("lesson_id", this.lessonId);
		outState.putBoolean("course_is_purchased",
				this.coursePurchased);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (needsReload) {
			// Any earlier load is cancelled before the new Future replaces loadTask. The flag is
			// cleared so later onStart calls do not reload until a module is opened.
			AppUtils.cancelFuture(this.loadTask, true);
			this.loadTask = new ModuleListLoader(this, courseId,
					lessonId).execute(this.getApp().getTaskExecutor());
			needsReload=false;
		}

	}
}
