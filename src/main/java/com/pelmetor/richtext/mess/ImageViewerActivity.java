/*
 * Full-screen viewer for one picture URI. onCreate takes the URI from the launching intent, or
 * from saved state after recreation, puts a tap-to-close listener on the PhotoView and starts the
 * load. onSaveInstanceState writes the URI back under the same key. The load goes through the
 * host's shared image loader, and an ImageLoadListener hides the progress view when it completes.
 */
package com.pelmetor.richtext.mess;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelmetor.richtext.R;
import com.pelmetor.richtext.RichTextRenderer;

import uk.co.senab.photoview.PhotoView;

public class ImageViewerActivity extends Activity {

    private String picUri;
    private PhotoView photoView;



    private void loadImage() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Copies the host's display options but turns off memory caching and sets resource 0 for
        // the empty, failed and loading images, so no placeholder is shown.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cloneFrom(RichTextRenderer.getInstance().getHost().getDisplayImageOptions())
                .cacheInMemory(false)
                .showImageForEmptyUri(0)
                .showImageOnFail(0)
                .showImageOnLoading(0)
                .build();
        RichTextRenderer.getInstance().getHost().getImageLoader()
                .displayImage(picUri, photoView, options,
                                new ImageLoadListener(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_viewer);

        // The key "arg_pic_uri" must match the extra ImageClickSpan puts and the one saved in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            picUri = getIntent().getStringExtra("arg_pic_uri");
        } else {
            picUri = savedInstanceState.getString("arg_pic_uri");
        }

        photoView = (PhotoView) findViewById(R.id.photo);
        photoView.setOnPhotoTapListener(new ImageTapListener(this));

        loadImage();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("arg_pic_uri", picUri);
    }

}
