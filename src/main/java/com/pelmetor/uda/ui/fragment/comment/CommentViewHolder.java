/*
 * Holds the views of one comment row and fills them from a Comment. bindViews runs once per new
 * row and stores the holder as the view's tag; bind runs on each display and sets each view in
 * every branch, since a recycled row still shows the previous comment. Tap handlers are created on
 * each bind with the current comment, and each one reaches the fragment to open a profile, open an
 * image, like, or reply.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.comment.Comment;
import com.pelmetor.uda.f.comment.CommentPhoto;
import com.pelmetor.uda.f.comment.UserProfile;
import com.pelmetor.uda.util.AppUtils;

public class CommentViewHolder {
    ImageView avatar, avatarFrame, image;
    TextView nick, floor, body, timer, likeCount, school;
    View replyButton;
    View indicator;

    final CommentFragment fragment;

    protected CommentViewHolder(CommentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Must run before bind; finds the row's views and makes links in the body clickable.
     */
    void bindViews(View root) {
        avatar = (ImageView) root.findViewById(R.id.avatar);
        avatarFrame = (ImageView) root.findViewById(R.id.avatar_frame);
        image = (ImageView) root.findViewById(R.id.img);
        nick = (TextView) root.findViewById(R.id.nick);
        floor = (TextView) root.findViewById(R.id.floor);
        school = (TextView) root.findViewById(R.id.school);
        body = (TextView) root.findViewById(R.id.body);

        if (body.getMovementMethod() == null) {
            body.setMovementMethod(LinkMovementMethod.getInstance());
        }

        timer = (TextView) root.findViewById(R.id.timer);
        likeCount = (TextView) root.findViewById(R.id.like);
        replyButton = root.findViewById(R.id.reply);
        indicator = root.findViewById(R.id.indicator);

        root.setTag(this);
    }

    /**
     * The avatar uses the fragment's default-header options, and the frame uses the options with
     * no placeholder.
     */
    void bind(final Comment reply, int pos) {
        UserProfile author = reply.getAuthor();
        final int userId = author.getId();

        fragment.getApp().getImageLoader().displayImage(author.getAvatarUrl(), this.avatar, fragment.replyOptions);

        // The frame is shown only when the author has one; otherwise it is cleared and hidden so
        // that a recycled row drops the previous frame.
        if (!TextUtils.isEmpty(author.getAvatarFrame())) {
            this.avatarFrame.setVisibility(View.VISIBLE);
            fragment.getApp().getImageLoader().displayImage(author.getAvatarFrameUrl(), this.avatarFrame, fragment.imageOptions);
        } else {
            this.avatarFrame.setImageDrawable(null);
            this.avatarFrame.setVisibility(View.GONE);
        }

        this.avatar.setOnClickListener(new AvatarClickListener(this, userId));

        nick.setText(author.getUsername());

        // Teacher comments get a badge to the right of the name; for other comments the badge is
        // removed.
        if (reply.isFromTeacher()) {
            nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.authented, 0);
        } else {
            nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Gender 1 or 2 puts an icon before the school name; any other value clears it.
        if (author.getGender() == 1) {
            school.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_male, 0, 0, 0);
        } else if (author.getGender() == 2) {
            school.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_female, 0, 0, 0);
        } else {
            school.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Shows the school name, or empty text when there is no school or its name is empty.
        if (author.getSchool() != null && !TextUtils.isEmpty(author.getSchool().getName())) {
            school.setText(author.getSchool().getName());
        } else {
            school.setText("");
        }

        // The floor label is the sequence id followed by a fixed suffix, so 12 gives "12" plus the
        // suffix.
        String tmp = reply.getSeqId() + "楼";
        floor.setText(tmp);

        tmp = AppUtils.formatRelativeTime(reply.getCreateTime(), fragment.timeRules);
        timer.setText(tmp);

        body.setText(AppUtils.linkifyUrls((CharSequence) reply.getBody()));
        indicator.setVisibility(reply.isBest() ? View.VISIBLE : View.GONE);

        // Only the first photo is shown; a row without photos hides the image view.
        CommentPhoto photo = (CommentPhoto) AppUtils.firstOrNull(reply.getPhotos());

        if (photo == null) {
            image.setVisibility(View.GONE);
        } else {
            tmp = photo.getUrl();
            image.setVisibility(View.VISIBLE);
            fragment.getApp().getImageLoader().displayImage(tmp, image);
            image.setOnClickListener(new NestedImageClickListener(this, photo));
        }

        likeCount.setText(reply.getVoteCount() + "");

        // A liked comment shows a selected, disabled like count, so it cannot be liked again from
        // this row; other comments stay enabled.
        if (reply.isLiked()) {
            likeCount.setSelected(true);
            likeCount.setEnabled(false);
        } else {
            likeCount.setSelected(false);
            likeCount.setEnabled(true);
        }

        likeCount.setOnClickListener(new LikeClickListener(this, reply));
        replyButton.setOnClickListener(new ReplyTargetClickListener(this, reply));
    }
}
