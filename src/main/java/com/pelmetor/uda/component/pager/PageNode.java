/*
 * Tree node for nested ViewPager pages: each node knows its parent, its children, its index in the
 * parent's pager and an optional ViewPager of its own. Navigation takes slash-separated paths
 * whose first segment picks a page in this node's pager (a number, "min" or "max") and whose rest
 * goes to the child at that index, or is parked as a pending path until that child is created and
 * calls restoreFromParent. Visibility follows the active flag up the parent chain and spreads
 * through updateVisibility, and bindData passes ActivityResult data down to the deepest active
 * child.
 */
package com.pelmetor.uda.component.pager;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.course.ActivityResult;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class PageNode {
    /**
     * Set by the adapter's setPrimaryItem; isShown also needs every ancestor shown.
     */
    private boolean active;
    private List children;
    private ViewPager pager;
    private PageNode parent;
    /**
     * ActivityResult waiting for a descendant to consume it; children read it through getData.
     */
    private ActivityResult pendingData;
    private int index;
    /**
     * Last visibility handled by updateVisibility, so callbacks fire only on a change.
     */
    private boolean ready;
    /**
     * Taken from the index reported in onResult and used as the bound for "max" and moveToNext.
     */
    private int pageCount;
    /**
     * Path requested while no pager was set; setPager replays it.
     */
    private String path;
    private View view;
    /**
     * Path whose target child did not exist yet; that child claims it in restoreFromParent.
     */
    private String pendingPath;

    private int parseIndex(String path) {
        // "min" maps to 0 and "max" to pageCount - 1 (5 pages give 4, none gives -1); anything
        // else must be an integer string, or parseInt throws NumberFormatException.
        int result = -1;
        if ("min".equals(path)) {
            result = 0;
        } else if ("max".equals(path)) {
            result = this.getPageCount() - 1;
        } else {
            result = Integer.parseInt(path);
        }

        return result;
    }

    // Keeps a "min"/"max" marker as is, otherwise drops the first path segment.
    private static String buildPath(String[] arr) {
        // A marker at the front is passed on whole, so "min" or "max" applies at every deeper
        // level; e.g. ["3","1","min"] gives "1/min" while ["max"] stays "max".
        return "min".equals(arr[0]) || "max".equals(arr[0]) ? arr[0] : join(arr, "/", 1, arr.length);
    }

    private String getPath() {
        return this.path;
    }

    private void setPath(String path) {
        this.path = path;
    }

    private String getPendingPath() {
        return this.pendingPath;
    }

    private void setPendingPath(String path) {
        this.pendingPath = path;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup parent, int position);

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Joins array[start..end) with the splitter, clamping start to 0 and end to the array length;
     * an empty range gives "". Example: join(["a","b","c"], "/", 1, 3) gives "b/c".
     */
    public static String join(Object[] array, String splitter, int start, int end) {
        String result = "";
        if (start < 0) {
            start = 0;
        }

        boolean first = true;
        while (start < end && start < array.length) {
            if (!first) {
                result = result + splitter;
            }

            result = result + array[start];
            ++start;
            first = false;
        }

        return result;
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
        // Replays a path stored while no pager existed, clearing it before navigating.
        String path = this.getPath();
        if (path != null) {
            this.setPath(((String) null));
            this.navigateTo(path);
        }
    }

    void setView(View view) {
        this.view = view;
    }

    protected void onViewCreated(View view) {
        // Pulls any result waiting on the parent down into this node.
        this.bindData(((ActivityResult) null));
    }

    public void setParent(PageNode parent) {
        this.parent = parent;
    }

    public void onChildVisibilityChanged(PageNode child, boolean visible) {
    }

    public void setData(ActivityResult data) {
        this.pendingData = data;
    }

    public void onResult(Object data, String path, int index) {
        // The reported index becomes the page count; e.g. 7 lets moveToNext go from child 5 to 6
        // but not past 6. Binding is then retried since content now exists.
        this.pageCount = index;
        this.bindData(((ActivityResult) null));
    }

    public void navigateTo(String path) {
        // Leading slashes are stripped, and an empty path does nothing; e.g. "/2/min" becomes
        // "2/min" and selects index 2.
        while (path.startsWith("/")) {
            path = path.substring(1);
        }

        if (!TextUtils.isEmpty(((CharSequence) path))) {
            String[] items = path.split("[/]");
            int index = this.parseIndex(items[0]);
            // With a pager the page is selected at once and the rest goes to the child already at
            // that index; if none exists, the whole path is parked for restoreFromParent, and if
            // the node never had a child only the page is selected.
            if (this.pager != null) {
                this.setPath(((String) null));
                this.pager.setCurrentItem(index);
                if (this.children != null) {
                    boolean applyNow = false;
                    Iterator iterator = this.children.iterator();
                    while (iterator.hasNext()) {
                        Object item = iterator.next();
                        PageNode child = (PageNode) item;
                        if (child.getIndex() == index) {
                            child.navigateTo(PageNode.buildPath(items));
                            applyNow = true;
                            break;
                        }
                    }

                    if (!applyNow) {
                        this.setPendingPath(path);
                    }

                    return;
                }
            } else {
                // Without a pager the path is kept and setPager replays it.
                this.setPath(path);
            }
        }
    }

    public void setActive(boolean active) {
        this.active = active;
        // Each change rechecks visibility, which may notify this node, its parent and its active
        // child.
        this.updateVisibility();
    }

    public void addChild(PageNode node) {
        if (this.children == null) {
            this.children = new LinkedList();
        }

        // Duplicates are ignored, so each node is listed once.
        if (!this.children.contains(node)) {
            this.children.add(node);
        }
    }

    /**
     * Routes an ActivityResult toward the active leaf. With null, the parent's pending data is
     * taken if present: it is cleared on the parent and passed to the active child, or kept here
     * when no child is active. With real data and an active child, the parent's copy is cleared (a
     * root stores the data on itself instead) and the data goes down; with no active child it is
     * stored here.
     */
    public void bindData(ActivityResult data) {
        PageNode child = this.getActiveChild();
        if (data == null) {
            if (this.parent != null && (data = this.parent.getData()) != null) {
                if (child != null) {
                    this.parent.setData(((ActivityResult) null));
                    child.bindData(data);
                } else {
                    this.setData(data);
                }
            }
        } else if (child != null) {
            if (this.parent == null) {
                this.setData(data);
            } else {
                this.parent.setData(((ActivityResult) null));
            }

            child.bindData(data);
        } else {
            this.setData(data);
        }
    }

    protected void onActiveChanged(boolean visible) {
    }

    public void removeChild(PageNode node) {
        if (this.children != null) {
            this.children.remove(node);
        }
    }

    public PageLoader getLoader() {
        // Asks ancestors in turn, so the nearest override answers; a root without one gives null.
        PageNode parent = this.getParent();
        return parent != null ? parent.getLoader() : null;
    }

    protected void release() {
    }

    public boolean isShown() {
        // A root only needs to be active; any other node also needs its parent shown.
        PageNode parent = this.getParent();
        boolean parentShown = parent == null || parent.isShown();
        return this.isActive() && parentShown;
    }

    public String getFullPath() {
        // A base root gives "/" and its child at index 3 gives "//3"; under a ContextPage root,
        // whose path is "", the same child gives "/3".
        return this.parent == null ? "/" : this.parent.getFullPath() + "/" + this.getIndex();
    }

    public View getView() {
        return this.view;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean isActive() {
        return this.active;
    }

    public PageNode getParent() {
        return this.parent;
    }

    /**
     * Returns the first active child in insertion order, or null when none is active or there are
     * no children.
     */
    public PageNode getActiveChild() {
        if (this.children != null) {
            Iterator iterator = this.children.iterator();
            PageNode item;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                item = (PageNode) iterator.next();
            }
            while (!item.isActive());

            return item;
        }

        return null;
    }

    /**
     * Destroys children depth-first, empties the list, then deactivates while the parent link
     * still exists so hide callbacks reach the parent, calls release, and only then drops pager,
     * view and parent.
     */
    void destroy() {
        if (this.children != null) {
            Iterator iterator = this.children.iterator();
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                PageNode po = (PageNode) obj;
                po.destroy();
            }

            this.children.clear();
        }

        this.setActive(false);
        this.release();
        this.pager = null;
        this.view = null;
        this.parent = null;
    }

    public List getChildren() {
        return this.children;
    }

    /**
     * Moves the active child's page forward and opens its first sub-page, e.g. from child 2 to
     * "3/min"; at the last page it defers to the parent, and with no active child it returns
     * false.
     */
    public boolean moveToNext() {
        PageNode child = this.getActiveChild();
        boolean handled = false;
        if (child != null) {
            if (child.getIndex() + 1 < this.getPageCount()) {
                handled = true;
                this.navigateTo(child.getIndex() + 1 + "/" + "min");
            } else if (this.parent != null) {
                handled = this.parent.moveToNext();
            }
        }

        return handled;
    }

    public ActivityResult getData() {
        return this.pendingData;
    }

    public ViewPager getPager() {
        return this.pager;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    protected void updateVisibility() {
        boolean shown = this.isShown();
        PageNode parent = this.getParent();
        PageNode child = this.getActiveChild();
        // Nothing to do unless isShown differs from the last handled state, which keeps repeated
        // calls from firing callbacks twice.
        if (this.ready == shown) {
            return;
        }

        this.ready = shown;
        // Showing runs top-down (this node, then its parent's notice, then the active child);
        // hiding runs bottom-up, so descendants are hidden before ancestors and shown after them.
        if (shown) {
            this.onActiveChanged(shown);
            if (parent != null) {
                parent.onChildVisibilityChanged(this, shown);
            }

            if (child != null) {
                child.updateVisibility();
            }
        } else {
            if (child != null) {
                child.updateVisibility();
            }

            this.onActiveChanged(shown);
            if (parent != null) {
                parent.onChildVisibilityChanged(this, shown);
            }
        }
    }

    protected void restoreFromParent() {
        // Claims the parent's parked path when its first segment resolves to this node's index,
        // clears it on the parent and navigates on the rest; e.g. pending "2/4" at child 2 sends
        // "4" here.
        if (this.parent != null) {
            String path = this.parent.getPendingPath();
            if (path != null) {
                String[] items = path.split("[/]");
                int index = this.parent.parseIndex(items[0]);
                if (index == this.getIndex()) {
                    this.parent.setPendingPath(((String) null));
                    this.navigateTo(PageNode.buildPath(items));
                }
            }
        }
    }
}
