/*
 * Supplies the CropPictureFragment arguments: the source picture's uri as a string and the result
 * file's absolute path. When the crop is saved, it records the crop, opens ScanActivity with the
 * result file as its data and finishes this activity. A cancelled crop just finishes the activity.
 */
package com.pelmetor.uda.ui.fragment.scan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelmetor.uda.ui.activity.scan.ScanActivity;
import com.pelmetor.uda.ui.fragment.CropPictureFragment;

import java.io.File;

/**
 * Crops the photo of a question into the scan file, then hands the file to the scan screen.
 */
public class ScanCropFragment extends CropPictureFragment {

    public static Fragment newInstance(Uri pic, File resultFile) {
        Fragment fragment = new ScanCropFragment();

        Bundle args = new Bundle();
        args.putString("pic_uri", pic.toString());
        // The result is stored as a plain path under "result_uri", not as a uri string.
        args.putString("result_uri", resultFile.getAbsolutePath());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getPageName() {
        return "ScanCropFragment";
    }

    @Override
    protected void onCropSaved() {
        getApp().getStatsManager().trackScanCrop(getActivity());
        Intent intent = new Intent(getActivity(), ScanActivity.class);
        intent.setData(Uri.fromFile(getResultFile()));
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    protected void onCropCancelled() {
        getActivity().finish();
    }
}
