/*
 * Wraps one adaptive step in a fragment. The factory packs mode, position, subject and an optional
 * title into the arguments, and onCreate reads them back. onCreateView builds an
 * AdaptiveLearningComponent from them, wires a store-backed loader and a result-submitting
 * callback, attaches it and returns its view. The fragment's resume, pause and view-destruction
 * callbacks are passed on to the component, which exists only from onCreateView onward.
 */
package com.pelmetor.uda.ui.fragment.adaptive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.component.practice.AdaptiveLearningComponent;
import com.pelmetor.uda.question.ResultSubmitter;
import com.pelmetor.uda.question.StoreQuestionLoader;
import com.pelmetor.uda.ui.fragment.BaseFragment;

/**
 * One step of an adaptive run: hosts an AdaptiveLearningComponent that shows the stored step at
 * the given position and submits its answer.
 */
public class AdaptiveStepFragment extends BaseFragment {

    private int practiceMode;
    private int position;
    private int subject;
    private String title;
    private AdaptiveLearningComponent practice;

    public static AdaptiveStepFragment newInstance(int practiceMode, int position, int subject) {
        // Passes a null title, which onCreate reads back as null.
        return newInstanceWithTitle(practiceMode, position, subject, null);
    }

    public static AdaptiveStepFragment newInstanceWithTitle(int practiceMode, int position, int subject, String title) {
        AdaptiveStepFragment fragment = new AdaptiveStepFragment();
        Bundle args = new Bundle();
        args.putInt("_practice_mode", practiceMode);
        args.putInt("arg_curr_idx", position);
        args.putInt("_subject", subject);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null until the view has been created.
     */
    public AdaptiveLearningComponent getPractice() {
        return practice;
    }

    @Override
    public String getPageName() {
        return "AdaptiveStepFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // These keys must match those written in newInstanceWithTitle; a fragment built without
        // the factory has null arguments, and these getInt calls would then throw.
        practiceMode = args.getInt("_practice_mode");
        position = args.getInt("arg_curr_idx");
        subject = args.getInt("_subject");
        title = args.getString("title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        practice = new AdaptiveLearningComponent(getActivity(), practiceMode, position, subject, title);
        // The loader and the result callback are both built around the component itself, and both
        // are set before it is attached and its view is created.
        practice.setLoader(new StoreQuestionLoader(practice));
        practice.setCallback(new ResultSubmitter(practice));
        practice.onAttach();
        return practice.createView(inflater, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks cover callbacks that arrive before onCreateView has built the component.
        if (practice != null) {
            practice.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (practice != null) {
            practice.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // The component is detached before super.onDestroyView, while its view still exists.
        if (practice != null) {
            practice.onDetach();
        }
        super.onDestroyView();
    }
}
