/*
 * Top-level page of an exercise set that connects the page tree to favorites, errata, sharing and
 * a PageStateListener controller. onCollect, onErratum and onShare read the active ItemPage child
 * and act only when it is shown and its item implements Selectable, Pageable or ShareDataProvider
 * respectively. The controller gets this page via addListener, receives onStart after detach,
 * onStop after resume and onEnd on replacement or release, while the Navigator set by setCallback
 * answers favorite queries and is reset on release.
 */
package com.pelmetor.uda.component.pager;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.share.ShareDataProvider;
import com.pelmetor.uda.component.share.SharePanel;
import com.pelmetor.uda.course.Pageable;
import com.pelmetor.uda.course.Selectable;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;
import com.pelmetor.uda.report.ExerciseItem;

public abstract class FavoritePage extends ContextPage implements PageEventListener, ExerciseItem {
    private Navigator callback;
    private PageStateListener controller;
    private int position;
    private int subType;
    private String title;
    private int type;

    public FavoritePage(Context context, int count, int type, int subType, String title) {
        super(context);
        this.type = count;
        this.subType = type;
        this.position = subType;
        this.title = title;
    }

    /**
     * Replacing a controller first unregisters this page from the old one and ends it, then
     * registers with the new one; passing null only detaches.
     */
    public void setController(PageStateListener controller) {
        if (this.controller != null) {
            this.controller.removeListener(this);
            this.controller.onEnd();
        }

        this.controller = controller;
        if (this.controller != null) {
            this.controller.addListener(this);
        }
    }

    public int getType() {
        return this.subType;
    }

    public PageStateListener getViewStyle() {
        return this.controller;
    }

    public int getPosition() {
        return this.position;
    }

    public int getCount() {
        return this.type;
    }

    /**
     * Null when there is no active child or it is not shown; since ItemPage.isShown also needs
     * loaded data, nothing is returned before delivery. Every child is assumed to be an ItemPage,
     * or the cast throws.
     */
    protected ItemCardView getCurrentItem() {
        ItemCardView item = null;
        ItemPage page = (ItemPage) this.getActiveChild();
        if (page != null && page.isShown()) {
            item = page.getItem();
        }

        return item;
    }

    public String getTitle() {
        return this.title;
    }

    public Navigator getItemStyle() {
        return this.callback;
    }

    /**
     * True only when getCount() equals one of six fixed codes, 100001 through 100006; any other
     * value gives false.
     */
    public boolean isPad() {
        boolean pad = false;
        int type = this.getCount();
        switch (type) {
            case 100001:
            case 100002:
            case 100003:
            case 100004:
            case 100005:
            case 100006: {
                pad = true;
            }
        }

        return pad;
    }

    /**
     * Tracks the tap, then hands the selectable item, position and anchor view to the web handler
     * together with a FavoriteActionListener bound to this page and its active ItemPage.
     */
    public void onCollect(View anchor) {
        UdaApplication.getInstance().getStatsManager().trackFavorite(this.getContext());
        ItemPage page = (ItemPage) this.getActiveChild();
        if (page != null && page.isShown()) {
            ItemCardView item = page.getItem();
            if (item != null && item instanceof Selectable) {
                UdaApplication.getInstance().getWebHandler().execute(this.getContext(), this.getPosition(), ((Selectable) item), anchor, new FavoriteActionListener(this, page));
            }
        }
    }

    public void onDetach() {
        super.onDetach();
        if (this.controller != null) {
            this.controller.onStart();
        }
    }

    public void onErratum() {
        UdaApplication.getInstance().getStatsManager().trackGoCorrect(this.getContext());
        ItemCardView item = this.getCurrentItem();
        if (item != null && item instanceof Pageable) {
            UdaApplication.getInstance().getWebNavigator().launch(this.getContext(), ((Pageable) item));
        }
    }

    public void onResume() {
        super.onResume();
        if (this.controller != null) {
            this.controller.onStop();
        }
    }

    protected void release() {
        if (this.controller != null) {
            this.controller.onEnd();
            this.controller = null;
        }

        if (this.callback != null) {
            this.callback.reset();
            this.callback = null;
        }

        super.release();
    }

    public void onShare() {
        ItemCardView item = this.getCurrentItem();
        if (item != null && item instanceof ShareDataProvider) {
            // The context is cast to Activity, so sharing needs this page to be built with an
            // Activity context.
            SharePanel.show(((Activity) this.getContext()), ((ShareDataProvider) item), SharePanel.createHandler(this.getContext()));
        }
    }

    /**
     * When no level can advance, the whole set is finished and reset is called.
     */
    public boolean moveToNext() {
        // handled is also false when there is no active child at all, so reset runs then too.
        boolean handled = super.moveToNext();
        if (handled) {
            return handled;
        }

        this.reset();
        return handled;
    }

    public void setCallback(Navigator callback) {
        this.callback = callback;
    }
}
