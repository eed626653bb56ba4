/*
 * Inline image span that also serves as the image loader's target. bindView stores the TextView
 * weakly, and an unbound span takes no width. onSizeChanged records the narrowest reported width,
 * and getSize scales the drawable down to fit it and sets the line's ascent to the image height.
 * setImageBitmap swaps in a density-scaled bitmap and resets the TextView's text so layout runs
 * again, adding an ImageClickSpan when the span is clickable.
 */
package com.pelmetor.richtext.span;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.richtext.TextViewListener;

import java.lang.ref.WeakReference;

public class ImageSpan extends ReplacementSpan implements ImageAware, TextViewListener {
    private float             density;
    private Drawable          drawable;
    /**
     * Package-visible so ImageClickSpan can pass it to the viewer.
     */
    String picUri;
    /**
     * Stays 0 until the first size report, and 0 means no width limit.
     */
    private int               maxWidth;
    /**
     * Weak, so a span held by the loader does not keep the view; isCollected turns true once the
     * view is gone.
     */
    private WeakReference     viewRef;
    private boolean clickable;

    public ImageSpan(Context context, int drawableRes, String picUri) {
        Resources res = context.getResources();
        drawable = res.getDrawable(drawableRes);
        // draw and getSize both read these bounds, so the drawable starts at its intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        this.picUri = picUri;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density > 0 ? metrics.density : 1;

    }

    public String getPicUri() {
        return picUri;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        if (maxWidth == 0) {
            // Keeps the narrowest width reported: 600, then 480, then 720 leaves 480.
            maxWidth = width;
        } else {
            maxWidth = Math.min(maxWidth, width);
        }
    }

    @Override
    public void bindView(TextView view) {
        viewRef = new WeakReference(view);
    }


    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public TextView getTextView() {
        return viewRef != null ? (TextView) viewRef.get() : null;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Rect bounds = b.getBounds();
        canvas.save();
        // Centres the image in the line box: top 0, bottom 100 and image height 60 draw from 20.
        canvas.translate(x, (bottom - top - bounds.bottom) / 2f + top);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getId() {
        return hashCode();
    }

    @Override
    public ViewScaleType getScaleType() {
        return ViewScaleType.FIT_INSIDE;
    }



    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (getTextView() == null) {
            return 0;
        }
        Drawable d = getDrawable();
        Rect bounds = d.getBounds();
        // Bounds are scaled in place and kept: an 800x600 image with maxWidth 400 becomes 400x300
        // once, and later calls find that it already fits.
        if (maxWidth > 0 && bounds.width() > maxWidth) {
            float ratio = (float) maxWidth / bounds.width();
            bounds.set(0, 0, (int)(bounds.width() * ratio), (int)(bounds.height() * ratio));
            d.setBounds(bounds);
        }

        if (fm != null) {
            // Sets the ascent so the space from ascent to descent equals the image height: descent
            // 8 and image 300 give ascent -292.
            fm.ascent = -bounds.bottom + fm.descent;
            fm.top = fm.ascent;
        }

        return bounds.right;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public View getWrappedView() {
        return getTextView();
    }

    @Override
    public boolean isCollected() {
        return getTextView() == null;
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        TextView textView = getTextView();
        if (textView == null) {
            return true;
        }

        CharSequence text = textView.getText();
        if (!(text instanceof Spanned)) {
            return true;
        }

        drawable = new BitmapDrawable(RichTextRenderer.getInstance().getHost().getContext().getResources(), bitmap);
        // Bitmap size is multiplied by density, so 200 px at density 2 is drawn 400 px wide.
        int width = Math.round(bitmap.getWidth() * density);
        int height = Math.round(bitmap.getHeight() * density);
        drawable.setBounds(0, 0, width, height);

        int start = ((Spanned) text).getSpanStart(this);
        int end = ((Spanned) text).getSpanEnd(this);
        // A span that is no longer in the text has start -1, so no update is made.
        if (start >= end || start < 0) {
            return true;
        }

        if (!clickable) {
            // Setting the text again makes the TextView lay out afresh, so getSize picks up the
            // new bounds.
            textView.setText(text);
        } else {
            Spannable spannable;
            // A Spannable text gets the click span added in place; otherwise a SpannableString
            // copy carries it.
            if (text instanceof Spannable) {
                spannable = (Spannable) text;
            } else {
                spannable = new SpannableString(text);
            }
            ImageClickSpan clickSpan = new ImageClickSpan(this);
            spannable.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
        }
        return true;
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        // Only bitmaps are used; a drawable from the loader is ignored.
        return true;
    }


}
