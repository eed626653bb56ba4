/*
 * Plays the host that the rich-text code calls back: it hands out a fixed context, a loopback base
 * URL, default display options and an image loader, and it records what it is handed. The loader
 * notes each URI in loaded and answers inside the call with a 30×20 ARGB bitmap, so image loads
 * finish before the calling test goes on. Touches and clicks are kept in touched and clicked, and
 * consumeTouch decides what the touch callback answers.
 */
package com.pelmetor.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelmetor.richtext.span.AnnotationAnchor;
import com.pelmetor.richtext.span.LinkSpan;

import java.util.ArrayList;
import java.util.List;

/** Test host: records what it is handed; its image loader answers at once with a small bitmap. */
class TestHost implements RichTextHost {

    final Context context;
    /**
     * URIs in the order the loader got them, duplicates kept; nothing here clears the list.
     */
    final List<String> loaded = new ArrayList<>();
    /**
     * What onElementTouch returns; false until a test sets it.
     */
    boolean consumeTouch;
    /**
     * The last anchor touched; each touch overwrites it.
     */
    AnnotationAnchor touched;
    LinkSpan clicked;

    TestHost(Context context) {
        this.context = context;
    }

    private final ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(String uri, ImageAware imageAware) {
            loaded.add(uri);
            imageAware.setImageBitmap(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
                ImageLoadingListener listener) {
            loaded.add(uri);
            // This overload reports completion through the listener instead of setting the bitmap
            // itself; neither overload reports a start or a failure.
            listener.onLoadingComplete(uri, imageView, Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        }
    };

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getBaseUrl() {
        return "http://127.0.0.1/res/";
    }

    @Override
    public DisplayImageOptions getDisplayImageOptions() {
        return new DisplayImageOptions.Builder().build();
    }

    @Override
    public ImageLoader getImageLoader() {
        return loader;
    }

    @Override
    public boolean onElementTouch(AnnotationAnchor anchor, View view) {
        touched = anchor;
        return consumeTouch;
    }

    @Override
    public void onElementClick(LinkSpan link, View view) {
        clicked = link;
    }
}
