/*
 * ImageView that draws a rectangular border and a scan bitmap over its image. The bitmap's right
 * edge sits at the progress fraction of the view's width. setProgress clamps the value and posts
 * the view itself as a Runnable, so run invalidates on the view's thread and onDraw repaints.
 * Nothing extra is drawn while the view has no drawable or has zero size.
 */
package com.pelmetor.uda.ui.view.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

import com.mf070230.be798.R;

public class ScanProgressView extends ImageView implements Runnable {

	private RectF	bounds		= new RectF();
	private Path	borderPath	= new Path();
	private Rect	destRect	= new Rect();
	private Rect	srcRect		= new Rect();

	private Paint	borderPaint;
	private Paint	progressPaint;
	private Paint	overlayPaint;
	private Bitmap	scanBitmap;

	private float	progress;
	private int		borderWidth	= 2;
	private int		progressWidth = 2;

	public ScanProgressView (Context context) {
		super(context);
		this.initialize();
	}

	public ScanProgressView (Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initialize();
	}

	public ScanProgressView (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initialize();
	}

	private void initialize () {
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		// Turns the 2 dp defaults into pixels, so at density 2.0 each becomes 4.
		this.borderWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, metrics));
		this.progressWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, progressWidth, metrics));

		// Decoded once per view; srcRect covers the whole bitmap, which is drawn unscaled in
		// width.
		this.scanBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.saomiao);
		this.srcRect.set(0, 0, scanBitmap.getWidth(), scanBitmap.getHeight());
	}

	public void recycleBitmap () {
		// The isRecycled check means repeated calls do nothing further.
		if (scanBitmap != null && !scanBitmap.isRecycled()) {
			scanBitmap.recycle();
		}
	}

	protected void drawProgress (Canvas canvas) {
		if (this.getDrawable() == null) {
			return;
		}

		final int width = this.getWidth();
		final int height = this.getHeight();
		if (width == 0 || height == 0) {
			return;
		}

		bounds.set(0, 0, width, height);
		borderPath.reset();
		borderPath.addRect(bounds, Path.Direction.CW);

		// For example, width 600 and progress 0.5 put the right edge at 300; with an 80-pixel
		// bitmap, destRect spans 220 to 300 and is stretched to the full height. At progress 0 the
		// bitmap lies entirely left of the view.
		int progressWidth = Math.round(bounds.width() * progress);
		destRect.set(progressWidth - srcRect.width(), 0, progressWidth, height);
		canvas.drawBitmap(scanBitmap, srcRect, destRect, null);

		// The border is drawn after the bitmap, so it sits on top.
		canvas.drawPath(borderPath, this.getBorderPaint());
	}

	public Paint getBorderPaint () {
		if (borderPaint == null) {
			borderPaint = new Paint();
			borderPaint.setColor(0xbde5);
			borderPaint.setStrokeWidth(borderWidth);
		}
		return borderPaint;
	}

	public Paint getOverlayPaint () {
		if (overlayPaint == null) {
			overlayPaint = new Paint();
			overlayPaint.setColor(0xff000000);
			overlayPaint.setAlpha(100);
		}
		return overlayPaint;
	}

	public float getProgress () {
		return progress;
	}

	public Paint getProgressPaint () {
		if (progressPaint == null) {
			progressPaint = new Paint();
			progressPaint.setColor(0xff00ff00);
			progressPaint.setStrokeWidth(progressWidth);
		}
		return progressPaint;
	}

	@Override
	protected void onDraw (Canvas canvas) {
		super.onDraw(canvas);
		this.drawProgress(canvas);
	}

	@Override
	public void run () {
		this.invalidate();
	}

	public void setProgress (float progress) {
		// Clamps into 0–1, so -0.2 becomes 0 and 1.5 becomes 1.
		progress = progress < 0 ? 0 : progress;
		this.progress = progress > 1 ? 1 : progress;
		// Posting defers the invalidate to the view's thread, so callers need not run on it.
		this.post(this);
	}
}
