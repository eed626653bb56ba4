/*
 * Keeps a header view drawn over one or more ListView or ScrollView children and slides it up as
 * the active child scrolls, stopping once only the pinned part of the header still shows. The
 * header, pinned view and scrollables come from layout attributes resolved after inflation, or
 * from setHeader and addScrollable2Watch. Each scrollable gets top room equal to the header's
 * height, as a placeholder list header or as extra top padding, resized in onGlobalLayout. Scroll
 * callbacks and switches of the active scrollable both end in placeHeader, which turns the active
 * child's offset into a header scroll.
 */
package com.pelmetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PinnedHeaderScrollableLayout extends FrameLayout implements
        ViewTreeObserver.OnGlobalLayoutListener, ScrollChangeProxy.OnScrollChangedListener {
    static final String TAG = "PHL";

    private View mHeader;
    private int mHeaderId;
    private int mHh;
    private int mHw;
    /**
     * Farthest the header may scroll, in pixels; recomputed on each header size change.
     */
    private int mMaxSpace2Scroll;
    private View mPinned;
    private int mPinnedId;

    private int[] mScrollableIds;

    private ScrollableVisibilityWatcher mScrollableVisibiltyWatcher = 
            new ScrollableVisibilityWatcher(this);
    /**
     * Index into mScrollables of the scrollable whose offset drives the header; starts at the
     * first one.
     */
    private int mCurrScrolled = 0;
    /**
     * Watched scrollables in registration order; ScrollableVisibilityWatcher reads it directly.
     */
    List mScrollables = new ArrayList();
    /**
     * Same indexes as mScrollables; holds the list header placeholder for a ListView and null for
     * any other view.
     */
    private List mPlaceHolders = new ArrayList();

    public PinnedHeaderScrollableLayout(Context context) {
        // Without attributes nothing is resolved and no visibility watcher is attached, so the
        // header and scrollables must be supplied through setHeader and addScrollable2Watch.
        super(context);
    }

    public PinnedHeaderScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PinnedHeaderScrollableLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * 结合包名通过反射得到 R$id 类
     * 
     * @return R$id 的字节码，找不到时返回 null
     */
    private Class getPackageWithId() {
        Class einer = null;
        String strPackageName = getContext().getPackageName() + ".R$id";
        try {
            einer = Class.forName(strPackageName);
        } catch (ClassNotFoundException ClassNFEexp) {
            ClassNFEexp.printStackTrace();
        }
        return einer;
    }

    /**
     * Splits the attribute value on commas and resolves each piece as an R.id field name, used as
     * is; if the R$id class is not found the array keeps zeros.
     */
    private void getScrollableIds(String scroll) {
        if (scroll != null && !"".equals(scroll.trim())) {
            String[] sa = scroll.split(",");
            mScrollableIds = new int[sa.length];
            Class c = getPackageWithId();
            if (c != null) {
                for (int i = 0; i < sa.length; i++) {
                    mScrollableIds[i] = parseId(c, sa[i]);
                }
            }
        }
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arr = getContext().obtainStyledAttributes(attrs,
                    R.styleable.PinnedHeaderScrollableLayout);
            mHeaderId = arr.getResourceId(
                    R.styleable.PinnedHeaderScrollableLayout_header, 0);
            mPinnedId = arr.getResourceId(
                    R.styleable.PinnedHeaderScrollableLayout_pinned, 0);
            getScrollableIds( arr.getString(R.styleable.PinnedHeaderScrollableLayout_scrollable));
            arr.recycle();

            // Only attribute-built layouts get the watcher, which makes the first visible
            // scrollable the active one after each layout pass.
            getViewTreeObserver().addOnGlobalLayoutListener(
                    this.mScrollableVisibiltyWatcher);
        }
    }

    /**
     * Reads the static int field named sf; any failure is printed and yields 0.
     */
    private int parseId(Class c, String sf) {
        int id = 0;
        try {
            Field f = c.getField(sf);
            id = f.getInt(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * The header's scroll offset is the negative of how far the active scrollable has moved,
     * capped by scrollHeader.
     */
    private void placeHeader() {
        View scroller = (View) this.mScrollables.get(this.mCurrScrolled);
        // Header's current offset; once the list is past its first row, the header is pushed to
        // its limit only if it is not already there.
        int space2Scroll = this.mHeader.getScrollY();
        if ((scroller instanceof ListView)) {
            ListView lv = (ListView) scroller;
            int fv = lv.getFirstVisiblePosition();
            View fc = lv.getChildAt(0);
            if (fc != null) {
                int px = fc.getTop();
                // While the placeholder row is on screen its top, zero or negative, equals the
                // list's scroll distance, e.g. a top of -50 scrolls the header up by 50.
                if (fv == 0) {
                    scrollHeader(px);
                } else if (space2Scroll < this.mMaxSpace2Scroll) {
                    scrollHeader(-this.mMaxSpace2Scroll);
                }
            }
        } else if ((scroller instanceof ScrollView)) {
            ScrollView sv = (ScrollView) scroller;
            View fc = sv.getChildAt(0);
            if (fc != null) {
                int py = sv.getScrollY();
                scrollHeader(-py);
            }
        }
    }

    private void scrollHeader(int scrolled) {
        if (this.mHeader == null)
            return;
        // scrolled is zero or negative and is clamped at -mMaxSpace2Scroll, e.g. with a limit of
        // 200 an input of -250 becomes -200; the header content then scrolls up by the negated
        // value.
        int clamped = -scrolled > this.mMaxSpace2Scroll ? -this.mMaxSpace2Scroll
                : scrolled;
        this.mHeader.scrollTo(0, -clamped);
    }

    private void setDependacyWithId() {
        // Needs header, pinned and at least one scrollable id; otherwise nothing is wired and
        // setup is left to the public methods.
        if (this.mHeaderId == 0 || this.mPinnedId == 0
                || this.mScrollableIds == null
                || this.mScrollableIds.length == 0)
            return;

        // The header must be a ViewGroup that directly contains the pinned view, as setHeader
        // checks.
        ViewGroup hv = (ViewGroup) findViewById(this.mHeaderId);
        View pv = findViewById(this.mPinnedId);
        setHeader(hv, pv);

        for (int i = 0; i < this.mScrollableIds.length; i++) {
            View scv = findViewById(this.mScrollableIds[i]);
            addScrollable2Watch(scv);
        }
    }

    public void addScrollable2Watch(View v) {
        this.mScrollables.add(v);
        View ph = null;
        if ((v instanceof ListView)) {
            // Empty, non-selectable list header that stands in for the overlaid header; its size
            // is set in onGlobalLayout.
            ph = new View(getContext());
            ((ListView) v).addHeaderView(ph, null, false);
        }
        // Added for every view, null included, so indexes stay aligned with mScrollables.
        this.mPlaceHolders.add(ph);
        ScrollChangeProxy.get().setOnScrollChangeListener(v, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the children are inflated, so findViewById can reach the referenced views.
        setDependacyWithId();
    }

    public void onGlobalLayout() {
        // Requires setHeader to have run; returns early unless the header's size changed, so
        // placeholders and padding are adjusted once per size.
        int h = this.mHeader.getHeight();
        int w = this.mHeader.getWidth();
        if ((this.mHw == w) && (this.mHh == h))
            return;
        int oldH = this.mHh;
        this.mHw = w;
        this.mHh = h;
        int ph = this.mPinned.getHeight();
        for (int i = 0; i < this.mScrollables.size(); i++) {
            View s = (View) this.mScrollables.get(i);
            if ((s instanceof ListView)) {
                View hv = (View) this.mPlaceHolders.get(i);
                // The placeholder takes the header's full width and height so the first real row
                // starts below the header.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(w, h);
                hv.setLayoutParams(params);
            } else if ((s instanceof ScrollView)) {
                View cc = ((ScrollView) s).getChildAt(0);
                // Adds the header's height on top of any existing padding. Each size change
                // replaces the previously added height.
                cc.setPadding(cc.getPaddingLeft(), cc.getPaddingTop() - oldH + h,
                        cc.getPaddingRight(), cc.getPaddingBottom());
            }
        }
        // e.g. a header of 300 and a pinned view of 100 give 200, leaving the pinned view showing
        // at full scroll.
        this.mMaxSpace2Scroll = (h - ph);
    }

    public void onScrollChanged() {
        placeHeader();
    }

    public void setHeader(ViewGroup header, View pinned) {
        // Only a direct child of header passes; deeper descendants are rejected.
        if (header.indexOfChild(pinned) == -1) {
            throw new IllegalArgumentException("pinned must in header.");
        }
        this.mHeader = header;
        this.mPinned = pinned;
        // Draws the header above the scrollables, which share this FrameLayout.
        this.mHeader.bringToFront();
        // Listening on the header's tree lets onGlobalLayout size the placeholders and the scroll
        // limit.
        header.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void switchScrollable2React(View view) {
        // Only a change of index re-places the header, at the new view's current offset.
        int idx = this.mScrollables.indexOf(view);
        if (idx == -1)
            throw new IllegalArgumentException(
                    "specified view not in the watch list.");
        if (this.mCurrScrolled != idx) {
            this.mCurrScrolled = idx;
            placeHeader();
        }
    }
}
