/*
 * Lists inventory entries with their mastery progress. Each onResume starts a HomeLoadTask that
 * fills items through setItems. HomeAdapter reads items, and the task uses the list, loading and
 * empty views assigned here. Tapping an entry opens the progress activity for its id, and the back
 * button finishes the activity.
 */
package com.pelmetor.uda.ui.fragment.inventory;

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
import com.pelmetor.uda.f.mastery.KnowledgeItem;
import com.pelmetor.uda.ui.activity.inventory.InventoryProgressActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Future;

public class InventoryHomeFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    ListView listView;
    View loadingView;
    View emptyView;
    /**
     * Created with the fragment, so it already exists when onCreateView attaches it to the list
     * view.
     */
    private BaseAdapter adapter = new HomeAdapter(this);
    /**
     * Shared with HomeAdapter and replaced only through setItems; it stays null until the first
     * load succeeds.
     */
    List items;
    private Future loadTask;

    /**
     * Notifying the adapter is what makes the list view query HomeAdapter again for the new list.
     */
    void setItems(List items) {
        this.items = items;
        adapter.notifyDataSetChanged();
    }

    public static InventoryHomeFragment newInstance() {
        return new InventoryHomeFragment();
    }

    @Override
    public String getPageName() {
        return "InventoryHomeFragment";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_inventory, container, false);
        listView = (ListView) view.findViewById(R.id.content);
        view.findViewById(R.id.backup).setOnClickListener(new BackClickListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadingView = view.findViewById(R.id.loading);
        emptyView = view.findViewById(R.id.empty);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the most recent load, allowing interruption.
        AppUtils.cancelFuture(loadTask, true);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The adapter returns the fragment's list entry for that row.
        KnowledgeItem knowledge = (KnowledgeItem) parent.getAdapter().getItem(position);
        Intent intent = new Intent(getActivity(), InventoryProgressActivity.class);
        intent.putExtra("abstract_id", knowledge.getId());
        startActivity(intent);
    }

    @Override
    public void onResume() { // 这里都是在活动恢复时重新加载
        super.onResume();
        loadTask = new HomeLoadTask(this)
                .execute(getApp().getTaskExecutor());
    }
}
