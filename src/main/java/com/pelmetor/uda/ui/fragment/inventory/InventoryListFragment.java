/*
 * Lists the cards of one inventory entry in one of two modes, 0 or 1, which a button toggles. Each
 * onResume and each mode switch start a CardListLoadTask that fills items through setItems for
 * CardListAdapter. Tapping a card opens the pager activity at that position, passing the id and
 * status of every loaded card as JSON. The mode and entry id are kept across state saves.
 */
package com.pelmetor.uda.ui.fragment.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.mastery.FlashCard;
import com.pelmetor.uda.ui.activity.inventory.InventoryPagerActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InventoryListFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private View rootView;
    private TextView modeView;
    private ListView listView;
    private BaseAdapter adapter = new CardListAdapter(this);
    private Future loadTask;
    List items;
    private int abstractId;
    /**
     * Passed to the API to choose which cards are listed, and toggled between 0 and 1 by the mode
     * button.
     */
    private int mode;

    public static Fragment newInstance(int abstractId, int kind) {
        Fragment fragment = new InventoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("abstract_id", abstractId);
        bundle.putInt("kind", kind);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the pager intent from the tapped position, a _from value of 0, the entry id and a
     * JSON array with one {id, status} object per card in list order, so positions line up. Two
     * cards give a string like [{"id":7,"status":1},{"id":9,"status":0}].
     */
    private void openPager(int position) {
        Intent intent = new Intent(getActivity(), InventoryPagerActivity.class);
        intent.putExtra("_current_item", position);
        intent.putExtra("_from", 0);
        intent.putExtra("abstract_id", abstractId);
        try {
            JSONArray array = new JSONArray();
            // A tap can only come from a rendered row, and rows exist only when items is
            // non-empty.
            List<FlashCard> list = (List) items;
            for (FlashCard item : list) {
                JSONObject object = new JSONObject();
                object.put("id", item.getId());
                object.put("status", item.getStatus());
                array.put(object);
            }
            // On a JSONException the id list extra is left off, but the activity is still started.
            intent.putExtra("_inventory_id_list", array.toString());
        } catch (JSONException e) {
        }
        startActivity(intent);
    }

    /**
     * Called by CardListLoadTask on success, after which the adapter reads items again.
     */
    void setItems(List items) {
        this.items = items;
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getPageName() {
        return "InventoryListFragment";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup:
                getActivity().finish();
                break;
            case R.id.another_mode:
                // The label is switched along with the mode, so 0 becomes 1 and 1 becomes 0. Any
                // other value is left unchanged but still triggers a reload.
                if (mode == 0) {
                    modeView.setText("查看所有");
                    mode = 1;

                } else if (mode == 1) {
                    mode = 0;
                    modeView.setText("只看不熟");
                }
                // A new load starts only if the previous one has finished, so a tap during a load
                // changes the mode and label without reloading.
                if (loadTask.isDone()) {
                    loadTask = new CardListLoadTask(this, abstractId, mode)
                            .execute(getApp().getTaskExecutor());
                }

                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A first start reads both values from the arguments. After recreation the mode comes from
        // saved state, so a toggled mode survives, while the entry id is still read from the
        // arguments.
        if (savedInstanceState == null) {
            mode = getArguments().getInt("kind");
            abstractId = getArguments().getInt("abstract_id");
        } else {
            abstractId = getArguments().getInt("abstract_id");
            mode = savedInstanceState.getInt("kind");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.inventory_card_list, container, false);
        modeView = (TextView) rootView.findViewById(R.id.another_mode);
        // The label reflects the current mode, including a mode restored from saved state.
        if (mode == 0) {
            modeView.setText("只看不熟");
        } else {
            modeView.setText("查看全部");
        }
        modeView.setOnClickListener(this);
        rootView.findViewById(R.id.backup).setOnClickListener(this);
        listView = (ListView) rootView.findViewById(R.id.content);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        View emptyView = rootView.findViewById(R.id.empty);
        // The empty view shows whenever the adapter reports zero rows, including before the first
        // load.
        listView.setEmptyView(emptyView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the most recent load, allowing interruption.
        AppUtils.cancelFuture(loadTask, true);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        openPager(position);
    }

    @Override
    public void onResume() { // 这里都是在活动恢复时重新加载
        super.onResume();
        // This load runs on the app's background executor, while the mode switch uses the task
        // executor.
        loadTask = new CardListLoadTask(this, abstractId, mode)
                .execute(getApp().getBackgroundExecutor());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("kind", mode);
        outState.putInt("abstract_id", abstractId);
    }
}
