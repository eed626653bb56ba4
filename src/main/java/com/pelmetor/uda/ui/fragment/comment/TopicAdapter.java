/*
 * Paged list adapter for a group's topics with two row kinds: pinned LinkItem entries shown first
 * as sticky rows, and Topic rows showing author, time, body, answer count and first photo. The
 * paged base class calls loadPage. The first call fetches the pinned list and sets the page size
 * to 20, and later topic pages are requested with the page index shifted by the pinned count. Rows
 * are inflated by type, ordinary rows get a ViewHolder tag once, and every row is rebound on each
 * call. Clicks on avatar, answer count, photo and reply reach the fragment through small listener
 * objects.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.storage.PageListener;
import com.pelmetor.uda.component.storage.PagedAdapter;
import com.pelmetor.uda.f.comment.CommentPhoto;
import com.pelmetor.uda.f.comment.LinkItem;
import com.pelmetor.uda.f.comment.Topic;
import com.pelmetor.uda.f.comment.UserProfile;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Executor;

public class TopicAdapter extends PagedAdapter {
    final TopicFragment fragment;
    /**
     * This is the loading row's text view, kept so onError can switch it to the failure message;
     * createLoadingView assigns it.
     */
    TextView loadingText;
    /**
     * This is the number of pinned entries from the first load, used to offset later page indexes
     * and to find the last sticky row.
     */
    int stickyCount = 0;
    /**
     * This records whether the pinned list has been fetched in the current load cycle; start
     * resets it.
     */
    boolean stickyLoaded = false;
    String[] dateRules;

    public TopicAdapter(TopicFragment fragment) {
        super(0);
        this.fragment = fragment;
        dateRules = fragment.getResources().getStringArray(
                R.array.datetime_rule_txt);
    }

    @Override
    protected View createLoadingView(int position, View convertView,
            ViewGroup parent) {
        // A recycled loading view is reused, and only its text is reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(
                    R.layout.item_loading, parent, false);
        }
        loadingText = (TextView) convertView;
        loadingText.setText(R.string.loading);
        return convertView;
    }

    /**
     * Only non-sticky rows get a ViewHolder tag; sticky rows are bound by looking up their views
     * directly.
     */
    void initViewHolder(View tView, int position) {
        int type = getItemViewType(position);

        if (type != TYPE_STICKY) {
            ViewHolder temp = new ViewHolder(this);
            temp.avatar = (ImageView) tView.findViewById(R.id.avatar);
            temp.avatarFrame = (ImageView) tView.findViewById(R.id.avatar_frame);
            temp.indicator = (ImageView) tView.findViewById(R.id.indicator);
            temp.image = (ImageView) tView.findViewById(R.id.img);
            temp.userBox = tView.findViewById(R.id.user_box);
            temp.nick = (TextView) tView.findViewById(R.id.nick);
            temp.gender = (ImageView) tView.findViewById(R.id.gender);
            temp.timer = (TextView) tView.findViewById(R.id.timer);
            temp.body = (TextView) tView.findViewById(R.id.body);
            temp.comment = (TextView) tView.findViewById(R.id.comment);
            temp.reply = tView.findViewById(R.id.reply);

            tView.setTag(temp);
        }
    }

    @Override
    public void start(PageListener pl) {
        // Resetting the flag and the page size makes the next load fetch the pinned list again
        // before any topic page.
        stickyLoaded = false;
        setPageSize(0);
        super.start(pl);
    }

    @Override
    protected void onError(Exception e) {
        fragment.showError(e);
        loadingText.setText(R.string.load_failed);
    }

    @Override
    protected View createItemView(int position, View tView, ViewGroup parent) {
        // itemType picks the layout from the item's class; bindView later uses getItemViewType for
        // the same position.
        int type = itemType(position);
        // A holder is attached only when a new view is inflated, so recycled views keep the tag
        // from their first inflation.
        if (tView == null) {
            if (type == TYPE_NORMAL)
                tView = LayoutInflater.from(fragment.getActivity()).inflate(
                        R.layout.learn_circle_home_item, parent, false);
            else {
                tView = LayoutInflater.from(fragment.getActivity()).inflate(
                        R.layout.learn_circle_sticky, parent, false);
            }
            initViewHolder(tView, position);
        }

        bindView(tView, position);

        return tView;
    }

    @Override
    protected List loadPage(int page, int pageSize) throws WrappedException,
            BizException {
        List result = null;

        // The first request loads the sticky topics; later pages are offset by their count
        if (page == 0 && !stickyLoaded) {
            stickyLoaded = true;
            result = fragment.getApp().getDownloader()
                    .listPinnedTopics(fragment.groupId);
            // size() is read directly, so the pinned-topics call must return a non-null list.
            stickyCount = result.size();
            // From here on, pages of 20 are requested.
            setPageSize(20);
        } else
            result = fragment.getApp()
                    .getDownloader()
                    .listTopics(fragment.groupId, page - stickyCount, pageSize);
        return result;
    }

    void bindView(View view, int position) {
        int type = getItemViewType(position);

        if (type == TYPE_STICKY) {
            LinkItem item = (LinkItem) getItemAt(position);
            ((TextView) view.findViewById(R.id.sticky)).setText("【置顶】"
                    + item.getTitle());
            // The gap under a sticky row is hidden only for the last pinned entry; with
            // stickyCount 3, the row at position 2 has no gap.
            if (position == stickyCount - 1) {
                view.findViewById(R.id.gap).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.gap).setVisibility(View.VISIBLE);
            }
            return;
        }

        Topic topic = (Topic) getItemAt(position);
        ViewHolder holder = (ViewHolder) view.getTag();

        UserProfile profile = topic.getAuthor();
        // One listener per bind carries the author's id and is attached to the avatar.
        ProfileClickListener listener = new ProfileClickListener(fragment,profile.getId());

        fragment.getApp().getImageLoader().displayImage(profile.getAvatarUrl(),holder.avatar,fragment.avatarOptions);

        // When getAvatarFrame is non-empty, the image from getAvatarFrameUrl is loaded. Otherwise
        // the drawable is cleared so a recycled row shows no earlier frame.
        if (!TextUtils.isEmpty(profile.getAvatarFrame())) {
        	holder.avatarFrame.setVisibility(View.VISIBLE);
        	fragment.getApp().getImageLoader().displayImage(profile.getAvatarFrameUrl(),holder.avatarFrame,fragment.plainOptions);
        }else{
        	holder.avatarFrame.setImageDrawable(null);
        	holder.avatarFrame.setVisibility(View.GONE);
        }
        
        holder.avatar.setOnClickListener(listener);
        holder.nick.setText(profile.getUsername());
        holder.nick.setVisibility(View.VISIBLE);
        // Gender 1 picks the male icon and 2 the female icon; any other value leaves the gender
        // image unchanged.
        if (profile.getGender() == 1) {
            holder.gender.setImageResource(R.drawable.ic_male);
        } else if (profile.getGender() == 2) {
            holder.gender.setImageResource(R.drawable.ic_female);
        }
        holder.timer.setText(AppUtils.formatRelativeTime(
                topic.getCreateDate(), dateRules));
        holder.body.setText(topic.getBody());

        holder.comment.setText(topic.getCommentCount() + "回答");
        // The indicator is shown first, and a best answer takes priority over a teacher answer.
        // With neither, it becomes INVISIBLE, which keeps its space in the layout.
        holder.indicator.setVisibility(View.VISIBLE);
        if (topic.isOptimal()) {
            holder.indicator.setImageResource(R.drawable.tag_has_best_answer);
        } else if (topic.isTeacherComment()) {
            holder.indicator
                    .setImageResource(R.drawable.tag_answerd_by_teacher);
        } else {
            holder.indicator.setVisibility(View.INVISIBLE);
        }
        holder.comment.setOnClickListener(new CommentClickListener(this, topic));

        List<CommentPhoto> photos = topic.getPhotos();
        // Only the first photo is used: its url fills the thumbnail, and its display URL is what a
        // click opens.
        if (photos != null && photos.size() != 0) {
            holder.image.setVisibility(View.VISIBLE);
            String url = photos.get(0).getUrl();
            String originUrl = photos.get(0).getDisplayUrl();
            fragment.getApp().getImageLoader()
                    .displayImage(url, holder.image);
            holder.image.setOnClickListener(new ImageClickListener(this,
                    originUrl));

        } else {
            holder.image.setVisibility(View.GONE);
        }
        // New listeners are created on every bind, so a recycled row always points at its current
        // topic.
        holder.reply.setOnClickListener(new ReplyClickListener(this, topic));

    }

    @Override
    protected int itemType(int position) {
        // Pinned entries are the LinkItem objects from listPinnedTopics, and every other item is
        // treated as a Topic.
        return getItemAt(position) instanceof LinkItem ? TYPE_STICKY
                : TYPE_NORMAL;
    }

    @Override
    protected int getItemTypeCount() {
        return TYPE_COUNT;
    }

    static final int TYPE_STICKY = 1;
    static final int TYPE_NORMAL = 2;
    static final int TYPE_COUNT = 2;

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    protected Executor getExecutor() {
        // Page loads run on the app's shared task executor.
        return fragment.getApp().getTaskExecutor();
    }

}
