/*
 * Holds one rotation, a uniform scale and an integer translation, and composes them into a single
 * Matrix: rotate, then scale, both about a pivot, then translate. Every buildMatrix call resets
 * and returns the same Matrix instance, so a caller must use it before building again; reset
 * restores the identity values.
 */
package com.pelmetor.cropper.core;

import android.graphics.Matrix;

public class CropTransform {

    public int rotation;
    public int dx, dy;
    public float scale;

    private Matrix matrix = new Matrix();

    public void reset() {
        rotation = 0;
        dx = dy = 0;
        scale = 1f;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setTranslation(int dx, int dy) {
        this.dx = dx;
        this.dy = dy;
    }

    public Matrix buildMatrix() {
        return buildMatrix(0, 0);
    }

    public Matrix buildMatrix(int px, int py) {
        matrix.reset();
        // Identity steps are skipped, and a rotation that is a multiple of 360 counts as none.
        if (rotation % 360 != 0) {
            matrix.postRotate(rotation, px, py);
        }

        if (scale != 1) {
            matrix.postScale(scale, scale, px, py);
        }

        // Translation is posted last, so the rotation and scale do not change it.
        if (dx != 0|| dy != 0){
            matrix.postTranslate(dx, dy);
        }

        return matrix;
    }

    @Override
    public String toString() {
        return "[dx=" + dx + ", dy=" + dy + ", ds=" + scale + "]";
    }
}
