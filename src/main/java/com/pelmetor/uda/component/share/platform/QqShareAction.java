package com.pelmetor.uda.component.share.platform;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.component.share.SharePanel;

public class QqShareAction extends SharePanel {
    public QqShareAction(Activity activity) {
        super(activity);
    }

    @Override
    protected void doShare(ShareContent content) {
        if (TextUtils.isEmpty(content.getImageUrl())) {
            // fall back to a bundled drawable
            content.setImageUrl("drawable://2130837886");
        }
        if (content.getImageUrl().indexOf("drawable://") < 0) {
            sendBundle(buildBundle(content, Uri.parse(content.getImageUrl())));
        } else {
            new DrawableToFileTask(this, content).execute(UdaApplication.getInstance().getBackgroundExecutor());
        }
    }

    protected Bundle buildBundle(ShareContent content, Uri uri) {
        Bundle params = new Bundle();
        params.putString("title", content.getTitle());
        params.putString("summary", content.getSummary());
        if( uri != null) {
            // A file URI goes under imageLocalUrl as a plain path, and any other scheme goes under
            // imageUrl as the full URI; a null URI sets no image key.
            if ("file".equals(uri.getScheme())) {
                params.putString("imageLocalUrl", uri.getPath());
            } else {
                params.putString("imageUrl", uri.toString());
            }
        }
        params.putString("targetUrl", content.getTargetUrl());
        params.putString("appName", UdaApplication.getInstance().getString(R.string.app_name));
        params.putInt("req_type", 1);
        params.putInt("cflag", 0);
        return params;
    }

    protected void sendBundle(Bundle params) {
        // Uses the activity and handler stored by SharePanel, so share must have run before this
        // is called.
        UdaApplication.getInstance().getTencentApi().shareToQQ(getActivity(), params, getShareListener());
    }
}
