/*
 * Full-screen answer card dialog that lists answer sections and lets the user submit, go back, or
 * jump to one question. onCreate builds the view, the adapter and the single SelectItemRunnable.
 * onStart then loads the sections on the background executor through LoadGroupsTask, which pushes
 * them into the adapter. Tapping a question stores its record in the runnable, posts it to the
 * main handler 300 ms later and dismisses at once, so the listener hears of the choice after the
 * dialog has started closing. cancelAndDismiss stops both the load and any pending selection.
 */
package com.pelmetor.uda.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.report.AnswerRecord;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

/**
 * <p/>
 * 答题卡对话框
 */
public class AnswerCardDialog extends Dialog implements View.OnClickListener {
    AnswerCardAdapter adapter;
    /**
     * 加载分组信息的任务
     */
    private Future loadTask;
    /**
     * 题目点击任务
     */
    private SelectItemRunnable selectTask;
    /**
     * 答题卡状态监听器
     */
    AnswerCardListener listener;

    public AnswerCardDialog(Context context, int theme) {
        super(context, theme);
        // setup is an empty hook run from the constructor, before onCreate has inflated any views.
        setup();
    }

    protected void setup() {
    }

    public void setListener(AnswerCardListener listener) {
        this.listener = listener;
    }

    /**
     * 取消当前的异步任务并关闭对话框，如果有的话
     */
    public void cancelAndDismiss() {
        AppUtils.cancelFuture(loadTask, true);
        loadTask = null;
        UdaApplication.getInstance().getMainHandler().removeCallbacks(selectTask);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //提交练习按钮
            case R.id.submit :
                if (listener != null) {
                    listener.onSubmit();
                }
                break;
            //返回按钮
            case R.id.backup :
                dismiss();
                break;
            //点击某个题目
            case R.id.item :
                AnswerRecord item = (AnswerRecord) v.getTag();
                if (listener != null) {
                    // The same runnable serves every tap, so it reports whichever item was set
                    // last before it runs.
                    selectTask.setItem(item);
                    //在主线程延迟执行选择题目的回调
                    UdaApplication.getInstance().getMainHandler().postDelayed(selectTask, 300L);
                }
                // The dialog is dismissed even with no listener set, in which case nothing is
                // posted.
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置layout
        setContentView(R.layout.practice_answer_card);
        //保持对话框宽度为屏幕宽度，高度全屏
        Window window = getWindow();
        window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        //加载动画
        window.setWindowAnimations(R.style.SlideUpDownStyle);

        ListView dataList = (ListView) findViewById(R.id.content_list);
        //数据适配器
        adapter = new AnswerCardAdapter(this);
        dataList.setAdapter(adapter);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.backup).setOnClickListener(this);
        selectTask = new SelectItemRunnable(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //加载分组信息
        if (loadTask == null || loadTask.isDone()) {
            loadTask = new LoadGroupsTask(this).execute(UdaApplication.getInstance().getBackgroundExecutor());
        }
    }
}
