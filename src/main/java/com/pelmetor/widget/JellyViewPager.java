package com.pelmetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.pelmetor.animation.AnimationDriver;

/**
 * A pager of cards. The current page is a card that follows a horizontal drag, tilting by up to
 * degree as it goes; let go far or fast enough and it is thrown off the side, and the page behind
 * it comes up, growing on a spring from minScale to maxScale. Thrown left it shows the next page,
 * thrown right the page before. With enableScroll false the cards move only through showPre().
 */
public class JellyViewPager extends ViewPager {

    private boolean mEnableScroll = true;
    private float mDegree = 15;
    private float mMinScale = 0.5f;
    private float mMaxScale = 1.0f;

    /**
     * Objects the adapter made for each position, so a page's view can be found by position.
     */
    private final SparseArray<Object> mObjects = new SparseArray<Object>();

    private final BaseSpringSystem mSpringSystem = AnimationDriver.create();
    private Spring mScaleSpring;
    private Spring mTransSpring;
    private Spring mRotateSpring;

    private View mCurrentView;
    /**
     * -1 matches no real position, so the first ensureCurrentView always takes up a view.
     */
    private int mCurrentPosition = -1;

    private int mTouchSlop;
    private int mFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public JellyViewPager(Context context) {
        this(context, null);
    }

    public JellyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.JellyViewPager);
        mEnableScroll = array.getBoolean(R.styleable.JellyViewPager_enableScroll, mEnableScroll);
        mDegree = array.getFloat(R.styleable.JellyViewPager_degree, mDegree);
        mMinScale = array.getFloat(R.styleable.JellyViewPager_minScale, mMinScale);
        mMaxScale = array.getFloat(R.styleable.JellyViewPager_maxScale, mMaxScale);
        array.recycle();

        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // The fling threshold is 500 dp per second. At density 2 that is 1000 px/s, the unit
        // computeCurrentVelocity(1000) gives.
        mFlingVelocity = Math.round(500 * context.getResources().getDisplayMetrics().density);

        // One listener serves all three springs and tells them apart by identity in
        // onSpringUpdate.
        CardSpringListener listener = new CardSpringListener();
        mScaleSpring = mSpringSystem.createSpring().addListener(listener);
        mTransSpring = mSpringSystem.createSpring().addListener(listener);
        mRotateSpring = mSpringSystem.createSpring().addListener(listener);

        super.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ensureCurrentView();
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Objects of the old adapter are dropped so a position never maps to a stale object.
        mObjects.clear();
        // Wrapping lets instantiateItem and destroyItem record each position's object in mObjects.
        super.setAdapter(adapter == null ? null : new CardAdapter(adapter));
    }

    /**
     * The view of the page at position, or null when that page is not instantiated.
     */
    public View findViewFromObject(int position) {
        Object object = mObjects.get(position);
        PagerAdapter adapter = getAdapter();
        if (object == null || adapter == null) {
            return null;
        }
        // Only instantiated children are searched, and the first one the adapter claims for the
        // object wins.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (adapter.isViewFromObject(child, object)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Throws the current card off to the left, bringing up the page after it. The card springs
     * back when it is the last page.
     */
    public void showPre() {
        ensureCurrentView();
        // A distance of a full width is past the one-third mark, so the card leaves whenever
        // hasNext() allows. Velocity 0 takes no part.
        throwCard(-getWidth(), 0);
    }

    private boolean hasNext() {
        PagerAdapter adapter = getAdapter();
        return adapter != null && getCurrentItem() < adapter.getCount() - 1;
    }

    private boolean hasPrevious() {
        return getCurrentItem() > 0;
    }

    /**
     * Ends the drag of the current card: a card moved past a third of the width, or flung, leaves
     * to that side when there is a page to show; otherwise it springs back upright.
     */
    private void throwCard(float distance, float velocity) {
        int width = getWidth();
        float target = 0;
        // Velocities are in px/s, negative to the left. With a width of 900, a drag of -301 px
        // throws the card, but -300 does not, because the comparison with width / 3 is strict.
        if ((velocity < -mFlingVelocity || distance < -width / 3f) && hasNext()) {
            target = -width;
        } else if ((velocity > mFlingVelocity || distance > width / 3f) && hasPrevious()) {
            target = width;
        }
        // A thrown card stops at the edge instead of swinging back into view.
        mTransSpring.setOvershootClampingEnabled(target != 0);
        mTransSpring.setEndValue(target);
        // A thrown card keeps the tilt the drag gave it while it leaves. Only a card that stays is
        // turned upright.
        if (target == 0) {
            mRotateSpring.setEndValue(0);
        }
    }

    /**
     * Follows the current page: the card that left is put back upright at full size, and the new
     * card grows from minScale to maxScale.
     */
    private void ensureCurrentView() {
        View view = findViewFromObject(getCurrentItem());
        // The same view at a new position still counts as a change and resets the springs.
        if (view == null || (view == mCurrentView && mCurrentPosition == getCurrentItem())) {
            return;
        }
        // The springs will drive only the new card, so the old one is put back by hand.
        if (mCurrentView != null) {
            mCurrentView.setTranslationX(0);
            mCurrentView.setRotation(0);
            mCurrentView.setScaleX(1);
            mCurrentView.setScaleY(1);
        }
        // Assigned before the springs are reset, so any update they report lands on the new card.
        mCurrentView = view;
        mCurrentPosition = getCurrentItem();

        // Translation and rotation jump to 0 without animating back from where the last card left.
        mTransSpring.setCurrentValue(0).setAtRest();
        mRotateSpring.setCurrentValue(0).setAtRest();
        // The new card grows on the spring, for example from 0.5 to 1.0 with the defaults.
        mScaleSpring.setCurrentValue(mMinScale).setEndValue(mMaxScale);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The current page's view may first exist after layout, so the card is picked up here too.
        ensureCurrentView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The ViewPager's own touch handling is never called, so paging by touch goes only through
        // the springs here. With scrolling off, every touch stays with the children.
        if (!mEnableScroll) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Taken from the children once the finger moves sideways.
                float dx = event.getX() - mDownX;
                // Only a move past the slop that is more horizontal than vertical is taken.
                // Vertical moves stay with the children.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(event.getY() - mDownY)) {
                    mDragging = true;
                }
                break;
        }
        // Tracking every intercepted event lets a fling that began over a child be measured from
        // its down event.
        trackVelocity(event);
        // Once true, the rest of the gesture is delivered to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnableScroll) {
            return false;
        }
        // Tracked before the switch, so the up event is part of the computed velocity.
        trackVelocity(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - mDownX;
                // Unlike interception, direction is not checked here. A touch no child took drags
                // once it passes the slop in x.
                if (!mDragging && Math.abs(dx) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging && getWidth() > 0) {
                    ensureCurrentView();
                    // The finger's offset becomes the spring's target, so the card trails the
                    // finger on the spring instead of sticking to it.
                    mTransSpring.setEndValue(dx);
                    // Held in the lower half, the card turns the other way.
                    float degree = mDegree * dx / getWidth();
                    // With degree 15 and a width of 900, a drag of 450 px tilts the card 7.5
                    // degrees. A full width tilts it 15.
                    mRotateSpring.setEndValue(mDownY > getHeight() / 2f ? -degree : degree);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // trackVelocity above already ran for this event, so the tracker is not null
                    // here.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    throwCard(event.getX() - mDownX, mVelocityTracker.getXVelocity());
                }
                mDragging = false;
                // Released at the end of each gesture. trackVelocity obtains a new one on the next
                // event.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return true;
    }

    private void startTouch(MotionEvent event) {
        mDownX = event.getX();
        mDownY = event.getY();
        mDragging = false;
        if (mVelocityTracker != null) {
            // Clearing keeps motion from the previous gesture out of this gesture's velocity.
            mVelocityTracker.clear();
        }
    }

    private void trackVelocity(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private class CardSpringListener extends SimpleSpringListener {

        @Override
        public void onSpringUpdate(Spring spring) {
            View view = mCurrentView;
            if (view == null) {
                return;
            }
            float value = (float) spring.getCurrentValue();
            // Any spring other than scale and rotate is taken as the translation spring.
            if (spring == mScaleSpring) {
                view.setScaleX(value);
                view.setScaleY(value);
            } else if (spring == mRotateSpring) {
                view.setRotation(value);
            } else {
                view.setTranslationX(value);
            }
        }

        @Override
        public void onSpringAtRest(Spring spring) {
            // Only the translation spring decides a page change. At width 0, a rest at 0 would
            // pass the <= -0 test and change the page on every rest.
            if (spring != mTransSpring || getWidth() == 0) {
                return;
            }
            // A card that left the view gives way to the page on that side.
            if (spring.getCurrentValue() <= -getWidth()) {
                // No paging animation is needed, since the card has already left. onPageSelected
                // then brings up the new card, and ensureCurrentView resets the one that left.
                setCurrentItem(getCurrentItem() + 1, false);
            } else if (spring.getCurrentValue() >= getWidth()) {
                setCurrentItem(getCurrentItem() - 1, false);
            }
        }
    }

    /**
     * Hands every call to the given adapter and notes the object made for each position.
     */
    private class CardAdapter extends PagerAdapter {

        final PagerAdapter mAdapter;

        CardAdapter(PagerAdapter adapter) {
            mAdapter = adapter;
            // Changes in the wrapped adapter are passed on so the ViewPager sees them through the
            // wrapper.
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return mAdapter.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            mAdapter.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object object = mAdapter.instantiateItem(container, position);
            // Recorded before returning so findViewFromObject can already find the new page.
            mObjects.put(position, object);
            return object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Forgotten before the wrapped adapter destroys the object, so lookups never return a
            // view being removed.
            mObjects.remove(position);
            mAdapter.destroyItem(container, position, object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            mAdapter.setPrimaryItem(container, position, object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            mAdapter.finishUpdate(container);
        }

        @Override
        public int getItemPosition(Object object) {
            return mAdapter.getItemPosition(object);
        }

        @Override
        public Parcelable saveState() {
            return mAdapter.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            mAdapter.restoreState(state, loader);
        }
    }
}
