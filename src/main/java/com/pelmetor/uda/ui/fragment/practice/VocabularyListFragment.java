/*
 * Shows the word list at the end of a vocabulary round and lets the user open one word's review or
 * move on to the next set. onActivityCreated starts a LoadPracticeListTask, and setWords stores a
 * loaded list and refreshes the WordListAdapter. Tapping more starts a new vocabulary practice
 * through PracticeInitActivity and finishes this screen, while back only finishes it. If the
 * fragment is destroyed without that restart, onDestroy starts a ClearRecordsTask. The module id
 * survives recreation through saved state.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.mf070230.be798.R;
import com.pelmetor.uda.ui.activity.practice.PracticeInitActivity;
import com.pelmetor.uda.ui.activity.practice.VocabularyReviewActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.ui.view.VideoPlayerListener;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Future;

public class VocabularyListFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private static final String ARG_MODULE_ID = "arg_module_id";
    VideoPlayerListener listener = new AudioLoadErrorListener(this);
    /**
     * Current word list, replaced as a whole by setWords; null until then.
     */
    List words;
    /**
     * Starts true and is cleared only by restartPractice, so onDestroy clears records unless the
     * user moved on to the next set.
     */
    private boolean restartPending = true;
    private int moduleId;
    /**
     * Built at field initialisation with this fragment, so it already exists when onCreateView
     * attaches it to the list.
     */
    private BaseAdapter adapter = new WordListAdapter(this);
    private Future loadTask;

    public static VocabularyListFragment newInstance(int moduleId) {
        VocabularyListFragment fragment = new VocabularyListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MODULE_ID, moduleId);
        fragment.setArguments(args);
        return fragment;
    }

    void setWords(List result) {
        this.words = result;
        adapter.notifyDataSetChanged();
    }

    private void restartPractice() {
        // Cleared before the activity finishes, so the onDestroy that follows skips
        // ClearRecordsTask.
        restartPending = false;
        Intent intent = new Intent(getActivity(), PracticeInitActivity.class);
        // Passes mode 1024 to PracticeInitActivity. A nonzero module id also adds arg_type 128;
        // e.g. module 0 sends only the mode and the module id.
        intent.putExtra("_practice_mode",
                1024);
        intent.putExtra("arg_module_id", moduleId);
        if (moduleId != 0)
            intent.putExtra("arg_type",
                    128);
        startActivity(intent);
        getActivity().finish();
    }

    private void openReview(int position) {
        Intent intent = new Intent(getActivity(),
                VocabularyReviewActivity.class);
        // The review path is the tapped row position after a slash; e.g. position 3 becomes "/3".
        intent.putExtra("_practice_path",
                "/" + position);
        startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "VocabularyResultFragment";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadTask = new LoadPracticeListTask(this).execute(getApp().getBackgroundExecutor());
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.back:
                getActivity().finish();
                break;

            case R.id.more:
                // The stats event is recorded before restartPractice finishes the activity.
                getApp().getStatsManager().trackWordNextSet(getActivity());
                restartPractice();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            moduleId = savedInstanceState.getInt(ARG_MODULE_ID);
        } else {
            // Defaults to 0 when the argument is absent, and restartPractice then omits arg_type.
            moduleId = getArguments().getInt(ARG_MODULE_ID, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.word_list, container, false);
        root.findViewById(R.id.back).setOnClickListener(this);
        root.findViewById(R.id.more).setOnClickListener(this);

        ListView lv = (ListView) root.findViewById(R.id.content);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the list load and drops the reference.
        AppUtils.cancelFuture(loadTask, true);
        loadTask = null;
        if (restartPending) {
            // The clear task's future is not kept, so nothing in this class cancels it.
            new ClearRecordsTask(this).execute(getApp().getTaskExecutor());
        }
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position,
                            final long id) {
        openReview(position);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_MODULE_ID, moduleId);
    }
}
