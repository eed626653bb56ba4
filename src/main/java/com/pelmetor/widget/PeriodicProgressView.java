/*
 * Draws a row of evenly spaced vertical stripes whose heights follow a periodic function, animated
 * as a moving wave. onMeasure builds the stripe rectangles, computeStripes sets their heights from
 * the Scroller's current x, and onDraw paints them. computeScroll drives the animation: it
 * advances the Scroller each frame and, while the view is started, starts a new cycle when one
 * ends. A Perioder turns each stripe's position plus the phase into a height fraction.
 */
package com.pelmetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

public class PeriodicProgressView extends View {

	private static final int START_AUTO = 0;
	private static final int START_MANUALLY = 1;
	/**
	 * One cycle scrolls x from 0 to 400, and computeStripes scales that by -0.0025 into a phase
	 * shift of -1, one BASE_PERIOD.
	 */
	private static final int DISTANCE = 400;
	/**
	 * A single static instance shared by every view that keeps the default.
	 */
	private static final Perioder DEFAULT_PERIODER = new ReverseSineFunction();

	private Paint mPaint;
	private Scroller mScroller;
	private Rect[] mStripes;

	// attr
	private int mStripeCount = 7;

	private int mStripeWidth = 12;

	private int mStripeColor = 0xff000000;

	/**
	 * Read from the attribute in seconds and stored in milliseconds as the Scroller duration.
	 */
	private int mRepeatInterval = 4;

	/**
	 * Only startMode 0 (auto) makes the animation loop.
	 */
	private boolean mStarted = true;

	private Perioder mPerioder = DEFAULT_PERIODER;

	public PeriodicProgressView(Context context) {
		this(context, null);
	}

	public PeriodicProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.PeriodicProgressStyle);
	}

	public PeriodicProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(attrs, defStyle);
	}

	private void computeStripes() {
		// Example: currX 200 gives a phase of -0.5.
		float startDelta = -0.0025f * mScroller.getCurrX();
		// Stripes sample one unit evenly, so 7 stripes are 1/6 apart; mStripeCount must be at
		// least 2, since generateStripes divides by mStripeCount - 1 as an int.
		float delta = 1f / (mStripeCount - 1);
		float f;
		int height;
		int barHeight = getMeasuredHeight();
		for (int i = 0; i < mStripeCount; i++) {
			f = mPerioder.compute(startDelta + i * delta);
			height = (int) (barHeight * f);
			// A stripe is never shorter than it is wide.
			if (height < mStripeWidth) {
				height = mStripeWidth;
			}

			// Centres the stripe: barHeight 100 and f 0.3 give height 30, top 35, bottom 65.
			mStripes[i].top = (barHeight - height) / 2;
			mStripes[i].bottom = mStripes[i].top + height;
		}
	}

	private void generateStripes() {
		mStripes = new Rect[mStripeCount];
		int tempLeft = 0;
		int width = getMeasuredWidth();
		// Spacing puts the last stripe's right edge at the width: width 84, stripe 12, count 7
		// gives delta 12 and a last stripe from 72 to 84. Integer division can leave a few pixels
		// at the right.
		int delta = (width - mStripeWidth) / (mStripeCount - 1);

		for (int i = 0; i < mStripeCount; i++) {
			// Top and bottom stay 0 until computeStripes sets them.
			Rect rect = new Rect(tempLeft, 0, tempLeft + mStripeWidth, 0);
			mStripes[i] = rect;
			tempLeft += delta;
		}

		computeStripes();
	}

	private void init(AttributeSet attrs, int defStyle) {
		// Linear timing makes the phase advance at a constant speed.
		mScroller = new Scroller(getContext(), new LinearInterpolator());

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.FILL);

		final TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.PeriodicProgressView, defStyle,
				R.style.DefaultPeriodicProgressStyle);

		mStripeWidth = a.getDimensionPixelSize(
				R.styleable.PeriodicProgressView_stripeWidth, mStripeWidth);

		mStripeColor = a.getColor(
				R.styleable.PeriodicProgressView_stripeColor, mStripeColor);

		mStripeCount = a.getInt(R.styleable.PeriodicProgressView_stripeCount,
				mStripeCount);

		mRepeatInterval = (int) (a.getFloat(
				R.styleable.PeriodicProgressView_repeatInterval,
				mRepeatInterval) * 1000);

		mStarted = a.getInt(R.styleable.PeriodicProgressView_startMode,
				START_AUTO) == START_AUTO;

		mPaint.setColor(mStripeColor);
	}

	@Override
	public void computeScroll() {
		// Each running frame recomputes the heights and invalidates to get the next frame; when a
		// cycle ends and the view is started, a new 0 to 400 scroll begins.
		if (mScroller.computeScrollOffset()) {
			computeStripes();
			invalidate();
		} else if (mStarted) {
			mScroller.startScroll(0, 0, DISTANCE, 0, mRepeatInterval);
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = mStripes.length - 1; i >= 0; i--) {
			canvas.drawRect(mStripes[i], mPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super stores the measured size, which generateStripes reads; onDraw depends on the
		// stripes built here.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		generateStripes();
	}

	public void setInterpolator(Interpolator interpolator) {
		// The old scroll is stopped before it is replaced; the new Scroller is idle, so the next
		// computeScroll starts a fresh cycle if started.
		mScroller.forceFinished(true);
		mScroller = new Scroller(getContext(), interpolator);
		invalidate();
	}

	public void setPerioder(Perioder perioder) {
		// Takes effect from the next computeStripes.
		mPerioder = perioder;
	}

	/**
	 * Maps a position to a height fraction from 0 to 1; setRepeat returns this so calls can be
	 * chained.
	 */
	public interface Perioder {
		
		public static final float BASE_PERIOD = 1f;
		
		public float compute(float val);

		public Perioder setRepeat(int repeat);
	}

	/**
	 * A triangle wave rising from 0 to 1 over each half-period.
	 */
	public static class LinearFunction implements Perioder {
		private float period = BASE_PERIOD / 2;
		
		@Override
		public float compute(float val) {
			val = Math.abs(val);
			// Counts whole half-periods; val 0.7 with period 0.5 gives t = 1.
			int t = (int)(val / period);
			// Example: val 0.7, period 0.5, t odd gives (0.5 - 0.7 + 0.5) / 0.5 = 0.6.
			return t % 2 == 0 ? (val - t * period) / period : (period - val + t * period) / period;
		}
		
		
		@Override
		public Perioder setRepeat(int repeat) {
			// Clamps repeat to 2 through 10 and rounds odd values up, so 3 becomes 4 and the
			// period becomes 0.25.
			if (repeat <= 0) {
				repeat = 2;
			}
			
			if (repeat > 10) {
				repeat = 10;
			}
			
			if (repeat % 2 != 0) {
				repeat++;
			}

			period = BASE_PERIOD / (float)repeat;

			return this;
		}
	}

	/**
	 * |sin(pi * repeat * val)| repeats every 1/repeat; repeat is not clamped.
	 */
	public static class SineFunction implements Perioder {

		protected int repeat = 1;

		@Override
		public float compute(float val) {
			return Math.abs((float) Math.sin(val * Math.PI * repeat));
		}

		@Override
		public Perioder setRepeat(int repeat) {
			this.repeat = repeat;
			return this;
		}

	}

	/**
	 * Full height where the sine is zero, so at the default phase the first stripe is tallest.
	 */
	public static class ReverseSineFunction extends SineFunction {
		
		@Override
		public float compute(float val) {
			return BASE_PERIOD - Math.abs((float)Math.sin(val * Math.PI * repeat));
		}
	}

	/**
	 * The same triangle wave squared, so it stays low near 0: val 0.25 with period 0.5 gives 0.25.
	 */
	public static class SquareFunction implements Perioder {
		private float period = BASE_PERIOD / 2;
		
		private static float square(float val) {
			return val * val;
		}
		
		@Override
		public float compute(float val) {
			val = Math.abs(val);
			int t = (int)(val / period);
			return t % 2 == 0 ? square((val - t * period) / period) : square((period - val + t * period) / period);
		}

		@Override
		public Perioder setRepeat(int repeat) {
			if (repeat <= 0) {
				repeat = 2;
			}
			
			if (repeat > 10) {
				repeat = 10;
			}
			
			if (repeat % 2 != 0) {
				repeat++;
			}

			period = BASE_PERIOD / (float)repeat;

			return this;
		}

	}

}
