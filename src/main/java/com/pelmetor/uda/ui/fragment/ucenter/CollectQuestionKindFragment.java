/*
 * Lists one subject's collected question kinds and opens CollectedQuestionActivity for the tapped
 * kind. Each onResume cancels any running load and starts a CollectionKindLoadTask, which reads
 * subjectId and calls showKinds with the loaded list. showKinds sets a fresh
 * CollectionKindAdapter, and the list's empty view shows while it has no rows. onDestroy cancels
 * the last load.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mf070230.be798.R;
import com.pelmetor.uda.notice.CollectionKind;
import com.pelmetor.uda.ui.activity.ucenter.CollectedQuestionActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Future;

/**
 * The kinds of collected questions of one subject, with their counts (url.api.user.collections.kinds);
 * a kind opens its collected questions.
 */
public class CollectQuestionKindFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    int subjectId;

    ListView listView;

    private Future loadTask;

    public static Fragment newInstance(int subjectId) {
        Fragment fragment = new CollectQuestionKindFragment();
        Bundle args = new Bundle();
        args.putInt("_subject", subjectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageName() {
        return "CollectQuestionKindFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a "_subject" argument the subject falls back to 2.
        subjectId = getArguments().getInt("_subject", 2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collection_category, container, false);
        listView = (ListView) view.findViewById(R.id.content);
        listView.setEmptyView(view.findViewById(R.id.empty));
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so the counts follow collections removed meanwhile.
        AppUtils.cancelFuture(loadTask, true);
        // The Future is kept so the next onResume or onDestroy can cancel this load.
        loadTask = new CollectionKindLoadTask(this).execute(getApp().getTaskExecutor());
    }

    void showKinds(List kinds) {
        // Each load replaces the adapter, and with it all rows, instead of updating the old one.
        listView.setAdapter(new CollectionKindAdapter(this, kinds));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter, so a tap sends that kind's number as "kind" and this
        // fragment's subject as "id".
        CollectionKind kind = (CollectionKind) parent.getAdapter().getItem(position);
        Intent intent = new Intent(getActivity(), CollectedQuestionActivity.class);
        intent.putExtra("kind", kind.getKind());
        intent.putExtra("id", subjectId);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.cancelFuture(loadTask, true);
    }
}
