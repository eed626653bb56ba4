/*
 * Shows one flash card as a pager page, loaded only while the page is both resumed and visible to
 * the user. The page first shows a loading layout, and InventoryDetailTask later swaps in the card
 * view built in onCreateView and renders it as rich text. Tapping the left or right third flips
 * the card in two halves. flipTo and startRotation turn it edge-on, DetailFlipListener and
 * DetailFlipRunnable toggle the highlight and turn it back, and FlipEndListener re-enables the tap
 * areas. ContentTouchListener reads highlightState to decide whether touches toggle the span fill.
 */
package com.pelmetor.uda.ui.fragment.inventory;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.richtext.span.ToggleTextSpan;
import com.pelmetor.uda.f.mastery.FlashCard;
import com.pelmetor.uda.ui.FlipAnimation;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

public class InventoryDetailFragment extends BaseFragment implements View.OnClickListener {
    private int cardId;
    private int abstractId;
    private boolean active; // 用来监听用户是否可见此片段
    ImageView eyeView;
    /**
     * A value of 0 means unfilled spans and the open-eye icon, and DetailFlipRunnable switches it
     * between 0 and 1 on each flip.
     */
    int highlightState = 0;
    TextView contentText;
    View leftView;
    View rightView;
    View contentView;
    /**
     * A non-null value means a load is in flight, so updateLoading will not start another; the
     * task clears it on success.
     */
    Future loadTask;
    /**
     * Milliseconds for each half of the flip, so a full flip takes 600 ms.
     */
    int duration = 300;
    /**
     * The second half starts from the mirror of the first half's end angle, so the card reappears
     * from the opposite edge.
     */
    int nextFromAngle;
    int nextToAngle;
    private final float depth = 500;
    /**
     * Rotation pivot, set by flipTo to the content view's center.
     */
    float pivotY = 0;
    float pivotX = 0;
    private int fromAngle;
    private int toAngle;
    FlashCard card;

    /**
     * Starts the first half of a flip toward the tapped side and disables both tap areas until
     * FlipEndListener runs. Tapping left turns the card from 0 to -90 degrees and the second half
     * then runs from 90 to 0. Tapping right turns it from 0 to 90 and then from -90 to 0.
     */
    private void flipTo(View view) {
        leftView.setEnabled(false);
        rightView.setEnabled(false);
        fromAngle = 0;
        nextToAngle = 0;
        if (view == leftView) {
            toAngle = -90;
            nextFromAngle = 90;
        } else {
            toAngle = 90;
            nextFromAngle = -90;
        }
        // Integer division is used, so a 301-pixel width gives a pivot of 150.
        pivotX = contentView.getWidth() / 2;
        pivotY = contentView.getHeight() / 2;
        startRotation(contentView, fromAngle, toAngle);
    }

    @Override
    public String getPageName() {
        return "InventoryDetailFragment";
    }

    /**
     * Accelerates into the edge-on position and hands off to DetailFlipRunnable through
     * DetailFlipListener when it ends. This half passes true to FlipAnimation, while the second
     * half passes false.
     */
    private void startRotation(View view, float fromAngle, float toAngle) {
        FlipAnimation rotation =
                new FlipAnimation(fromAngle, toAngle, pivotX, pivotY, depth, true);
        rotation.setDuration(duration);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DetailFlipListener(this));
        view.startAnimation(rotation);
    }

    /**
     * Sets every ToggleTextSpan in the content to filled or unfilled, and leaves text that is not
     * Spanned untouched.
     */
    public void setTextHighlight(boolean highlight ) {
        CharSequence text = contentText.getText();
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            ToggleTextSpan[] spans = spanned.getSpans(0, spanned.length(), ToggleTextSpan.class);
            for (ToggleTextSpan span : spans) {
                span.setFilled(highlight);
            }
            contentText.invalidate();
        }
    }

    public FlashCard getDetail() {
        return card;
    }

    /**
     * Starts a load when the page becomes visible and none is pending. Because a finished load
     * clears loadTask, each later return to visibility loads the card again.
     */
    private void updateLoading(boolean needLoad) {
        if (needLoad && loadTask == null) {
            loadTask = new InventoryDetailTask(this, abstractId, cardId)
                    .execute(getApp().getTaskExecutor());
        }
    }

    /**
     * Acts only when visibility actually changes, so repeated onResume or setUserVisibleHint calls
     * with the same outcome do not start duplicate loads.
     */
    private void updateVisibility() {
        boolean visible = isResumed() && getUserVisibleHint();
        if (visible != active) {
            active = visible;
            updateLoading(visible);
        }
    }

    /**
     * onCreate reads these arguments on a first start and reads the saved state after recreation.
     */
    public static Fragment newInstance(int abstractId, int cardId) {
        Fragment fragment = new InventoryDetailFragment();
        Bundle args = new Bundle();
        args.putInt("id", cardId);
        args.putInt("abstract_id", abstractId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
            case R.id.right:
                flipTo(v);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableBusRegistration();
        if (savedInstanceState == null) {
            cardId = getArguments().getInt("id");
            abstractId = getArguments().getInt("abstract_id");
        } else {
            cardId = savedInstanceState.getInt("id");
            abstractId = savedInstanceState.getInt("abstract_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.inventory_pager_item, container, false);
        contentText = (TextView) contentView.findViewById(R.id.content);
        contentText.setOnTouchListener(new ContentTouchListener(this));
        leftView = contentView.findViewById(R.id.left);
        rightView = contentView.findViewById(R.id.right);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        eyeView = (ImageView) contentView.findViewById(R.id.eye);
        // Each tap area is a third of the display width and pinned to its edge. On a 1080-pixel
        // display each is 360 pixels wide, leaving the middle third uncovered.
        int widthPixels = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        FrameLayout.LayoutParams leftArgs = new FrameLayout.LayoutParams(widthPixels / 3,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT);
        leftView.setLayoutParams(leftArgs);
        FrameLayout.LayoutParams rightArgs = new FrameLayout.LayoutParams(widthPixels / 3,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
        rightView.setLayoutParams(rightArgs);
        // The card view is built but kept detached. The returned loading layout is what shows
        // until InventoryDetailTask replaces its children with contentView.
        return inflater.inflate(R.layout.simple_loading, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending load, allowing interruption, and clears the fields that
        // updateLoading and updateVisibility check.
        AppUtils.cancelFuture(loadTask, true);
        loadTask = null;
        active = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("id", cardId);
        outState.putInt("abstract_id", abstractId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }
}
