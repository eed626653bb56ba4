/*
 * Crop screen for the question picture, which stores its source Uri and the result file's absolute
 * path as strings in the arguments. When the base crop fragment reports a save, the result file
 * goes back to the calling activity as a file Uri with RESULT_OK.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelmetor.uda.ui.fragment.CropPictureFragment;

import java.io.File;

public class QuestionAskCropFragment extends CropPictureFragment {

    public static Fragment newInstance(Uri pic, File resultFile) {
        Fragment fragment = new QuestionAskCropFragment();

        Bundle args = new Bundle();
        args.putString("pic_uri", pic.toString());
        args.putString("result_uri", resultFile.getAbsolutePath());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getPageName() {
        return "QuestionAskCropFragment";
    }

    @Override
    protected void onCropSaved() {
        Intent intent = new Intent();
        intent.setData(Uri.fromFile(this.getResultFile()));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    protected void onCropCancelled() {
        // No setResult call is made, so the caller receives RESULT_CANCELED, which
        // AskQuestionFragment ignores.
        getActivity().finish();
    }
}
