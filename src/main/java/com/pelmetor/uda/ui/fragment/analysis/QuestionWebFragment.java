/*
 * Fills BaseQuestionFragment's hooks for a card shown as a web page. The factory serializes the
 * card into the "_question" argument as JSON. createContentView inflates the web view layout,
 * bindContent turns on JavaScript and loads the card's url, and showQuestionId writes the id into
 * the header title.
 */
package com.pelmetor.uda.ui.fragment.analysis;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;

/**
 * Shows one question card as its web page (the card's url), under a header with back, share and
 * collect.
 */
public class QuestionWebFragment extends BaseQuestionFragment {

    public static Fragment newInstance(CourseCardView question) {
        Fragment fragment = new QuestionWebFragment();
        Bundle args = new Bundle();
        args.putString("_question", question.toJsonString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.question_webview, container, false);
    }

    @Override
    protected void showQuestionId(int questionId) {
        // This uses getView, so it works only once the view exists; a layout without a title view
        // is skipped.
        TextView title = (TextView) getView().findViewById(R.id.title);
        if (title != null) {
            title.setText(String.valueOf(questionId));
        }
    }

    @Override
    protected void bindContent(View view, CourseCardView question) {
        WebView webView = (WebView) view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(question.getUrl());
    }
}
