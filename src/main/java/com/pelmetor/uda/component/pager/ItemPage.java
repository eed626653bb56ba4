/*
 * Page that loads one item by its full path and shows it through a question card. LoadablePage
 * starts the fetch in onViewCreated and calls createContent on delivery, which builds the card
 * from the item, or from a DefaultItem when data is null; onResult then updates the nested
 * ItemPageAdapter's count. An ActivityResult that arrives before the card exists is held in
 * pendingResult and applied when the card is built. Visibility changes go to the card and report
 * navigate or leave of the full path to the listener's controller.
 */
package com.pelmetor.uda.component.pager;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mf070230.be798.R;
import com.pelmetor.uda.course.ActivityResult;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.ui.question.BaseQuestionCard;

public class ItemPage extends LoadablePage {
    private CountedPageAdapter adapter;
    private BaseQuestionCard page;
    private ExerciseItem listener;
    /**
     * Result that arrived before the card existed; createContent applies it once the card has its
     * view.
     */
    private ActivityResult pendingResult;

    public ItemPage(ExerciseItem listener) {
        this.listener = listener;
    }

    public PagerAdapter createAdapter(PageNode parent, int current, boolean enableReport) {
        this.adapter = new ItemPageAdapter(this.getInflater(), this.listener, parent, current, true, enableReport);
        return this.adapter;
    }

    protected View createPlaceholder(LayoutInflater inflater, ViewGroup parent) {
        String path = this.getFullPath();
        // Leading slashes are stripped; only paths with one segment or none get the loading
        // layout, so "/2" shows it while "/2/5" splits into two parts and gets no placeholder.
        while (path.startsWith("/")) {
            path = path.substring(1);
        }

        if (!TextUtils.isEmpty(((CharSequence) path)) && path.split("[/]").length > 1) {
            return null;
        }
        View panel = inflater.inflate(R.layout.simple_loading, parent, false);
        return panel;
    }

    protected View createContent(LayoutInflater inflater, ViewGroup parent, Object data) {
        ItemCardView item = ((ItemCardView) data);
        if (item == null) {
            item = new DefaultItem();
        }

        // The card is attached and prepared before building its view, and the pending result is
        // applied last, when the view exists; it may be null here.
        this.page = item.createView(this.listener);
        this.page.attachTo(this);
        this.page.prepare();
        View content = this.page.createView(inflater, parent, data);
        this.page.applyResult(this.pendingResult);
        return content;
    }

    public void onChildVisibilityChanged(PageNode child, boolean visible) {
        super.onChildVisibilityChanged(child, visible);
        if (this.page != null) {
            this.page.onChildVisibilityChanged(child, visible);
        }
    }

    public void onResult(Object data, String path, int index) {
        super.onResult(data, path, index);
        if (this.adapter != null) {
            // hasData false caps the adapter's count at this index, as in
            // CountedPageAdapter.setCurrent.
            this.adapter.setCurrent(index, data != null);
        }
    }

    public void bindData(ActivityResult data) {
        // A null argument falls back to the parent's pending data. With a card the result is
        // applied and both the parent's copy and pendingResult are cleared; without one it is kept
        // until createContent.
        if (data == null) {
            data = this.getParent().getData();
        }

        if (data != null || this.pendingResult != null) {
            if (this.page != null) {
                this.page.applyResult(data);
                this.getParent().setData(((ActivityResult) null));
                this.pendingResult = null;
            } else {
                this.pendingResult = data;
            }
        }
    }

    protected void onActiveChanged(boolean active) {
        super.onActiveChanged(active);
        // Showing tells the card first and then the controller's onNavigate; hiding sends onLeave
        // before the card is hidden; before a card exists nothing happens.
        if (this.page != null) {
            if (active) {
                this.page.onShown();
                if (this.listener != null && this.listener.getViewStyle() != null) {
                    this.listener.getViewStyle().onNavigate(this.getFullPath());
                }
            } else {
                if (this.listener != null && this.listener.getViewStyle() != null) {
                    this.listener.getViewStyle().onLeave(this.getFullPath());
                }

                this.page.onHidden();
            }
        }
    }

    public PageLoader getLoader() {
        // Needs a parent, which instantiateItem sets before onViewCreated asks for the loader.
        return this.getParent().getLoader();
    }

    public BaseQuestionCard getCard() {
        return this.page;
    }

    protected void release() {
        if (this.page != null) {
            this.page.release();
            this.page = null;
        }

        this.listener = null;
        if (this.adapter != null) {
            this.adapter.clear();
            this.adapter = null;
        }

        super.release();
    }

    public boolean moveToNext() {
        boolean handled = super.moveToNext();
        if (!handled && this.listener != null) {
        }

        return handled;
    }

    protected String getPath() {
        return this.getFullPath();
    }

    public ItemCardView getItem() {
        return ((ItemCardView) this.getLoadedData());
    }

    public ExerciseItem getListener() {
        return this.listener;
    }
}
