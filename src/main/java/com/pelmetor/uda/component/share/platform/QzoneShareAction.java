/*
 * Reuses the QQ share flow, including the step that writes a drawable to a file, but sends the
 * result to Qzone. Its bundle holds the image as a one-element string list and leaves out the app
 * name and cflag keys that the QQ bundle sets.
 */
package com.pelmetor.uda.component.share.platform;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.share.ShareContent;

import java.util.ArrayList;

public class QzoneShareAction extends QqShareAction {
    public QzoneShareAction(Activity activity) {
        super(activity);
    }

    @Override
    protected Bundle buildBundle(ShareContent content, Uri uri) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", content.getTitle());
        params.putString("summary", content.getSummary());
        params.putString("targetUrl", content.getTargetUrl());

        if( uri != null) {
            // A file URI adds its path and any other URI adds its full string, in both cases as a
            // single list entry.
            ArrayList<String> images = new ArrayList<String>();
            if ("file".equals(uri.getScheme())) {
                images.add(uri.getPath());
            } else {
                images.add(uri.toString());
            }
            params.putStringArrayList("imageUrl", images);
        }
        return params;
    }

    @Override
    protected void sendBundle(Bundle params) {
        UdaApplication.getInstance().getTencentApi().shareToQzone(getActivity(), params, getShareListener());
    }
}
