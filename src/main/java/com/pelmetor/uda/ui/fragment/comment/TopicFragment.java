/*
 * Home list of topics for the selected group. At start it loads the group list with TopicLoadTask
 * and builds a SubjectSelectPopup from it. Tapping the title shows that popup, and choosing a
 * group retitles the screen and restarts TopicAdapter for the new groupId. Swipe refresh also
 * restarts the adapter, and so does a RESULT_OK return from the ask or reply screens, which also
 * sets hasNewPost so that onResume shows the feedback prompt once. Package-private fields are
 * shared with the small listener and task classes in this package, which call back into them.
 */
package com.pelmetor.uda.ui.fragment.comment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.pelmetor.uda.component.feedback.FeedbackPrompt;
import com.pelmetor.uda.component.storage.PageListener;
import com.pelmetor.uda.component.task.MissionDialogManager;
import com.pelmetor.uda.component.webview.WebViewActivity;
import com.pelmetor.uda.f.comment.LinkItem;
import com.pelmetor.uda.f.comment.SubjectNode;
import com.pelmetor.uda.f.comment.Topic;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.ui.activity.ImageViewerActivity;
import com.pelmetor.uda.ui.activity.lc.AskActivity;
import com.pelmetor.uda.ui.activity.lc.CommentActivity;
import com.pelmetor.uda.ui.activity.lc.ReplyActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.ui.view.BannerController;
import com.pelmetor.uda.ui.view.subject.SubjectSelectListener;
import com.pelmetor.uda.ui.view.subject.SubjectSelectPopup;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Future;

public class TopicFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, SubjectSelectListener
{

    /**
     * Selected group: taken from the session, replaced by the saved value after recreation,
     * changed by onSubjectSelected and sent to AskActivity.
     */
    int groupId;
    TextView titleView;
    /**
     * Avatar images show default_header while loading, on failure and for an empty URI.
     */
    DisplayImageOptions avatarOptions;
    /**
     * Uses the same base options, but the 0 resources mean no placeholder image at all.
     */
    DisplayImageOptions plainOptions;
    ListView listView;
    SwipeRefreshLayout refresher;
    TopicAdapter adapter;
    /**
     * Built at field init, before adapter exists, which is why TopicRefreshListener checks adapter
     * for null.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new TopicRefreshListener(this);
    /**
     * Set by onActivityResult and cleared by onResume after the prompt is shown.
     */
    private boolean hasNewPost = false;
    private Future loadFuture;
    /**
     * Null until the group list loads, so a title click before then opens no menu.
     */
    private SubjectSelectPopup categoryPopup;
    private List topics;
    /**
     * Anchor view the popup is shown under.
     */
    private View header;

    void openComments(Topic topic)
    {
        Intent intent = new Intent(getActivity(), CommentActivity.class);
        intent.putExtra("topic_id", topic.getId());
        startActivity(intent);
    }

    void openImage(String uri)
    {
        Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
        intent.putExtra("arg_pic_uri", uri);
        startActivity(intent);
    }

    // 用加载到的分组列表建立分组选择弹窗
    @SuppressLint("InflateParams")
	void showCategoryMenu(List subjects){
        // Rebuilds the popup on every call; selectById marks the current groupId in the new list.
        topics = subjects;
        categoryPopup = new SubjectSelectPopup(getActivity());
        categoryPopup.setSubjects(topics);
        categoryPopup.initView();
        categoryPopup.setListener(this);
        categoryPopup.setOnDismissListener(new PopupDismissListener(this));
        categoryPopup.selectById(groupId);
    }

    public static Fragment newInstance()
    {
        return new TopicFragment();
    }

    final void openReply(Topic topic)
    {
        Intent intent = new Intent(getActivity(), ReplyActivity.class);
        intent.putExtra("arg_topic_json", topic.toString());
        // Request code 0 makes onActivityResult treat a successful return as a new post.
        startActivityForResult(intent, 0);
    }

    @Override
    public String getPageName()
    {
        return "TopicFragment";
    }

    /**
     * Type 1 opens the URL in the in-app web view, and type 2 hands it to any app that can view
     * it. For other types nothing is opened.
     */
    protected void handleLink(int type, String url)
    {
        // A null URL opens nothing, whatever the type.
        if(url == null) return;
        Intent intent = null;
        if(type == 1)
        {
            intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url_to_load", url);
        }
        else if(type == 2)
        {
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
        }
        if(intent == null) return;
        try
        {
            // An ActivityNotFoundException from either type shows a toast instead of propagating.
            startActivity(intent);
        } catch (ActivityNotFoundException e)
        {
            Toast.makeText(getActivity(), "找不到合适的打开姿势", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSubjectSelected(SubjectNode categoryNode)
    {
        // Dismisses the popup first, so a selection made from it closes it.
        if(categoryPopup != null && categoryPopup.isShowing()) categoryPopup.dismiss();

        // prevId lets a re-selection of the current group skip the reload.
        int prevId = groupId;
        groupId = categoryNode.getId();
        String title = categoryNode.getName();
        // Each ancestor's name is prepended with no separator; for example, parent "A" and child
        // "B" give the title "AB".
        SubjectNode p = (SubjectNode) categoryNode.getParent();
        while(p != null)
        {
            title = p.getName() + title;
            p = (SubjectNode) p.getParent();
        }
        titleView.setText("" + title);

        // Only a real change turns the spinner on and restarts the adapter; RefreshStopCallback
        // turns the spinner off once the adapter reports it has cleared.
        if(prevId != groupId)
        {
            refresher.setRefreshing(true);
            adapter.start(new RefreshStopCallback(this));
        }
    }

    protected void refreshMenuAnchor()
    {
        // Shows the popup under the header with groupId marked, or does nothing if the groups have
        // not loaded yet.
        if(categoryPopup != null) categoryPopup.showAtAnchor(header, groupId);
    }

    protected void openAsk()
    {
        Intent intent = new Intent(getActivity(), AskActivity.class);
        intent.putExtra("group_id", groupId);
        // Request code 1 makes onActivityResult flag a new post.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The group list load starts here, after the views exist; its Future is cancelled in
        // onDestroy.
        loadFuture = new TopicLoadTask(this).execute(getApp().getTaskExecutor());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // A RESULT_OK return reloads the list with no completion callback, so the refresh spinner
        // is not touched. Only codes 0 (reply) and 1 (ask) flag a new post, and Android delivers
        // this before onResume, which then shows the prompt.
        if(resultCode != Activity.RESULT_OK) return;
        adapter.start((PageListener)null);
        if(requestCode == 1 || requestCode == 0) hasNewPost = true;
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.title:
                // The selected state is cleared again by PopupDismissListener when the popup
                // closes.
                titleView.setSelected(true);
                refreshMenuAnchor();
                break;
            case R.id.backup:
                getActivity().finish();
                break;
            case R.id.ask:
                openAsk();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs the login reward check each time the fragment is created.
        MissionDialogManager.getInstance().checkLoginReward(getActivity());

        UserProfile2 profile = getApp().getSession();
        groupId = profile.getGroupId();
        // After recreation the saved group wins; if the key is missing, the session's default
        // group id is used, not its current one.
        if(savedInstanceState != null) groupId = savedInstanceState.getInt("group_id", profile.getDefaultGroupId());

        avatarOptions = new DisplayImageOptions.Builder()
                .cloneFrom(getApp().getImageOptions())
                .showImageOnLoading(R.drawable.default_header)
                .showImageOnFail(R.drawable.default_header)
                .showImageForEmptyUri(R.drawable.default_header)
                .build();

        plainOptions = new DisplayImageOptions.Builder()
                .cloneFrom(getApp().getImageOptions())
                .showImageOnLoading(0)
                .showImageOnFail(0)
                .showImageForEmptyUri(0)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.learn_circle_home, container, false);

        v.findViewById(R.id.ask).setOnClickListener(this);
        v.findViewById(R.id.backup).setOnClickListener(this);
        titleView = (TextView) v.findViewById(R.id.title);
        titleView.setOnClickListener(this);

        refresher = (SwipeRefreshLayout)v.findViewById(R.id.refresher);
        refresher.setColorSchemeResources(R.color.refresh_1, R.color.refresh_2, R.color.refresh_3);
        listView = (ListView) v.findViewById(R.id.content);
        listView.setOnItemClickListener(this);
        // Image loading goes on while scrolling and pauses only during flings.
        listView.setOnScrollListener(new PauseOnScrollListener(getApp().getImageLoader(),false, true));
        BannerController controller = new BannerController(getActivity());
        // The banner's close action removes its own view from the list headers through
        // HeaderCloseListener.
        controller.setListener(new HeaderCloseListener(this, controller));
        // Added before setAdapter, so the list wraps the adapter and the header takes position 0.
        listView.addHeaderView(controller.createView(LayoutInflater.from(getActivity()), null, false));
        refresher.setOnRefreshListener(refreshListener);
        header = v.findViewById(R.id.header);
        adapter = new TopicAdapter(this);
        listView.setAdapter(adapter);

        return v;

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Stops the group load, with interrupt, and resets the adapter so no loading goes on after
        // the screen is gone.
        AppUtils.cancelFuture(loadFuture, true);
        loadFuture = null;
        if(adapter != null) adapter.reset();

        // Resumes the shared image loader in case a fling paused it just before this screen went
        // away.
        getApp().getImageLoader().resume();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // parent.getAdapter() is the header-wrapping adapter, so the position already counts the
        // banner header, whose item is null and is skipped.
        Object item = parent.getAdapter().getItem(position);
        if(item == null) return;

        // LinkItem rows are opened by their link type; every other non-null item is cast to Topic.
        if(item instanceof LinkItem){
            LinkItem link = (LinkItem)item;
            handleLink(link.getType(), link.getUrl());
        }else{
            openComments((Topic)parent.getAdapter().getItem(position));
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Shows the feedback prompt once per flagged post, then clears the flag.
        if(hasNewPost){
            FeedbackPrompt.getInstance().show(getActivity(), 4);
            hasNewPost = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, so the selected group survives recreation.
        outState.putInt("group_id", groupId);
    }
}
