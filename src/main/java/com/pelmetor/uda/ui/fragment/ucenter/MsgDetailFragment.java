/*
 * Screen that shows the paged mail detail list. onCreateView builds a MsgDetailAdapter with 20
 * rows per page and wires up the back button, the empty view and swipe-to-refresh, and onDestroy
 * resets the adapter. Rows with an action call openLink, which uses the action type to choose
 * between the in-app WebViewActivity and an outside VIEW intent.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.webview.WebViewActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;

public class MsgDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onCreateView; MsgRefreshListener restarts it through this package-visible field.
     */
    MsgDetailAdapter adapter;

    public MsgDetailFragment() {
        super();
    }

    /**
     * Type 1 loads the URL in WebViewActivity under the url_to_load extra, and type 2 sends a
     * generic VIEW intent for the parsed URI. A null URL or any other type does nothing.
     */
    void openLink(String url, int type) {
        if(url != null) {
            Intent intent = null;
            if(type == 1) {
                intent = new Intent(this.getActivity(), WebViewActivity.class);
                intent.putExtra("url_to_load", url);
            }
            else if(type == 2) {
                intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
            }

            if(intent != null) {
                // If no installed app handles the intent, the ActivityNotFoundException is
                // swallowed and the click has no effect.
                try {
                    this.getActivity().startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }
    }

    public static MsgDetailFragment newInstance() {
        return new MsgDetailFragment();
    }

    @Override  // com.pelmetor.uda.ui.fragment.BaseFragment
    public String getPageName() {
        return "MsgDetailFragment";
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.backup: {
                this.getActivity().finish();
                break;
            }
        }
    }

    @Override  // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.msg_detail, container, false);
        ListView listView = (ListView)view.findViewById(R.id.content);
        // 20 is the page size passed to PagedAdapter.
        this.adapter = new MsgDetailAdapter(this, 20);
        listView.setAdapter(this.adapter);
        view.findViewById(R.id.backup).setOnClickListener(this);
        // The empty view takes the list's place while the adapter reports no rows.
        listView.setEmptyView(view.findViewById(R.id.empty));
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.refresher);
        refreshLayout.setColorSchemeResources(R.color.refresh_1, R.color.refresh_2, R.color.refresh_3);
        refreshLayout.setOnRefreshListener(new MsgRefreshListener(this, refreshLayout));
        return view;
    }

    @Override  // android.support.v4.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        if(this.adapter != null) {
            // The null check covers a fragment destroyed before onCreateView assigned the adapter.
            this.adapter.reset();
        }
    }
}
