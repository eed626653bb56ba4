/*
 * Shows reviewed vocabulary in a pager where the user can only page through words and mark them
 * collected. createView starts loading the root path, and deliver builds the adapter at the
 * delivered size, so the pager stays empty until then. No page-end listener is added, and reset
 * does nothing here. The collect button's selected state follows the visible card, and back
 * finishes the activity.
 */
package com.pelmetor.uda.component.practice;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.pager.CountedPageAdapter;
import com.pelmetor.uda.component.pager.FavoritePage;
import com.pelmetor.uda.component.pager.ItemPage;
import com.pelmetor.uda.component.pager.ItemPageAdapter;
import com.pelmetor.uda.component.pager.PageNode;
import com.pelmetor.uda.component.pager.ResultListener;
import com.pelmetor.uda.course.Selectable;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;
import com.pelmetor.uda.ui.view.HackyViewPager;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

/**
 * 回顾单词
 */
public class ReviewVocabularyComponent extends FavoritePage implements View.OnClickListener, ResultListener {

    /**
     * The load started in createView; cancelled and cleared in release.
     */
    private Future reloadFuture;

    private CountedPageAdapter adapter;

    private HackyViewPager pager4;

    private View collectButton;

    /**
     * Starts true and is not changed in this class, so the pager always scrolls.
     */
    private boolean scrollEnabled = true;

    /**
     * Only the type is given; the sub-type and current item are both 0 and there is no title.
     */
    public ReviewVocabularyComponent(Context context, int type) {
        super(context, type, 0, 0, null);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, int textSize) {
        View view = inflater.inflate(R.layout.practice_review_vocabulary, container, false);
        view.findViewById(R.id.backup).setOnClickListener(this);

        collectButton = view.findViewById(R.id.collect);
        collectButton.setOnClickListener(this);

        pager4 = (HackyViewPager) view.findViewById(R.id.pager);
        pager4.setEnableScroll(scrollEnabled);
        reloadFuture = getLoader().load("/0", this);
        return view;
    }

    @Override
    protected void release() {
        // Here the parent releases first and the pending load is cancelled afterwards.
        super.release();

        AppUtils.cancelFuture(reloadFuture, true);
        reloadFuture = null;
    }

    @Override
    public void onTime(long remainTime) {}

    @Override
    public void onChildVisibilityChanged(PageNode child, boolean visible) {
        super.onChildVisibilityChanged(child, visible);

        // Only the card coming into view updates the collect button.
        if (visible) {
            ItemCardView item = ((ItemPage) child).getItem();
            // Collect is selected only for Selectable items already collected; a null item
            // leaves it unselected.
            collectButton.setSelected(item != null && item instanceof Selectable && ((Selectable) item)
                    .isCollected());
        }
    }

    @Override
    public void onSelect(String selected, int selection) {}

    @Override
    public void reset() {}

    @Override
    public void deliver(Object node, String route, int size) {
        // Each delivery replaces the adapter with one of the delivered size and passes the pager
        // to the parent.
        adapter = new ItemPageAdapter(LayoutInflater.from(getContext()), this, this, size, true, false);
        pager4.setAdapter(adapter);
        setPager(pager4);
    }

    @Override
    public boolean isEditable() {
        ((Activity) getContext()).finish();

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup:
                isEditable();
                break;
            case R.id.collect:
                onCollect(v);
                break;
        }
    }
}
