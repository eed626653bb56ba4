/*
 * Holds view references for a topic header row; SubmitReplyTask reads replyCountText through the
 * header's tag.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ReplyTag {
    ImageView avatarView;
    TextView titleText;
    TextView timeText;
    ImageView likeIcon;
    ImageView replyIcon;
    TextView countText;
    TextView replyCountText;
    ImageView imageView;
    View emptyView;
    ImageView moreIcon;
}
