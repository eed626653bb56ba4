/*
 * Shows the message center: a ListView of notices fed by DeletableListAdapter, with a mail header
 * row on top and pull-to-refresh. Background work is passed to trackTask, which stores each Future
 * in pendingTasks. That covers the profile load started here, the task started when a notice is
 * opened, and the header's clear request. onDestroy resets the adapter and cancels whichever of
 * those tasks are still running.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mf070230.be798.R;
import com.pelmetor.uda.notice.MailListItem;
import com.pelmetor.uda.notice.Notice;
import com.pelmetor.uda.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.concurrent.Future;

public class MsgCenterFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener
{
    DeletableListAdapter msgAdapter;
    MailListItem header;
    /**
     * Raw list of Future objects; entries are only ever added, and onDestroy skips null or
     * finished ones.
     */
    private ArrayList pendingTasks;
    View headerView;

    public MsgCenterFragment()
    {
        pendingTasks = new ArrayList();
        // The header item exists from construction, so onCreateView can inflate its layout and
        // bind it right away.
        header = new MailListItem();
    }

    // Remembers a running task so it can be cancelled in onDestroy
    void trackTask(Future taskFuture)
    {
        pendingTasks.add(taskFuture);
    }

    public static MsgCenterFragment newInstance()
    {
        return new MsgCenterFragment();
    }

    @Override
    public String getPageName()
    {
        return "MsgCenterFragment";
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.backup:
                getActivity().finish();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View contentView = inflater.inflate(R.layout.msg_center, container, false);
        contentView.findViewById(R.id.backup).setOnClickListener(this);
        DeletableListAdapter adapter = new DeletableListAdapter(this, 20);
        msgAdapter = adapter;
        ListView listView = (ListView) contentView.findViewById(R.id.content);
        listView.setOnItemClickListener(this);
        LayoutInflater headerInflater = LayoutInflater.from(getActivity());
        // Inflated without a parent because the ListView adopts it as a header.
        View headerRoot = headerInflater.inflate(header.getLayoutRes(), null, false);
        header.bindView(headerRoot);
        listView.addHeaderView(headerRoot);
        // addHeaderView comes before setAdapter, which older ListView versions require.
        listView.setAdapter(adapter);
        headerView = headerRoot;
        headerRoot.setOnClickListener(new MsgHeaderClickListener(this));

        // The profile load starts with each new view and is tracked so onDestroy can cancel it.
        trackTask(new LoadProfileTask(this).execute(getApp().getTaskExecutor()));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) contentView.findViewById(R.id.refresher);
        swipe.setColorSchemeResources(R.color.refresh_1, R.color.refresh_2, R.color.refresh_3);
        swipe.setOnRefreshListener(new UcenterRefreshListener(this, swipe));
        return contentView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (msgAdapter != null)
        {
            msgAdapter.reset();
        }
        for (int i = 0; i < pendingTasks.size(); i++)
        {
            Future future = (Future) pendingTasks.get(i);
            if (future == null || future.isDone())
            {
                continue;
            }
            // Passing true lets a running task be interrupted.
            future.cancel(true);
        }

    }

	@Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Goes through the ListView's own adapter, so positions count the header row; a null item
        // returns early.
        Notice notice = (Notice) parent.getAdapter().getItem(position);
        if (notice == null)
        {
            return;
        }
        notice.open(getActivity());
        notice.setUnread(false);
        // INVISIBLE hides the unread dot but keeps its space in the row layout.
        view.findViewById(R.id.dot).setVisibility(View.INVISIBLE);
        trackTask(new DeleteMissionTask(this, notice.getId()).execute(getApp().getTaskExecutor()));
    }
}
