/*
 * Shows one image full screen. The image URI and a cache flag come from the launching intent, or
 * from the saved state after re-creation, and loadImage then displays the URI in a PhotoView
 * through the app's image loader. A tap on the view goes to TapToDismissListener, and load events
 * go to ImageLoadListener.
 */
package com.pelmetor.uda.ui.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;

import com.mf070230.be798.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import uk.co.senab.photoview.PhotoView;

public class ImageViewerActivity extends BaseActivity {

    /**
     * Key used both as the intent extra and as the saved-state entry for the flag that turns off
     * disk caching in loadImage.
     */
    public static String CLEAR_MEMORY_CACHE_KEY = "IsClearMemoryCache";
    private PhotoView photoView;
    private String imageUri;

    private boolean clearMemoryCache = false;

    private void loadImage() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Starts from the app's shared options, then turns off memory caching and passes 0 for the
        // empty, failure and loading images, for this viewer only.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cloneFrom(getApp().getImageOptions())
                .cacheInMemory(false)
                .showImageForEmptyUri(0)
                .showImageOnFail(0)
                .showImageOnLoading(0);
        // The flag also keeps the image out of the disk cache; memory caching is off in either
        // case.
        if (clearMemoryCache) {
            builder.cacheOnDisk(false);
        }
        DisplayImageOptions options = builder.build();
        getApp().getImageLoader().displayImage(imageUri, photoView, options, new ImageLoadListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableRegistration();
        setContentView(R.layout.image_viewer);
        if (savedInstanceState == null) {
            imageUri = getIntent().getStringExtra("arg_pic_uri");
            clearMemoryCache = getIntent().getBooleanExtra(CLEAR_MEMORY_CACHE_KEY, false);
        } else {
            imageUri = savedInstanceState.getString("arg_pic_uri");
            clearMemoryCache = savedInstanceState.getBoolean(CLEAR_MEMORY_CACHE_KEY);
        }
        photoView = (PhotoView) findViewById(R.id.photo);
        photoView.setOnViewTapListener(new TapToDismissListener(this));

        loadImage();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("arg_pic_uri", imageUri);
        outState.putBoolean(CLEAR_MEMORY_CACHE_KEY, clearMemoryCache);
    }
}
