// Stand-in for com.pelmetor.tex.LaTeX of the formula renderer (a native TeX engine that no
// registry serves): parsing and layout are handed on to jlatexmath (org.scilab.forge.jlatexmath).
package com.pelmetor.tex;

import android.content.Context;

import com.pelmetor.tex.res.ResManager;

import org.scilab.forge.jlatexmath.JMathTeXException;
import org.scilab.forge.jlatexmath.TeXFormula;

public class LaTeX {

    private static LaTeX instance;

    private boolean initialized;

    public static LaTeX instance() {
        if (instance == null) {
            instance = new LaTeX();
        }
        return instance;
    }

    /** Copies the TeX resource files to the app's files dir, then loads jlatexmath's fonts. */
    public void init(Context context) {
        ResManager.instance().setContext(context).copyRes2Pkg();
        try {
            new TeXFormula();
        } catch (Throwable e) {
            throw new TeXException(e.getMessage(), e);
        }
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Lays out the formula in at most width pixels, breaking lines lineSpace apart where it can;
     * a formula still wider is set at a smaller size that fits.
     */
    public TeXRender parse(String latex, int width, float textSize, float lineSpace, int color) {
        try {
            return new TeXRender(new TeXFormula(latex), width, textSize, lineSpace, color);
        } catch (JMathTeXException e) {
            throw new TeXException(e.getMessage(), e);
        }
    }
}
