/*
 * Shows a rich-text annotation in a popup just below an icon drawn inside a view. The constructor
 * inflates a TextView layout as the content and sets focusability, background and dialog
 * animation. show() renders the anchor's text into that TextView through the shared renderer. It
 * then places the window at the view's screen position, shifted by the view's padding and the
 * icon's draw offsets.
 */
package com.pelmetor.richtext.mess;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmetor.richtext.R;
import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.richtext.span.AnnotationAnchor;

public class AnnotationPopup extends PopupWindow {

    private TextView              contentView;
    private int[]                 anchorLocation = new int[2];
    private Context context;

    public AnnotationPopup(Context context) {
        super(context);
        this.context = context;
        setupPopup();
    }

    private void setupPopup() {
        setWindowLayoutMode(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        contentView = (TextView) LayoutInflater.from(context).inflate(R.layout.panel_annotation, null, false);
        setContentView(contentView);

        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_annotation));
        setAnimationStyle(android.R.style.Animation_Dialog);
    }


    public void show(View anchor, AnnotationAnchor anchorInfo) {
        setAnnotationText(anchorInfo.getText());
        anchor.getLocationOnScreen(anchorLocation);
        // The y position adds the icon height so the popup opens under the icon: view at screen y
        // 200, top padding 10, drawY 30 and icon height 20 give 260.
        showAtLocation(anchor, Gravity.NO_GRAVITY,
                anchorLocation[0] + anchor.getPaddingLeft() + anchorInfo.getDrawX(),
                anchorLocation[1] + anchor.getPaddingTop() + anchorInfo.getDrawY() + anchorInfo.getIconHeight());
    }

    public void setAnnotationText(CharSequence annotation) {
        RichTextRenderer.getInstance().display(contentView, annotation);
    }

}
