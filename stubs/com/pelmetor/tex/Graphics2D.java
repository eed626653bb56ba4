// Stand-in for com.pelmetor.tex.Graphics2D of the formula renderer (a native TeX engine that no
// registry serves): carries the Android Canvas a TeXRender draws on.
package com.pelmetor.tex;

import android.graphics.Canvas;

public class Graphics2D {

    Canvas canvas;

    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }
}
