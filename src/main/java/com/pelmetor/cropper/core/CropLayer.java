/*
 * Base for the root of the crop layer tree. It owns the bounds, an ordered list of CropElement
 * children, a weak link to the host View and the one element that captures the current gesture. A
 * press picks the first child whose findChildAt returns an element and keeps that element until
 * release, which notifies it through onLayoutChanged and clears it; drags in between go only to
 * that element. layout turns the view rectangle into padded bounds and calls onBoundsChanged, and
 * draw clips to those bounds before drawing the children in insertion order.
 */
package com.pelmetor.cropper.core;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class CropLayer {
    private Rect bounds = new Rect();
    
    private List children;

    /**
     * Weak, so the layer does not keep the View alive. Once the View is gone, padding reads 0,
     * invalidate does nothing and layout yields empty bounds.
     */
    private WeakReference viewRef;
    
    /**
     * Element that owns the current gesture; null between gestures.
     */
    private CropElement activeTarget;
    
    private boolean enabled = true;

    private void setBoundsInternal(int left, int top, int right, int bottom) {
        // With no view attached the bounds are emptied, so draw skips its work and
        // CropController.fitImage returns early.
        if (getView() == null) {
            bounds.setEmpty();
            return;
        }

        bounds.set(left, top, right, bottom);

    }

    public void onPress(float x, float y) {

    	if (!isEnabled()){
    		return;
    	}
    	
        // A press that arrives while a gesture is already active, such as a second finger, is
        // ignored.
        if (activeTarget != null) {
            return;
        }


        // The first match in insertion order wins and receives onTouchDown; later children are not
        // asked.
        for (Iterator iterator = getChildren().iterator(); iterator.hasNext(); ) {
            CropElement element = (CropElement) iterator.next();
            activeTarget = element.findChildAt(x, y);
            if (activeTarget != null){
            	activeTarget.onTouchDown(x, y);
            	return;
            }
        }

    }

    protected void onBoundsChanged(int left, int top, int right, int bottom) {
        //reserved
    }

    public void draw(Canvas canvas) {
        // Bounds are empty before layout or with no view, and then nothing is drawn.
        if (getBounds().isEmpty()) {
            return;
        }

        canvas.clipRect(getBounds());

        for (Iterator iterator = getChildren().iterator(); iterator.hasNext(); ) {
            CropElement element = (CropElement) iterator.next();
            element.draw(canvas);
        }
    }

    public void attachView(View view) {
        this.viewRef = new WeakReference(view);
    }

    /**
     * null is ignored. The child is attached only after it is in the list.
     */
    public void addChild(CropElement layer) {
        if (layer != null) {
            getChildren().add(layer);
            layer.attach();
        }
    }

    /**
     * Not gated by isEnabled, so a target captured before disable is still notified and cleared.
     */
    public void release() {
        if (activeTarget != null){
        	activeTarget.onLayoutChanged();
        	activeTarget = null;
        }
    }

    public void onDrag(float x, float y) {

    	if (!isEnabled()){
    		return;
    	}
    	
        if (activeTarget != null) {
            activeTarget.onTouchMove(x, y);
        }
    }

    public void layout(int left, int top, int right, int bottom) {
        // Subtracts the view padding: padding 16 on each side and layout(0, 0, 1080, 1920) give
        // bounds (16, 16, 1064, 1904).
        setBoundsInternal(left + getPaddingLeft(), top + getPaddingTop(), right - getPaddingRight(), bottom - getPaddingBottom());
        Rect bounds = getBounds();

        onBoundsChanged(bounds.left, bounds.top, bounds.right, bounds.bottom);

    }

    public void invalidate() {
        View view = getView();
        if (view != null) {
            view.invalidate();
        }
    }

    public View getView() {
        return viewRef == null ? null : (View) viewRef.get();
    }

    /**
     * Created lazily on first use, so callers never see null.
     */
    public List getChildren() {
        if (children == null) {
            children = new LinkedList();
        }
        return children;
    }

    public Rect getBounds() {
        return bounds;
    }

    public int getPaddingLeft() {
        View view = getView();
        return view != null ? view.getPaddingLeft() : 0;
    }

    public int getPaddingTop() {
        View view = getView();
        return view != null ? view.getPaddingTop() : 0;
    }

    public int getPaddingRight() {
        View view = getView();
        return view != null ? view.getPaddingRight() : 0;
    }

    public int getPaddingBottom() {
        View view = getView();
        return view != null ? view.getPaddingBottom() : 0;
    }
    
    
    public boolean isEnabled() {
		return enabled;
	}

    public void enable(){
    	enabled = true;
    }
    
    public void disable() {
		enabled = false;
	}

}
