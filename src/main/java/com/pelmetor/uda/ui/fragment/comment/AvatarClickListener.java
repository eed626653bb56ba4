/*
 * Opens the profile of a comment's author when its avatar is tapped, going through the row
 * holder's fragment to reach openProfile.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    final CommentViewHolder holder;
    final int userId;

    AvatarClickListener(CommentViewHolder holder, int userId) {
        this.holder = holder;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.openProfile(userId);
    }
}
