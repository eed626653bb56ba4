/*
 * Each page is built by newInstance from a kind and a uuid. onActivityCreated either shows a
 * composition the fragment already holds or starts CompositionLoadTask, which reads kind and uuid
 * back and calls showComposition with the result. showComposition stores the item before it
 * touches the views, so a result that arrives without a view is kept and shown on the next
 * onActivityCreated. The load is cancelled in onDestroy.
 */
package com.pelmetor.uda.ui.fragment.composition;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mf070230.be798.R;
import com.pelmetor.uda.search.SearchItem;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

/**
 * One composition of the detail pager: loads the composition by kind and uuid and shows its page.
 */
public class CompositionDetailFragment extends BaseFragment {

    private int kind;
    private String uuid;
    private SearchItem composition;
    /**
     * Package-private so CompositionLoadTask can hide it when the load fails.
     */
    View loadingView;
    private WebView webView;
    private Future loadTask;

    public static Fragment newInstance(int kind, String uuid) {
        Fragment fragment = new CompositionDetailFragment();
        Bundle args = new Bundle();
        args.putInt("kind", kind);
        args.putString("uuid", uuid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null until the composition has loaded.
     */
    public SearchItem getComposition() {
        return composition;
    }

    int getKind() {
        return kind;
    }

    String getUuid() {
        return uuid;
    }

    void showComposition(SearchItem item) {
        composition = item;
        // A null item is stored as well, which leaves the next onActivityCreated to load again.
        if (getView() == null || item == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        webView.loadUrl(item.getUrl());
    }

    @Override
    public String getPageName() {
        return "CompositionDetailFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableBusRegistration();
        kind = getArguments().getInt("kind");
        uuid = getArguments().getString("uuid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.composition_item, container, false);
        loadingView = root.findViewById(R.id.loading);
        webView = (WebView) root.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A composition kept from an earlier view, as when the view is rebuilt, is shown without a
        // new request.
        if (composition != null) {
            showComposition(composition);
        } else {
            loadTask = new CompositionLoadTask(this).execute(getApp().getTaskExecutor());
        }
    }

    @Override
    public void onDestroy() {
        // The future is cancelled before the superclass's onDestroy, with interruption allowed.
        AppUtils.cancelFuture(loadTask, true);
        super.onDestroy();
    }
}
