/*
 * URL span whose click goes to the host's onElementClick when the URL is non-empty. Its colour and
 * underline come from one static LinkStyle shared by every instance.
 */
package com.pelmetor.richtext.span;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;

import com.pelmetor.richtext.RichTextRenderer;

public class LinkSpan extends URLSpan {
    /**
     * Read at draw time, so setLinkStyle also changes links that already exist.
     */
    private static LinkStyle linkStyle = new LinkStyle(0xff0080ba, true);
    private String    payload;



    public LinkSpan(String url, String payload) {
        super(url);
        this.payload = payload;
    }


    public static void setLinkStyle(LinkStyle linkStyle) {
        LinkSpan.linkStyle = linkStyle;
    }
    @Override
    public void onClick(View widget) {
        if (!TextUtils.isEmpty(getURL())) {
            RichTextRenderer.getInstance().getHost().onElementClick(this, widget);
        }
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        // Colour 0 falls back to the paint's linkColor.
        int color = linkStyle.color == 0 ? ds.linkColor : linkStyle.color;
        ds.setColor(color);
        ds.setUnderlineText(linkStyle.underline);
    }


}
