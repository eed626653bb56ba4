/*
 * Shows one question card in a fragment. onCreate parses the card from the JSON stored under
 * "_question", and onCreateView returns a loading layout while it builds the real content view.
 * setQuestion later swaps that content in. A card whose stem is already present is shown at once
 * in onActivityCreated; otherwise a QuestionLoadTask fetches it and calls setQuestion on success.
 * Subclasses supply the content layout, bind the card into it and display its question id, while
 * this class wires the back, share and collect buttons through one shared QuestionClickListener.
 */
package com.pelmetor.uda.ui.fragment.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.share.SharePanel;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

public abstract class BaseQuestionFragment extends BaseFragment {
    /**
     * Package-private so QuestionClickListener and QuestionLoadTask can read it; onCreate
     * guarantees it is non-null afterwards.
     */
    CourseCardView question;
    /**
     * contentView is built in onCreateView but is attached to the root only by setQuestion.
     */
    private View contentView, backupButton;
    private Future loadTask;
    private View.OnClickListener clickListener = new QuestionClickListener(this);
    /**
     * Lets hideHeader be called before the view exists; onCreateView applies the flag when it
     * builds the content.
     */
    private boolean headerHidden = false;

    /**
     * 根据字符串查找卡片并返回其Fragment。
     */
    public static Fragment createForId(String id) {
        CourseCardView question = UdaApplication.getInstance().getSessionManager().
                parseFromString(id);
        return question.getFragment();
    }

    /**
     * Must run after setQuestion has attached the content, because it searches getView(). The
     * backup and share buttons are required, while collect is optional and starts selected when
     * the card is already collected.
     */
    private void bindButtons() {
        // back
        backupButton = getView().findViewById(R.id.backup);
        backupButton.setOnClickListener(clickListener);
        // share
        getView().findViewById(R.id.share).setOnClickListener(clickListener);
        // collect
        View collectView = getView().findViewById(R.id.collect);
        if ( collectView != null ) {
            collectView.setSelected(getQuestion().isCollected());
            collectView.setOnClickListener(clickListener);
        }
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container,
                                              Bundle savedInstanceState);

    @Override
    public String getPageName() {
        return "QuestionFragment";
    }

    protected abstract void showQuestionId(int questionId);

    protected abstract void bindContent(View view, CourseCardView question);

    /**
     * A positive question id on the old card carries over to the new one, so a reloaded card with
     * old id 7 keeps 7. An id of 0 is not carried over but is still shown, because only -1 skips
     * showQuestionId. The root's loading children are removed before the content is added and
     * bound.
     */
    protected void setQuestion(CourseCardView question) {
        // keep the question id.
        int questionId = this.question == null ? -1 : this.question.getQuestionId();
        if ( questionId > 0 ) {
            question.setQuestionId(questionId);
        }

        this.question = question;
        ViewGroup root = (ViewGroup) getView();
        root.removeAllViews();
        root.addView(contentView);
        bindContent(contentView, this.question);
        bindButtons();
        questionId = this.question.getQuestionId();
        if ( -1 != questionId ) {
            showQuestionId(questionId);
        }
    }

    public void hideHeader() {
        headerHidden = true;
        if ( contentView != null ) {
            View header = contentView.findViewById(R.id.header);
            header.setVisibility(View.GONE);
        }
    }

    protected CourseCardView getQuestion() {
        return question;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A non-empty stem means the card is complete, so no network load is needed.
        if ( !TextUtils.isEmpty(question.getStem()) ) {
            setQuestion(question);
            return;
        }

        // The Future is kept so that onDestroy can cancel a load that is still running.
        loadTask = new QuestionLoadTask(this).
                execute(getApp().getTaskExecutor());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SharePanel.handleActivityResult(data, requestCode, SharePanel.createHandler(getActivity()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableBusRegistration();
        String questionJsonString;
        // Saved state wins over arguments, and onSaveInstanceState writes the same key, so a
        // recreated fragment uses the card it last held.
        if ( savedInstanceState == null ) {
            questionJsonString = getArguments().getString("_question");
        } else {
            questionJsonString = savedInstanceState.getString("_question");
        }
        question = getApp().getSessionManager().parseFromString(questionJsonString);
        // Failing here lets every later method use question without null checks.
        if ( question == null ) {
            throw new RuntimeException("question not found");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The loading layout stays on screen until setQuestion replaces its children with
        // contentView.
        View view = inflater.inflate(R.layout.simple_loading, container, false);
        contentView = createContentView(inflater, container, savedInstanceState);
        if ( headerHidden ) {
            View header = contentView.findViewById(R.id.header);
            header.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        AppUtils.cancelFuture(loadTask, true);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if ( question != null ) {
            outState.putString("_question", question.toJsonString());
        }
    }
}
