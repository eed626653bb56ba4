package com.pelmetor.uda.component.share.platform;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class DrawableToFileTask extends BackgroundTask {
    final QqShareAction shareAction;
    final ShareContent content;

    DrawableToFileTask(QqShareAction shareAction, ShareContent content) {
        this.shareAction = shareAction;
        this.content = content;
    }

    @Override
    public Object doInBackground() throws IOException {
        return saveDrawableToFile();
    }

    public Uri saveDrawableToFile() throws IOException {
        int drawableId = Integer.parseInt(content.getImageUrl().substring("drawable://".length()));
        Bitmap bmp = BitmapFactory.decodeResource(UdaApplication.getInstance().getResources(), drawableId);
        FileOutputStream fos = null;
        try {
            // The same file name is used on every call, so each share overwrites the image written
            // by the one before.
            File temp = new File(UdaApplication.getInstance().getViewComponent().getCacheDir(), "tmp_jpg");
            fos = new FileOutputStream(temp);
            // Quality 100 is the highest JPEG setting, and the bitmap is recycled once written
            // because only the file is used from here on.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100,  fos);
            bmp.recycle();
            return Uri.fromFile(temp);
        } finally {
            IoUtils.close(fos);
        }
    }

    @Override
    public void onSuccess(Object result) {
        onImageReady((Uri)result);
    }

    public void onImageReady(Uri imageUri) {
        shareAction.sendBundle(shareAction.buildBundle(content, imageUri));
    }

    @Override
    public void onError(Exception err) {
        // Passing a null URI makes buildBundle leave out every image key.
        shareAction.sendBundle(shareAction.buildBundle(content, null));
    }
}
