/*
 * Replays finished practice items in a swipeable pager and sets the toolbar buttons to suit each
 * card. createView starts an asynchronous load of the root path. deliver receives the item count,
 * builds the adapter and attaches the pager, so the pager has no adapter before then. As each card
 * becomes visible, the collect, share and more buttons are shown or hidden by card type, and later
 * checks override earlier ones. Back finishes the activity, and release cancels the pending load
 * before the parent releases.
 */
package com.pelmetor.uda.component.practice;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.pager.CountedPageAdapter;
import com.pelmetor.uda.component.pager.FavoritePage;
import com.pelmetor.uda.component.pager.ItemPage;
import com.pelmetor.uda.component.pager.ItemPageAdapter;
import com.pelmetor.uda.component.pager.PageNode;
import com.pelmetor.uda.component.pager.PageStateListener;
import com.pelmetor.uda.component.pager.ResultListener;
import com.pelmetor.uda.course.Pageable;
import com.pelmetor.uda.course.Selectable;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;
import com.pelmetor.uda.f.c.mapping.view.LessonView;
import com.pelmetor.uda.f.c.mapping.view.ProgressCardView;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.ui.ErratumShareListener;
import com.pelmetor.uda.ui.ErratumSharePopup;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.uda.util.PageEndListener;

import java.util.concurrent.Future;

/**
 * 练习回看
 */
public class PracticeReviewComponent extends FavoritePage implements View.OnClickListener, ResultListener, ExerciseItem,
        ErratumShareListener {

    /**
     * Replaced on every deliver call with an adapter sized to the delivered count.
     */
    protected CountedPageAdapter adapter;

    protected ViewPager pager2;

    /**
     * The load started in createView; cancelled and cleared in release.
     */
    private Future reloadFuture;

    private View collectButton;
    private View moreButton;
    private View shareButton;
    private ErratumSharePopup morePopup;

    public PracticeReviewComponent(Context context, int type, int subType, int currentItem, String title) {
        super(context, type, subType, currentItem, title);
    }

    /**
     * Callers without a sub-type get -1.
     */
    public PracticeReviewComponent(Context context, int type, int currentItem, String title) {
        this(context, type, -1, currentItem, title);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, int textSize) {
        View view = inflater.inflate(R.layout.practice_review, container, false);
        view.findViewById(R.id.backup).setOnClickListener(this);
        moreButton = view.findViewById(R.id.more);
        moreButton.setOnClickListener(this);

        collectButton = view.findViewById(R.id.collect);
        // Collect and share are wired only when the inflated layout contains them, while back and
        // more are looked up without a null check.
        if (collectButton != null) {
            collectButton.setOnClickListener(this);
        }

        shareButton = view.findViewById(R.id.share);
        if (shareButton != null) {
            shareButton.setOnClickListener(this);
        }

        pager2 = (ViewPager) view.findViewById(R.id.pager);
        pager2 = (ViewPager) view.findViewById(R.id.pager);
        // Reaching the pager's end calls reset(), which does nothing in this class, so a subclass
        // decides what a swipe past the last card does.
        pager2.addOnPageChangeListener(new PageEndListener(pager2, new ReloadCallable(this)));
        // Loads from the path "/0" with this page as the listener, and deliver receives the
        // resulting size.
        reloadFuture = getLoader().load("/0", this);

        return view;
    }

    @Override
    public void onTime(long remainTime) {}

    @Override
    public void onChildVisibilityChanged(PageNode child, boolean visible) {
        super.onChildVisibilityChanged(child, visible);

		ItemCardView item = ((ItemPage) child).getItem();
		// Hiding a card changes nothing; only the card coming into view sets the buttons.
		if (visible) {
			if (collectButton != null) {
				// Collect is selected only when the item is Selectable and already
				// collected; a null item leaves it unselected.
				collectButton.setSelected(item != null && item instanceof Selectable && ((Selectable) item)
						.isCollected());
				collectButton.setVisibility(item instanceof Selectable ? View.VISIBLE : View.INVISIBLE);
			}

			// Kinds 1045, 1083 and 1034 hide collect even when the item is Selectable. This
			// branch does not check collectButton for null.
			if (item instanceof CourseCardView) {
				switch (item.getKind()) {
					case 1045:
					case 1083:
					case 1034:
						collectButton.setVisibility(View.INVISIBLE);
						break;
					default:
						collectButton.setVisibility(View.VISIBLE);
						break;
				}
			}
			// Non-Pageable cards show share and hide more, and Pageable cards do the reverse. A
			// Pageable card that is also a ProgressCardView still ends with more visible, because
			// the checks below run last.
			if (!(item instanceof Pageable)) {
				if (shareButton != null) {
					shareButton.setVisibility(View.VISIBLE);
				}
				if (moreButton != null) {
					moreButton.setVisibility(View.INVISIBLE);
				}
			} else {
				if (shareButton != null) {
					shareButton.setVisibility(View.INVISIBLE);
				}
				if (moreButton != null) {
					moreButton.setVisibility(View.VISIBLE);
				}
			}

			// Lesson cards override the rules above: collect is removed from the layout, share is
			// shown and more is hidden.
			if (item instanceof LessonView) {
				if (collectButton != null) {
					collectButton.setVisibility(View.GONE);
				}
				if (shareButton != null) {
					shareButton.setVisibility(View.VISIBLE);
				}
				if (moreButton != null) {
					moreButton.setVisibility(View.INVISIBLE);
				}
			}

			// Progress cards remove collect and show more instead of share.
			if (item instanceof ProgressCardView) {
				if (collectButton != null) {
					collectButton.setVisibility(View.GONE);
				}
				if (shareButton != null) {
					shareButton.setVisibility(View.INVISIBLE);
				}
				if (moreButton != null) {
					moreButton.setVisibility(View.VISIBLE);
				}
			}
        }
    }

    @Override
    public void onSelect(String selected, int selection) {}

    @Override
    public void reset() {}

    @Override
    public void deliver(Object node, String route, int size) {
        // Each delivery builds a fresh adapter of the delivered size and hands the pager to the
        // parent through setPager.
        adapter = new ItemPageAdapter(LayoutInflater.from(getContext()), this, this, size, true, false);
        pager2.setAdapter(adapter);
        setPager(pager2);
    }

    @Override
    public boolean isEditable() {
        ((Activity) getContext()).finish();

        return true;
    }

    @Override
    protected void release() {
        // Cancels the load from createView and drops the reference before the parent's own release
        // runs.
        AppUtils.cancelFuture(reloadFuture, true);
        reloadFuture = null;

        super.release();
    }

    @Override
    public int getPosition() {
        return AppUtils.getSubjectType(getCurrentItem());
    }

    @Override
    public PageStateListener getViewStyle() {
        // No page-state listener is offered to the pages.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup:
                isEditable();
                break;
            case R.id.share:
                onShare();
                break;
            case R.id.collect:
                onCollect(v);
                break;
            case R.id.more:
                getPath();
                break;
        }
    }

    private void getPath() {
        if (morePopup == null) {
            morePopup = new ErratumSharePopup(getContext());
            morePopup.setListener(this);
        }
        if (!morePopup.isShowing()) {
            // Anchored below the more button; the popup is created only once and is not shown a
            // second time while open.
            morePopup.showAsDropDown(moreButton);
        }
    }
}
