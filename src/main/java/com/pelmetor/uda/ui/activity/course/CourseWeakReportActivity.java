/*
 * Shows a weak-knowledge report for one course lesson and lets the user start a practice on those
 * weak points. Ids and flags come from intent extras or, after recreation, from the saved state
 * under the same keys. The needsReload flag drives loading: onCreate sets it, onStart then runs a
 * LoadWeakReportTask on the app's task executor, and that task calls bindReport to fill the header
 * and the list. Starting the practice sets the flag again, so the report is fetched again when the
 * user comes back, and onDestroy cancels any load still running.
 */
package com.pelmetor.uda.ui.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelmetor.uda.f.course.WeakKnowledgeInfo;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

public class CourseWeakReportActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Progress view that LoadWeakReportTask shows before loading and hides when it finishes.
     */
    View loadingView;
    /**
     * Handle to the current load, kept so that a new load or onDestroy can cancel it.
     */
    private Future loadFuture;
    private boolean isCoursePurchased = false;

    private TextView masterRateText; // 掌握率
    private TextView weakKnowledgeCountText; // 薄弱知识点个数
    private ImageView masterLevelImage; // 掌握程度图片
    private TextView masterLevelDescText; // 掌握程度文字描述

    private TextView weakListTitleText; // 薄弱知识点列表标题
    private ListView weakListView; // 薄弱知识点列表

    private TextView toSummaryButton; // 进入薄弱知识点练习按钮

    private int practiceMode;
    private int subjectId;
    int courseId;
    int lessonId;
    private int moduleId;
    private boolean isWeakSummary = false;
    private WeakKnowledgeAdapter adapter;
    /**
     * When true, the next onStart starts a fresh report load and then clears the flag.
     */
    private boolean needsReload = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.to_weak_summary:
                launchCourseInit();
                break;
            default:
                break;
        }

    }

    /**
     * Opens CourseInitActivity with practice mode 1022 and this screen's ids and flags, whatever
     * value practiceMode holds.
     */
    private void launchCourseInit() {
        Intent intent = new Intent(this, CourseInitActivity.class);
        intent.putExtra("_practice_mode", 1022);
        intent.putExtra("course_id", courseId);
        intent.putExtra("lesson_id", lessonId);
        intent.putExtra("module_id", moduleId);
        intent.putExtra("course_is_purchased", isCoursePurchased);
        intent.putExtra("is_weak_summary", isWeakSummary);
        startActivity(intent);
        // Marks the report as stale, so onStart reloads it when the user returns from the
        // practice.
        needsReload = true;
    }

    /**
     * 绑定薄弱知识点报告
     */
    void bindReport(WeakKnowledgeInfo weakKnowledgeInfo) {
        // A null report leaves the current views as they are.
        if (weakKnowledgeInfo != null) {
            // 基本信息的绑定
            masterRateText.setText(String.valueOf(weakKnowledgeInfo.getProgress()));
            weakKnowledgeCountText.setText(String.valueOf(weakKnowledgeInfo.getWeakKnowledgeCount()));
            // Copies the app's default image options and shows default_img while loading, on
            // failure and for an empty URL.
            DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                    .cloneFrom(getApp().getImageOptions())
                    .showImageOnLoading(R.drawable.default_img)
                    .showImageOnFail(R.drawable.default_img)
                    .showImageForEmptyUri(R.drawable.default_img)
                    .build();
            getApp().getImageLoader().displayImage(weakKnowledgeInfo.getLevelImgUrl(), masterLevelImage, displayImageOptions);
            masterLevelDescText.setText(weakKnowledgeInfo.getLevel());

            // 薄弱知识点列表的绑定
            weakListTitleText.setText(String.format(getString(R.string.course_weak_knowledge_list_title), weakKnowledgeInfo.getWeakKnowledgeCount()));
            // The adapter is created and attached once, and later reloads only swap its items,
            // which notifies the list.
            if (adapter == null) {
                adapter = new WeakKnowledgeAdapter(this);
                weakListView.setAdapter(adapter);
            }
            adapter.setItems(weakKnowledgeInfo.getWeakKnowledges());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restored values take priority over the intent. Here a missing int reads as 0, while the
        // intent path defaults the practice mode to 1022.
        if (savedInstanceState != null) {
            practiceMode = savedInstanceState.getInt("_practice_mode");
            subjectId = savedInstanceState.getInt("_subject");
            courseId = savedInstanceState.getInt("course_id", 0);
            lessonId = savedInstanceState.getInt("lesson_id", 0);
            moduleId = savedInstanceState.getInt("module_id", 0);
            isWeakSummary = savedInstanceState.getBoolean("is_weak_summary");
            isCoursePurchased = savedInstanceState.getBoolean("course_is_purchased");

        } else {
            Intent intent = getIntent();
            practiceMode = intent.getIntExtra("_practice_mode", 1022);
            subjectId = intent.getIntExtra("_subject", 0);
            courseId = intent.getIntExtra("course_id", 0);
            lessonId = intent.getIntExtra("lesson_id", 0);
            moduleId = intent.getIntExtra("module_id", 0);
            isWeakSummary = intent.getBooleanExtra("is_weak_summary", false);
            isCoursePurchased = intent.getBooleanExtra("course_is_purchased", false);
        }

        setContentView(R.layout.course_lesson_weak_report);

        // 通用头部
        findViewById(R.id.back).setOnClickListener(this);

        // 基本信息
        masterRateText = (TextView) findViewById(R.id.lesson_master_rate);
        weakKnowledgeCountText = (TextView) findViewById(R.id.lesson_weak_knowledge_count);
        masterLevelImage = (ImageView) findViewById(R.id.lesson_master_level_img);
        masterLevelDescText = (TextView) findViewById(R.id.lesson_master_level_desc);

        // 薄弱知识点列表
        weakListTitleText = (TextView) findViewById(R.id.course_weak_knowledge_list_title);
        weakListView = (ListView) findViewById(R.id.course_weak_knowledge_list);

        toSummaryButton = (TextView) findViewById(R.id.to_weak_summary);

        loadingView = findViewById(R.id.loading);

        toSummaryButton.setOnClickListener(this);

        // Makes sure the first onStart after creation loads the report.
        needsReload = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any load still in progress when the screen is destroyed.
        AppUtils.cancelFuture(loadFuture, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the same keys that onCreate reads back, so a recreated screen keeps its course,
        // lesson, module and flags.
        outState.putBoolean("is_weak_summary", isWeakSummary);
        outState.putInt("_practice_mode", practiceMode);
        outState.putInt("_subject", subjectId);
        outState.putInt("course_id", courseId);
        outState.putInt("lesson_id", lessonId);
        outState.putInt("module_id", moduleId);
        outState.putBoolean("course_is_purchased", isCoursePurchased);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (needsReload) {
            // Cancels the previous load before starting a new one, so only the newest handle is
            // kept.
            AppUtils.cancelFuture(loadFuture, true);
            loadFuture = new LoadWeakReportTask(this).execute(getApp().getTaskExecutor());
            // Cleared right away, so later onStart calls skip loading until needsReload is set
            // again.
            needsReload = false;
        }
    }
}
