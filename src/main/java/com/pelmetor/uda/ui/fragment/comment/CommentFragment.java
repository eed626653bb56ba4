/*
 * Shows one topic with its comments and lets the user like comments, reply to the topic or to a
 * comment, and attach one photo. The topic sits in a list header, bound through a tag object;
 * comment rows come from CommentListAdapter, whose holders and click listeners call back into this
 * fragment. Background tasks run on the app's task executor and are tracked so that onDestroy can
 * cancel any unfinished ones. Attaching a photo runs as a chain of activity results: a pick
 * (request 1) or a capture (request 2) leads to a crop (request 3), and the crop's output file in
 * photoUri is the file submitReply hands to its task. A keyboard watcher and the focusAllowed flag
 * decide when a pending reply target is dropped.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.pelmetor.uda.component.task.MissionDialogManager;
import com.pelmetor.uda.f.comment.Comment;
import com.pelmetor.uda.f.comment.CommentPhoto;
import com.pelmetor.uda.f.comment.Topic;
import com.pelmetor.uda.f.comment.UserProfile;
import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.ui.activity.ImageViewerActivity;
import com.pelmetor.uda.ui.activity.lc.QuestionAskCropActivity;
import com.pelmetor.uda.ui.activity.ucenter.ProfileAndQAActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class CommentFragment extends BaseFragment implements View.OnClickListener {
    CommentListAdapter adapter;
    EditText replyEdit;
    ImageView photoButton;
    ListView listView;
    View topicHeader;
    View loadingView;
    /**
     * Comment the next reply answers; null means the reply goes to the topic itself and is sent
     * with target id 0.
     */
    Comment replyTarget;
    SwipeRefreshLayout refresher;
    int topicId;
    /**
     * Photo file Uri: the camera output during a capture, the crop output after a pick, and the
     * attachment for submitReply; null when nothing is attached.
     */
    Uri photoUri;
    Topic topic;
    /**
     * focusAllowed is cleared while the picker or camera is opened, so the keyboard closing at
     * that point does not drop the reply target; keyboardVisible is kept up to date by
     * KeyboardLayoutListener.
     */
    boolean focusAllowed = true, keyboardVisible = false;
    /**
     * Futures of the tasks this fragment starts through trackTask, cancelled in onDestroy.
     */
    private ArrayList futures = new ArrayList();
    /**
     * Key of the last comment liked, so a second like on the same comment is dropped.
     */
    private String lastReplyKey;
    /**
     * Rule strings from resources that AppUtils.formatRelativeTime uses for topic and comment
     * times.
     */
    String[] timeRules;
    /**
     * Avatar options are the app's defaults, with the default header image shown while loading, on
     * failure and for an empty URL.
     */
    DisplayImageOptions replyOptions;
    DisplayImageOptions imageOptions;

    /**
     * Stores the topic id in the arguments bundle, where onCreate reads it on first creation.
     */
    public static CommentFragment newInstance(int topicId) {
        CommentFragment f = new CommentFragment();

        Bundle args = new Bundle();
        args.putInt("topic_id", topicId);
        f.setArguments(args);

        return f;
    }

    /**
     * Starts a reply to a comment: clears any typed text, shows "@" plus the author's name as the
     * hint, focuses the field and asks for the soft keyboard.
     */
    void setReplyTarget(Comment reply) {
        replyTarget = reply;
        replyEdit.setText("");

        String replyName = "@" + reply.getAuthor().getUsername();
        replyEdit.setHint(replyName);
        replyEdit.requestFocus();

        InputMethodManager imm = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(replyEdit, 0);
    }

    void openImage(String uri) {
        Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
        intent.putExtra("arg_pic_uri", uri);
        startActivity(intent);
    }

    /**
     * Keeps the future so that onDestroy can cancel it.
     */
    private void trackTask(Future task) {
        futures.add(task);
    }

    /**
     * Sends a like in the background unless the same comment was the last one liked; for example,
     * liking comment 7 twice sends one request, while liking 7, then 8, then 7 sends three.
     */
    void likeComment(Comment reply) {
        String current = "id=" + reply.getId();
        if (current.equals(lastReplyKey)) {
            return;
        }

        // The key is set before the task runs, so a failed like still blocks another try on that
        // comment until a different comment is liked.
        lastReplyKey = current;
        trackTask(new LikeTask(this, reply).execute(getApp().getTaskExecutor()));
    }

    /**
     * Drops the reply target and restores the default hint, unless a picker or camera launch has
     * cleared focusAllowed; does nothing when there is no target.
     */
    final void resetReplyTarget() {
        if (!focusAllowed) return;

        if (replyTarget != null) {
            replyTarget = null;

            replyEdit.setText("");
            replyEdit.setHint(R.string.reply_it);
            replyEdit.clearFocus();
        }
    }

    /**
     * Watches layout changes of the activity's content view to tell when the soft keyboard opens
     * or closes.
     */
    private void watchKeyboard() {
        final View root = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, root));
    }

    @Override
    public String getPageName() {
        return "CommentFragment";
    }

    /**
     * Starts the crop screen. With no data (the camera case) the source is photoUri, the capture
     * file, which also serves as the output; with data (the picker case) the source is the picked
     * Uri and photoUri is switched to the cache file that becomes the crop output.
     */
    protected void cropPhoto(Intent data) {
        Intent intent;
        Uri uri = null;

        if (data == null) {
            uri = photoUri;
        } else {
            uri = data.getData();

            try {
                photoUri = Uri.fromFile(new File(getApp().getViewComponent().getCacheDir(), "tmp_jpg"));
            } catch (Exception e) { // the storage dir rethrows TimeoutException undeclared
                Toast.makeText(getActivity(), "存储照片失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        intent = new Intent(getActivity(), QuestionAskCropActivity.class);
        intent.setData(uri);
        // The crop writes to this path, and its result comes back as request 3.
        intent.putExtra("output", photoUri.getPath());
        startActivityForResult(intent, 3);
    }

    /**
     * Looks up the header's views once and stores them as a ReplyTag on the view, which bindTopic
     * reads back; the tag's field names do not match the view ids, e.g. likeIcon holds the avatar
     * frame view.
     */
    protected void bindTopicHeader(View topicView) {
        final ReplyTag tag = new ReplyTag();
        tag.avatarView = (ImageView) topicView.findViewById(R.id.avatar);
        tag.likeIcon = (ImageView) topicView.findViewById(R.id.avatar_frame);
        tag.replyIcon = (ImageView) topicView.findViewById(R.id.indicator);
        tag.moreIcon = (ImageView) topicView.findViewById(R.id.img);
        tag.titleText = (TextView) topicView.findViewById(R.id.nick);
        tag.imageView = (ImageView) topicView.findViewById(R.id.gender);
        tag.timeText = (TextView) topicView.findViewById(R.id.timer);
        tag.countText = (TextView) topicView.findViewById(R.id.body);
        tag.replyCountText = (TextView) topicView.findViewById(R.id.comment);
        tag.emptyView = topicView.findViewById(R.id.reply);

        // The link movement method makes the links added by linkifyUrls clickable in the topic
        // body.
        if (tag.countText.getMovementMethod() == null) {
            tag.countText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        topicView.setTag(tag);
    }

    /**
     * Clears focusAllowed before leaving the screen, then asks for an image with ACTION_PICK; if
     * starting that throws, it falls back to ACTION_GET_CONTENT for openable images, both as
     * request 1.
     */
    protected void pickPhoto() {
        focusAllowed = false;

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        }
    }

    protected void openProfile(int userId) {
        Intent intent = new Intent(getActivity(), ProfileAndQAActivity.class);
        intent.putExtra("id", userId);
        startActivity(intent);
    }

    /**
     * Clearing the image first makes the ImageView load again even when the new Uri equals the old
     * one, as happens when the crop keeps writing to the same cache file.
     */
    protected void showPickedImage(Intent data) {
        photoButton.setImageURI(null);
        photoButton.setImageURI(data.getData());
    }

    /**
     * Fills the header from the loaded topic; does nothing until topic is set, and relies on
     * bindTopicHeader having stored the tag.
     */
    protected void bindTopic(View v) {
        if (topic == null) return;

        ReplyTag tag = (ReplyTag) v.getTag();

        UserProfile author = topic.getAuthor();
        final int userId = author.getId();

        getApp().getImageLoader().displayImage(author.getAvatarUrl(), tag.avatarView, replyOptions);

        // The frame is shown only when the author has one; otherwise the view is cleared and
        // removed from the layout.
        if (!TextUtils.isEmpty(author.getAvatarFrame())) {
            tag.likeIcon.setVisibility(View.VISIBLE);
            getApp().getImageLoader().displayImage(author.getAvatarFrameUrl(), tag.likeIcon, imageOptions);
        } else {
            tag.likeIcon.setImageDrawable(null);
            tag.likeIcon.setVisibility(View.GONE);
        }

        tag.avatarView.setOnClickListener(new TopicAuthorClickListener(this, userId));

        tag.titleText.setText(author.getUsername());

        author = topic.getAuthor();

        // Gender 1 shows the male icon and gender 2 the female icon; other values leave the image
        // as it is.
        if (author.getGender() == 1) {
            tag.imageView.setImageResource(R.drawable.ic_male);
        } else if (author.getGender() == 2) {
            tag.imageView.setImageResource(R.drawable.ic_female);
        }

        tag.timeText.setText(AppUtils.formatRelativeTime(topic.getCreateDate(), timeRules));
        tag.countText.setText(AppUtils.linkifyUrls((CharSequence) topic.getBody()));
        tag.replyCountText.setText(topic.getCommentCount() + "回答");
        tag.replyIcon.setVisibility(View.VISIBLE);

        // The best-answer tag takes precedence over the teacher tag; with neither, the icon is
        // made invisible but keeps its space.
        if (topic.isOptimal()) {
            tag.replyIcon.setImageResource(R.drawable.tag_has_best_answer);
        } else if (topic.isTeacherComment()) {
            tag.replyIcon.setImageResource(R.drawable.tag_answerd_by_teacher);
        } else {
            tag.replyIcon.setVisibility(View.INVISIBLE);
        }

        // Only the first photo is shown, and tapping it opens that photo's display URL.
        List<CommentPhoto> images = topic.getPhotos();
        if (images == null || images.size() == 0) {
            tag.moreIcon.setVisibility(View.GONE);
        } else {
            tag.moreIcon.setVisibility(View.VISIBLE);
            getApp().getImageLoader().displayImage(images.get(0).getUrl(), tag.moreIcon);
            tag.moreIcon.setOnClickListener(new TopicImageClickListener(this, images));
        }

        // A listener that does nothing makes the count text consume its taps.
        tag.replyCountText.setOnClickListener(new NoOpClickListener(this));
        // Tapping this view focuses the reply field and opens the keyboard.
        tag.emptyView.setOnClickListener(new ReplyFocusClickListener(this));
    }

    /**
     * Points photoUri at the cache file and opens the camera to write there as request 2;
     * focusAllowed is cleared only once the file is known.
     */
    protected void capturePhoto() {
        try {
            photoUri = Uri.fromFile(new File(getApp().getViewComponent().getCacheDir(), "tmp_jpg"));
        } catch (Exception e) { // the storage dir rethrows TimeoutException undeclared
            Toast.makeText(getActivity(), "存储照片失败", Toast.LENGTH_SHORT).show();
            return;
        }

        focusAllowed = false;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 2);
    }

    /**
     * The trimmed text must not be empty, or a toast is shown and nothing is sent. The task gets
     * the topic id, the target comment's id (or 0 for the topic), the text, and the photo file
     * when photoUri is set.
     */
    protected void submitReply() {
        String message = replyEdit.getText().toString();
        message = message == null ? null : message.trim();

        if (TextUtils.isEmpty(message)) {
            Toast.makeText(getActivity(), "请输入回复内容", Toast.LENGTH_SHORT).show();
            return;
        }

        int reply = replyTarget != null ? replyTarget.getId() : 0;

        File photo = null;

        if (photoUri != null) photo = new File(photoUri.getPath());

        trackTask(new SubmitReplyTask(this, topicId, reply, message, photo).execute(getApp().getTaskExecutor()));
    }

    /**
     * Starts loading the topic's replies once the activity exists, on the app's executor.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        trackTask(new LoadReplyTask(this, topicId).execute(getApp().getTaskExecutor()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks, captures and crops leave no photo to attach.
        if (resultCode != Activity.RESULT_OK) {
            photoUri = null;
            return;
        }

        // Requests 1 (picked) and 2 (captured) both go to cropPhoto, request 2 with null data so
        // the capture file is the source; request 3 (cropped) shows the result and brings back the
        // keyboard for typing.
        switch (requestCode) {
            case 1:
                cropPhoto(data);
                break;

            case 3:
                showPickedImage(data);

                replyEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(replyEdit, 0);
                break;

            case 2:
                cropPhoto(null);
                break;
        }
    }

    /**
     * Back finishes the activity and then falls through to hide the keyboard as well; any view
     * other than submit and photo only hides the keyboard. Submit sends the reply, and photo opens
     * the context menu with the two photo sources.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.backup:
                getActivity().finish();

            default:
                ((InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(replyEdit.getWindowToken(), 0);
                break;

            case R.id.submit:
                submitReply();
                break;

            case R.id.photo:
                photoButton.showContextMenu();
                break;
        }
    }

    /**
     * Item 1 picks from the album and item 2 takes a photo, matching the ids from
     * onCreateContextMenu; photoUri is cleared first so the previous photo is dropped.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                photoUri = null;
                pickPhoto();
                break;

            case 2:
                photoUri = null;
                capturePhoto();
                break;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * The topic id comes from the arguments the first time and from saved state after recreation,
     * together with photoUri, so a capture in progress still knows its file.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            Bundle args = getArguments();
            topicId = args.getInt("topic_id");
        } else {
            topicId = savedInstanceState.getInt("topic_id");
            photoUri = savedInstanceState.getParcelable("photo_uri");
        }

        replyOptions = new DisplayImageOptions.Builder().cloneFrom(getApp().getImageOptions())
                .showImageOnLoading(R.drawable.default_header)
                .showImageOnFail(R.drawable.default_header)
                .showImageForEmptyUri(R.drawable.default_header)
                .build();

        // Frame options are the app's defaults with resource 0, meaning no placeholder drawable,
        // while loading, on failure or for an empty URL.
        imageOptions = new DisplayImageOptions.Builder().cloneFrom(getApp().getImageOptions())
                .showImageOnLoading(0)
                .showImageOnFail(0)
                .showImageForEmptyUri(0)
                .build();

        // Keeps the keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        MissionDialogManager.getInstance().checkMonster(getActivity());
        timeRules = getResources().getStringArray(R.array.datetime_rule_txt);
    }

    /**
     * Adds the two photo sources whose ids, 1 and 2, are handled by onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.add(Menu.NONE, 1, 0, R.string.select_from_album);
        menu.add(Menu.NONE, 2, 1, R.string.take_photo);
    }

    /**
     * Inflates the layout, wires back, submit and photo to onClick, registers the photo button for
     * the context menu, and sets up the list, header, refresh and keyboard watcher.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.learn_circle_detail, container, false);

        root.findViewById(R.id.backup).setOnClickListener(this);
        root.findViewById(R.id.submit).setOnClickListener(this);

        photoButton = (ImageView) root.findViewById(R.id.photo);
        photoButton.setOnClickListener(this);
        registerForContextMenu(photoButton);

        replyEdit =  (EditText) root.findViewById(R.id.edit_reply);

        listView = (ListView) root.findViewById(R.id.content);
        // Image loads pause during a fling but not during a normal scroll.
        listView.setOnScrollListener(new PauseOnScrollListener(getApp().getImageLoader(), false, true));
        loadingView = root.findViewById(R.id.loading);
        // The list is passed as parent only for layout params before the view is added as a
        // header; taps on the header and on the root go to onClick, which hides the keyboard.
        topicHeader = inflater.inflate(R.layout.learn_circle_detail_item_topic, listView, false);
        topicHeader.setOnClickListener(this);
        listView.addHeaderView(topicHeader);

        refresher = (SwipeRefreshLayout) root.findViewById(R.id.refresher);
        refresher.setColorSchemeResources(R.color.refresh_1, R.color.refresh_2, R.color.refresh_3);
        // A refresh restarts the adapter through CommentRefreshListener.
        refresher.setOnRefreshListener(new CommentRefreshListener(this));

        watchKeyboard();
        bindTopicHeader(topicHeader);

        root.setOnClickListener(this);
        return root;
    }

    /**
     * Cancels each unfinished task with interruption, empties the list, resets the adapter if
     * there is one, and resumes the image loader so that a pause from fling scrolling does not
     * outlive the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        int size = futures.size();
        Future task;

        for (int i = 0; i < size; i++) {
            task = (Future) futures.get(i);

            if (task != null && !task.isDone()) {
                task.cancel(true);
            }
        }

        futures.clear();

        if (adapter != null) {
            adapter.reset();
        }

        getApp().getImageLoader().resume();
    }

    /**
     * Saves the same keys that onCreate restores.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("topic_id", topicId);
        outState.putParcelable("photo_uri", photoUri);
    }
}
