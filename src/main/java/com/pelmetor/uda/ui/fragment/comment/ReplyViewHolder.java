/*
 * Extends CommentViewHolder for comments that quote another comment, adding the quoted author's
 * name, its body and a floor label.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.view.View;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.comment.Comment;
import com.pelmetor.uda.f.comment.UserProfile;

public class ReplyViewHolder extends CommentViewHolder {

    TextView floorText;
    TextView nameText;
    TextView contentText;

    protected ReplyViewHolder(CommentFragment fragment) {
        super(fragment);
    }

    @Override
    void bindViews(View view) {
        floorText = (TextView) view.findViewById(R.id.ref_floor);
        nameText = (TextView) view.findViewById(R.id.ref_name);
        contentText = (TextView) view.findViewById(R.id.ref_content);
        super.bindViews(view);
    }

    @Override
    void bind(Comment topic, int index) {
        // The base fields are filled first. The quote part then needs getRefComment() and its
        // author to be non-null, since both are dereferenced directly.
        super.bind(topic, index);
        Comment ref = topic.getRefComment();
        UserProfile profile = ref.getAuthor();
        nameText.setText(profile.getUsername());
        contentText.setText(ref.getBody());
        // The label embeds ref.getSeqId() between fixed text; seq id 7 puts "7" in the middle.
        floorText.setText("回复" + ref.getSeqId() + "楼");
    }
}
