/*
 * Pager adapter that creates a PageNode for each page position, wires it into the parent node's
 * tree and keeps the parent's children in step with the ViewPager. instantiateItem builds and
 * attaches a node, setPrimaryItem moves the active flag to the current page, and destroyItem
 * removes the view and tears the node down.
 */
package com.pelmetor.uda.component.pager;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class PageNodeAdapter extends PagerAdapter {
    private List children;
    private PageNode current;
    private LayoutInflater inflater;
    private PageNode parent;

    public PageNodeAdapter(PageNode parent, LayoutInflater inflater) {
        super();
        this.parent = parent;
        this.inflater = inflater;
    }

    /**
     * After this the parent is null, so a later instantiateItem would throw NullPointerException.
     */
    public void clear() {
        if (this.children != null) {
            this.children.clear();
        }

        this.inflater = null;
        this.parent = null;
    }

    public void destroyItem(ViewGroup container, int index, Object object) {
        // The view leaves the container first, then the node is destroyed (hide callbacks,
        // release), then unlinked from the parent node and from this adapter.
        PageNode node = (PageNode) object;
        container.removeView(node.getView());
        node.destroy();
        if (this.parent != null) {
            this.parent.removeChild(node);
        }

        this.removeNode(node);
    }

    protected abstract PageNode createNode(int index);

    protected void addNode(PageNode node) {
        if (this.children == null) {
            this.children = new LinkedList();
        }

        this.children.add(node);
    }

    protected void removeNode(PageNode node) {
        if (this.children != null) {
            this.children.remove(node);
        }
    }

    public Object instantiateItem(ViewGroup container, int index) {
        // Index and parent are set before restoreFromParent, which needs both to claim a pending
        // path; the node starts inactive until setPrimaryItem; the view is stored before
        // onViewCreated, which starts loading and binds data.
        PageNode node = this.createNode(index);
        node.setIndex(index);
        node.setParent(this.parent);
        this.parent.addChild(node);
        node.setActive(false);
        node.restoreFromParent();
        View view = node.createView(this.inflater, container, index);
        container.addView(view);
        node.setView(view);
        node.onViewCreated(view);
        this.addNode(node);
        return node;
    }

    public boolean isViewFromObject(View view, Object object) {
        return ((PageNode) object).getView() == view;
    }

    public void setPrimaryItem(ViewGroup container, int index, Object object) {
        // Acts only when the primary object changes; the old node is deactivated before the new
        // one is activated, so hide callbacks come before show callbacks.
        PageNode node = (PageNode) object;
        if (node != this.current) {
            if (this.current != null) {
                this.current.setActive(false);
            }

            node.setActive(true);
            this.current = node;
        }
    }
}
