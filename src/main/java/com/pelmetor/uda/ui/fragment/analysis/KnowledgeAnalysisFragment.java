/*
 * Shows the analysis of one knowledge point. onCreate reads the subject, knowledge id and video id
 * from arguments or saved state, and onCreateView builds the content but returns a loading layout.
 * onActivityCreated starts a KnowledgeLoadTask, which updates subject and calls showKnowledge;
 * showKnowledge swaps the content in and attaches a KnowledgeAdapter to the list. The fragment
 * handles the back, share and collect clicks itself, and the adapter's listeners call back into
 * openProfile and playVideo.
 */
package com.pelmetor.uda.ui.fragment.analysis;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelmetor.uda.component.share.SharePanel;
import com.pelmetor.uda.component.task.MissionDialogManager;
import com.pelmetor.uda.f.c.mapping.view.LessonView;
import com.pelmetor.uda.ui.activity.ucenter.ProfileAndQAActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

public class KnowledgeAnalysisFragment extends BaseFragment implements View.OnClickListener {
    /**
     * subject and kId are package-private because KnowledgeLoadTask overwrites subject with the
     * loaded lesson's subject and VideoItemClickListener reads kId.
     */
    int subject, kId;
    private int vId;
    private LessonView knowledge;
    private View contentView;
    private ListView listView;
    private Future loadTask;
    private KnowledgeAdapter adapter;
    /**
     * Shared with KnowledgeAdapter for every cover image.
     */
    DisplayImageOptions imageOptions;

    /**
     * The argument keys match the ones onCreate and onSaveInstanceState use. A vId above 0 makes
     * the load fetch that video; otherwise the knowledge point's own video is fetched.
     */
    public static KnowledgeAnalysisFragment newInstance(int substract, int id, int vId) {
        KnowledgeAnalysisFragment fragment = new KnowledgeAnalysisFragment();
        Bundle args = new Bundle();
        args.putInt("_subject", substract);
        args.putInt("k_id", id);
        args.putInt("v_id", vId);
        fragment.setArguments(args);
        return fragment;
    }

    void openProfile(int teacherId) {
        Intent intent = new Intent(getActivity(), ProfileAndQAActivity.class);
        intent.putExtra("id", teacherId);
        startActivity(intent);
    }

    void playVideo(String videoUrl) {
        // An empty or null URL does nothing. Starting a view intent that no app can handle throws,
        // and that is caught and reported with a toast.
        if ( !TextUtils.isEmpty(videoUrl) ) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(videoUrl);
                intent.setDataAndType(uri, "video/mp4");
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(getActivity(), "没有找到视频播放器", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public String getPageName() {
        return "VideosFragment";
    }

    protected void showKnowledge(LessonView knowledge) {
        this.knowledge = knowledge;
        // The content replaces the loading layout even when knowledge is null, but in that case
        // the list stays empty and the share and collect buttons get no listeners.
        ViewGroup parent = (ViewGroup) getView();
        parent.removeAllViews();
        parent.addView(contentView);

        if ( knowledge == null ) {
            return;
        }
        adapter = new KnowledgeAdapter(this);
        adapter.setKnowledge(knowledge);
        listView.setAdapter(adapter);

        // bind
        contentView.findViewById(R.id.collect).setOnClickListener(this);
        contentView.findViewById(R.id.share).setOnClickListener(this);
        contentView.findViewById(R.id.collect).setSelected(this.knowledge.isCollected());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The Future is kept so that onDestroy can cancel the load.
        loadTask = new KnowledgeLoadTask(this, kId, vId).
                execute(getApp().getTaskExecutor());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SharePanel.handleActivityResult(data, requestCode, SharePanel.createHandler(getActivity()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup:
                getActivity().finish();
                break;
            case R.id.share:
                SharePanel.show(getActivity(), knowledge, SharePanel.createHandler(getActivity()));
                break;
            case R.id.collect:
                // subject here is the value the load task set from the lesson, or the argument
                // value if no lesson loaded.
                getApp().getWebHandler().
                        execute(getActivity(), subject, knowledge, v);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ( savedInstanceState == null ) {
            subject = getArguments().getInt("_subject");
            kId = getArguments().getInt("k_id");
            vId = getArguments().getInt("v_id");
        } else {
            subject = savedInstanceState.getInt("_subject");
            kId = savedInstanceState.getInt("k_id");
            vId = savedInstanceState.getInt("v_id");
        }

        // Copies the app's image options but uses a black placeholder for loading, failed and
        // empty-URL images.
        imageOptions = new DisplayImageOptions.Builder()
                .cloneFrom(getApp().getImageOptions())
                .showImageOnLoading(R.drawable.black_drawable)
                .showImageOnFail(R.drawable.black_drawable)
                .showImageForEmptyUri(R.drawable.black_drawable)
                .build();

        MissionDialogManager.getInstance().
                checkReward(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.knowledge_analysis, container, false);
        // The back button, title and list are bound now, before the content is attached, so they
        // work as soon as showKnowledge adds it.
        View backupButton = contentView.findViewById(R.id.backup);
        backupButton.setOnClickListener(this);
        TextView titleText = (TextView) contentView.findViewById(R.id.title);
        titleText.setText(R.string.knowledge_analysis);

        listView = (ListView) contentView.findViewById(R.id.content);
        // This loading layout is shown until showKnowledge replaces its children with the content.
        View view = inflater.inflate(R.layout.simple_loading, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        AppUtils.cancelFuture(loadTask, true);
        contentView = null;
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving subject keeps the value the load task set from the lesson.
        outState.putInt("_subject", subject);
        outState.putInt("k_id", kId);
        outState.putInt("v_id", vId);
    }
}
