/*
 * Runs the camera screen. onResume opens and resumes the CameraView, and onPause stops the preview
 * and releases the camera. The buttons go back, toggle the flash, take a picture or open the
 * system picker for images. A taken JPEG is written to a fixed file in the app's scan folder,
 * while a picked image's uri is used as it is. Either picture is recorded as a scan source and
 * passed to CropActivity as the intent's data. The taking flag blocks a second shot until the
 * picture callback arrives or the screen resumes.
 */
package com.pelmetor.uda.ui.fragment.scan;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.ui.activity.scan.CropActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.ui.view.scan.CameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photographs a question (or picks one from the album) and hands the picture to the crop screen.
 */
public class CameraFragment extends BaseFragment implements View.OnClickListener, Camera.PictureCallback {

    /**
     * Request code for the album picker, matched in onActivityResult.
     */
    private static final int REQUEST_ALBUM = 1;

    CameraView cameraView;

    private View flashView;

    /**
     * Set when a shot is requested and cleared in onPictureTaken and onResume, so a double tap
     * starts at most one capture.
     */
    private boolean taking = false;

    public static Fragment newInstance() {
        return new CameraFragment();
    }

    @Override
    public String getPageName() {
        return "CameraFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.camera, container, false);
        cameraView = (CameraView) rootView.findViewById(R.id.camera_view);
        flashView = rootView.findViewById(R.id.flash);
        flashView.setOnClickListener(this);
        rootView.findViewById(R.id.back).setOnClickListener(this);
        rootView.findViewById(R.id.take_photo).setOnClickListener(this);
        rootView.findViewById(R.id.album).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also cleared here, so a capture left pending before a pause does not keep blocking the
        // shutter.
        taking = false;
        // The camera is opened on every resume because onPause releases it.
        cameraView.openCamera();
        cameraView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        cameraView.stopPreview();
        cameraView.releaseCamera();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.flash:
                // The flash toggles: an unlit flash is switched on, a lit one off.
                if (cameraView.enableFlash()) {
                    flashView.setSelected(true);
                } else if (cameraView.disableFlash()) {
                    flashView.setSelected(false);
                }
                break;
            case R.id.take_photo:
                if (!taking) {
                    taking = true;
                    cameraView.takePicture(null, this);
                }
                break;
            case R.id.album:
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_ALBUM);
                break;
            default:
                break;
        }
    }

    /**
     * The JPEG is written to the scan folder, then cropped.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        taking = false;
        File file = null;
        FileOutputStream out = null;
        try {
            // Every shot overwrites the same file name, so only the latest photo is kept.
            file = new File(getApp().getViewComponent().getStorageDir("scan"), "scan_source_jpg");
            out = new FileOutputStream(file);
            out.write(data);
        } catch (TimeoutException e) {
            file = null;
        } catch (IOException e) {
            file = null;
        } finally {
            // The stream is closed whatever happened; a failing close is ignored and does not stop
            // the crop.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (file == null) {
            Toast.makeText(getActivity(), R.string.storage_error, Toast.LENGTH_SHORT).show();
            // After a failed save the preview is resumed so the user can shoot again.
            cameraView.resume();
            return;
        }
        // Source 1 is the camera; the album path records 2.
        getApp().getStatsManager().trackScanSource(getActivity(), 1);
        openCrop(Uri.fromFile(file));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a uri, does nothing.
        if (requestCode == REQUEST_ALBUM && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            getApp().getStatsManager().trackScanSource(getActivity(), 2);
            openCrop(data.getData());
        }
    }

    private void openCrop(Uri picture) {
        Intent intent = new Intent(getActivity(), CropActivity.class);
        intent.setData(picture);
        startActivity(intent);
    }
}
