/*
 * Thin static wrappers that pass straight through to platform calls for preferences, layout
 * listeners and starting activities, plus a helper that picks a focus mode for camera parameters.
 */
package com.pelmetor.uda.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.List;

/**
 * Helpers over platform calls that differ between API levels.
 */
public class CameraParamsHelper {

    /**
     * The preferences are always opened in private mode, so they belong to this app alone.
     */
    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public static void startActivities(Activity activity, Intent[] intents) {
        activity.startActivities(intents);
    }

    /**
     * Continuous autofocus when the camera has it, else plain autofocus.
     */
    public static void applyDefaults(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFocusModes();
        // A null list means the camera reports no focus modes, and the parameters are then left
        // unchanged.
        if (modes == null) {
            return;
        }
        // Continuous picture mode is tried first; when neither mode is listed, the focus mode
        // stays as it was.
        if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
    }
}
