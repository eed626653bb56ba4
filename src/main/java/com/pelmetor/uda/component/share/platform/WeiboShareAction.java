/*
 * Shares ShareContent to Weibo. doShare loads the image at 128 by 128 without caching and hands it
 * to WeiboImageListener, which calls back into scaleAndCrop, buildMessage and the loading helpers.
 * scaleAndCrop produces a square thumbnail by center cropping. buildMessage wraps the title, the
 * trimmed summary and the target URL into a webpage message plus a text message. Loading feedback
 * uses the host BaseActivity when there is one and otherwise a ProgressDialog created on first
 * use.
 */
package com.pelmetor.uda.component.share.platform;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.mf070230.be798.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.utils.Utility;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.component.share.SharePanel;
import com.pelmetor.uda.ui.activity.BaseActivity;

public class WeiboShareAction extends SharePanel {
    /**
     * Created only when the activity is not a BaseActivity, then reused on later calls.
     */
    private ProgressDialog progressDialog;

    public WeiboShareAction(Activity activity) {
        super(activity);
    }

    @Override
    protected void doShare(ShareContent content) {
        // With caching off, RGB_565 and in-sample scaling, the decoded bitmap stays small for its
        // single use as a thumbnail.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cloneFrom(UdaApplication.getInstance().getImageOptions())
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        ImageSize targetSize = new ImageSize(128, 128);
        UdaApplication.getInstance().getImageLoader()
                .loadImage(content.getImageUrl(), targetSize, options, new WeiboImageListener(this, content));
    }

    protected Bitmap scaleAndCrop(Bitmap bmp, int width, int height) {
        // A failed load passes null here, so the logo is used as the thumbnail instead.
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(UdaApplication.getInstance().getResources(), R.drawable.logo_144);
        }
        int bWidth = bmp.getWidth();
        int bHeight = bmp.getHeight();

        Matrix m = new Matrix();
        // The larger of the two ratios is used so the image covers the whole target and the
        // overflow is cropped. For example, a 256 by 128 image scaled into 128 by 128 gives a
        // scale factor of 1.0 and a translation of -64, 0, which keeps the centre slice.
        float sf = Math.max((float) width/bWidth, (float) height/bHeight);
        // Translating first centres the bitmap on the target, and scaling about the target's
        // centre then keeps it centred.
        m.postTranslate((width - bWidth) /2.0f, (height - bHeight) /2.0f);
        m.postScale(sf, sf, width/2.0f, height/2.0f);

        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(target);
        // The canvas is filled with white first because RGB_565 has no alpha channel to hold
        // transparent pixels.
        c.drawColor(Color.WHITE);
        c.drawBitmap(bmp, m, paint);
        c.setBitmap(null);

        return target;
    }

    protected WeiboMultiMessage buildMessage(ShareContent content, Bitmap bitmap) {
        // 创建多媒体（网页）消息对象
        WebpageObject webpageObject = new WebpageObject();
        webpageObject.identify = Utility.generateGUID();
        // 设置网页标题
        webpageObject.title = content.getTitle();
        // 配置用于在客户端显示网页的缩略图
        webpageObject.setThumbImage(bitmap);

        String desc = content.getSummary();
        // Summaries longer than 140 characters are cut to 137 and given an ellipsis, so the result
        // is exactly 140; a 200-character summary becomes its first 137 characters plus three
        // dots.
        if (desc != null && desc.length() > 140) {
            desc = desc.substring(0, 137) + "...";
        }
        webpageObject.description = desc;
        webpageObject.actionUrl = content.getTargetUrl();
        webpageObject.defaultText = content.getTitle();

        TextObject textObject = new TextObject();
        textObject.text = desc;

        // 用 WeiboMultiMessage 对象来包装要发送的数据对象
        WeiboMultiMessage weiMessage = new WeiboMultiMessage();
        weiMessage.textObject = textObject;
        weiMessage.mediaObject = webpageObject;

        return weiMessage;
    }

    protected void showLoading() {
        Activity activity = getActivity();
        // A BaseActivity shows its own loading UI, so no ProgressDialog is created in that case.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showDefaultLoading();
        } else {
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialog(getActivity());
                this.progressDialog.setCancelable(false);
                this.progressDialog.setMessage(UdaApplication.getInstance().getString(R.string.please_wait));
            }
            progressDialog.show();
        }
    }

    protected void hideLoading() {
        Activity activity = getActivity();
        // For any other activity, the dialog is dismissed only if it exists and is showing.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissProgress();
        } else if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
}
