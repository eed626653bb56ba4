/*
 * Click span laid over an ImageSpan's range that opens ImageViewerActivity with the owner's
 * picture URI in the "arg_pic_uri" extra.
 */
package com.pelmetor.richtext.span;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelmetor.richtext.mess.ImageViewerActivity;

class ImageClickSpan extends ClickableSpan {

    final ImageSpan owner;

    ImageClickSpan(ImageSpan owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(widget.getContext(), ImageViewerActivity.class);
        intent.putExtra("arg_pic_uri", owner.picUri);
        widget.getContext().startActivity(intent);

    }

}
