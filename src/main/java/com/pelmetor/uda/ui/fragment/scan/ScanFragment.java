/*
 * Shows the picture handed in through newInstance, sweeps a scan band over it and runs a photo
 * search on the app's task executor. onCreate reads the picture, onCreateView puts it in the
 * progress view, and onActivityCreated starts both the endless sweep and the ScanSearchTask. The
 * task calls back onSearchDone or onSearchFailed. Each of them stops the sweep and finishes the
 * activity, and onSearchDone first opens ScanResultActivity. onDestroy stops the sweep, cancels
 * the search and frees the view's bitmap, so leaving mid-search does not leave the animation or
 * the search running.
 */
package com.pelmetor.uda.ui.fragment.scan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mf070230.be798.R;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.pelmetor.uda.f.search.SearchResult;
import com.pelmetor.uda.ui.activity.scan.ScanResultActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.ui.view.scan.ScanProgressView;
import com.pelmetor.uda.util.AppUtils;

import java.io.File;
import java.util.concurrent.Future;

/**
 * Sends the cropped photo to the photo search and sweeps the scan band over it until the answer
 * comes; then opens the result screen with the result and the photo.
 */
public class ScanFragment extends BaseFragment implements View.OnClickListener {

    Uri pictureUri;

    ScanProgressView progressView;

    private ObjectAnimator sweep;

    private Future searchTask;

    /**
     * Puts the picture under "pic_uri", the key onCreate reads it back from.
     */
    public static Fragment newInstance(Uri pic) {
        ScanFragment fragment = new ScanFragment();
        Bundle args = new Bundle();
        args.putParcelable("pic_uri", pic);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageName() {
        return "ScanFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave pictureUri null, which onActivityCreated answers by finishing
        // the activity.
        pictureUri = getArguments() == null ? null : (Uri) getArguments().getParcelable("pic_uri");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.scan_picture, container, false);
        rootView.findViewById(R.id.back).setOnClickListener(this);
        progressView = (ScanProgressView) rootView.findViewById(R.id.scan_progress);
        progressView.setImageURI(pictureUri);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returns before the sweep and the search start, so with no picture neither of them is
        // ever created.
        if (pictureUri == null) {
            getActivity().finish();
            return;
        }
        // The animator drives the view through its "progress" property from 0 to 1 in 1.5 seconds,
        // restarting without end until stopSweep cancels it.
        sweep = ObjectAnimator.ofFloat(progressView, "progress", 0f, 1f);
        sweep.setDuration(1500);
        sweep.setRepeatCount(ValueAnimator.INFINITE);
        sweep.start();

        getApp().getStatsManager().trackScanning(getActivity());
        int subject = getApp().getUserProfile().getSubjectId();
        // The search gets the user's subject and the picture as a File built from the Uri's path;
        // the Future is kept so onDestroy can cancel it.
        searchTask = new ScanSearchTask(this, subject, new File(pictureUri.getPath())).execute(getApp().getTaskExecutor());
    }

    void onSearchDone(SearchResult result) {
        stopSweep();
        // A null result is tracked as 0 questions and sent on as a null "scan_info" extra, next to
        // the picture under "result_pic".
        getApp().getStatsManager().trackScanResult(getActivity(), result == null ? 0 : result.getQuestionCount());
        Intent intent = new Intent(getActivity(), ScanResultActivity.class);
        intent.putExtra("scan_info", result == null ? null : result.toJsonString());
        intent.putExtra("result_pic", pictureUri);
        startActivity(intent);
        getActivity().finish();
    }

    void onSearchFailed(Exception e) {
        stopSweep();
        showError(e);
        getActivity().finish();
    }

    /**
     * Called by both search callbacks and by onDestroy; sweep is still null when onActivityCreated
     * returned early.
     */
    private void stopSweep() {
        if (sweep != null) {
            sweep.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSweep();
        AppUtils.cancelFuture(searchTask, true);
        if (progressView != null) {
            progressView.recycleBitmap();
        }
    }
}
