/*
 * Click handler for a topic photo: it passes the URL captured at construction to the adapter's
 * fragment to open the image.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.view.View;

class ImageClickListener implements View.OnClickListener {

    final TopicAdapter adapter;
    final String imageUrl;

    ImageClickListener(TopicAdapter adapter, String imageUrl) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.openImage(imageUrl);
    }

}
