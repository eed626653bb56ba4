// Stand-in for com.pelmetor.tex.TeXRender of the formula renderer (a native TeX engine that no
// registry serves): a jlatexmath TeXIcon, drawn into a java.awt image and from there onto the
// Android Canvas.
package com.pelmetor.tex;

import android.graphics.Bitmap;

import org.scilab.forge.jlatexmath.TeXConstants;
import org.scilab.forge.jlatexmath.TeXFormula;
import org.scilab.forge.jlatexmath.TeXIcon;

import java.awt.image.BufferedImage;

public class TeXRender {

    private final TeXIcon icon;

    private final float size;

    private Bitmap bitmap;

    TeXRender(TeXFormula formula, int width, float textSize, float lineSpace, int color) {
        float size = textSize;
        TeXIcon icon = build(formula, width, size, lineSpace);
        if (icon.getIconWidth() > width) {
            size = textSize * width / icon.getIconWidth();
            icon = build(formula, width, size, lineSpace);
        }
        icon.setForeground(new java.awt.Color(color, true));
        this.icon = icon;
        this.size = size;
    }

    private static TeXIcon build(TeXFormula formula, int width, float size, float lineSpace) {
        return formula.new TeXIconBuilder()
                .setStyle(TeXConstants.STYLE_DISPLAY)
                .setSize(size)
                .setWidth(TeXConstants.UNIT_PIXEL, width, TeXConstants.ALIGN_LEFT)
                .setIsMaxWidth(true)
                .setInterLineSpacing(TeXConstants.UNIT_PIXEL, lineSpace)
                .build();
    }

    public int getWidth() {
        return icon.getIconWidth();
    }

    public int getHeight() {
        return icon.getIconHeight();
    }

    public int getDepth() {
        return icon.getIconDepth();
    }

    public float getSize() {
        return size;
    }

    /** Draws the formula with its top left corner at (x, y). */
    public void draw(Graphics2D g, int x, int y) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        if (bitmap == null) {
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D awt = image.createGraphics();
            icon.paintIcon(null, awt, 0, 0);
            awt.dispose();
            int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
            bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        }
        g.canvas.drawBitmap(bitmap, x, y, null);
    }
}
