/*
 * Forms a tree of drawable, touchable crop elements, each tied to the CropLayer that owns it.
 * Drawing and attaching walk the children in insertion order. findChildAt searches the tree
 * depth-first for the first element whose containsPoint accepts the point. The base touch, layout
 * and hit-test hooks do nothing, so subclasses supply the behaviour.
 */
package com.pelmetor.cropper.core;

import android.graphics.Canvas;

import java.util.LinkedList;
import java.util.List;

public class CropElement {
    private List children;
    private CropLayer owner;
    private boolean visible = true;

    public CropElement(CropLayer owner) {
        this.owner = owner;
    }

    /**
     * Creates the list on first use, so even a leaf that is only drawn ends up with an empty list.
     */
    public List getChildren() {
        if (this.children == null) {
            this.children = new LinkedList();
        }
        return this.children;
    }

    public void onTouchDown(float x, float y) {
    }

    public void draw(Canvas canvas) {
        if (this.visible) {
            for (CropElement child : (List<CropElement>) getChildren()) {
                child.draw(canvas);
            }
        }
    }

    public void addChild(CropElement child) {
        List childList = getChildren();
        // contains compares with equals, so an element that is already present is neither added
        // again nor attached again.
        if (!childList.contains(child)) {
            childList.add(child);
            child.attach();
        }
    }

    protected void attach() {
        for (CropElement child : (List<CropElement>) getChildren()) {
            child.attach();
        }
    }

    public void onTouchMove(float x, float y) {
    }

    public void onLayoutChanged() {
    }

    public boolean containsPoint(float x, float y) {
        return false;
    }

    // Depth-first: a child that contains the point wins before its own descendants are searched.
    public CropElement findChildAt(float x, float y) {
        for (CropElement child : (List<CropElement>) getChildren()) {
            CropElement finded;
            // The base containsPoint always returns false, so plain elements are reached only
            // through their descendants.
            if (child.containsPoint(x, y)) {
                return child;
            }
            finded = child.findChildAt(x, y);
            if (finded != null) {
                return finded;
            }
        }
        return null;
    }

    public CropLayer getOwner() {
        return this.owner;
    }
}
