/*
 * Builds and drives a category banner strip. createView inflates the layout once, and the first
 * layout pass starts a BannerListTask. Its result comes back through showBanners, which caps the
 * list, adds dots and installs a BannerAdapter. The package-private fields are shared with the
 * adapter, image target, page listener and tasks. A banner click records the click and opens a
 * screen chosen by the item's type, and the close button hides the whole view.
 */
package com.pelmetor.uda.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.webview.WebViewActivity;
import com.pelmetor.uda.course.BannerItem;
import com.pelmetor.uda.ui.activity.VideoDetailActivity;
import com.pelmetor.uda.ui.activity.ucenter.MyWealthActivity;
import com.pelmetor.uda.util.CameraParamsHelper;

import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerView implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    View root;
    Context context;

    List items;

    /**
     * A negative value means the pager has not been sized from an image yet. BannerImageAware
     * writes the computed height here.
     */
    int bannerHeight = -1;
    View closeButton;

    HackyViewPager pager;
    int categoryId = 0;

    SparseArray dotViews = new SparseArray();

    private Future loadTask;
    private LinearLayout dotLayer;

    private OnCloseListener listener;

    public BannerView(Context context, int categoryId){
        this(context, categoryId, null);
    }

    public BannerView(Context context, int categoryId, OnCloseListener listener){
        this.context = context;
        this.categoryId = categoryId;
        this.listener = listener;
    }
    void handleItemClick(BannerItem item){
        int type = item.getType();
        String url = item.getUrl();

        // A banner without a URL is neither reported nor opened. Otherwise the click is reported
        // first, even if the type then opens nothing.
        if(url == null){
            return;
        }else{
            new ItemClickTask(this, item).execute(UdaApplication.getInstance().getTaskExecutor());
        }

        Intent intent = null;

        // Type 1 loads the URL in the in-app web view. Type 2 sends a VIEW intent for it. Type 3
        // treats the URL as a screen name. Any other type, or an unmatched type 3 name, leaves
        // intent null.
        if(type == 1){
            intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url_to_load", url);
        }else if(type == 2){
            intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
        }else if(type == 3){
            if("mission_and_wealth".equals(item.getUrl())){
                intent = new Intent(context, MyWealthActivity.class);
            } else if("video".equals(item.getUrl())){
                intent = new Intent(context, VideoDetailActivity.class);
                JSONObject json = null;
                try{
                    json = new JSONObject(item.getArgs());
                }catch (JSONException e){
                    e.printStackTrace();
                }

                // If args fail to parse as JSON, json stays null and the video screen is not
                // opened.
                if(json == null){
                    return;
                }

                intent.putExtra("v_id", json.optInt("video_id"));
            }

        }

        if(intent != null){
            try{
                context.startActivity(intent);
            }catch (ActivityNotFoundException e){
                e.printStackTrace();
            }
        }
    }

    void showBanners(List items){
        if(items == null || items.size() == 0){
            root.setVisibility(View.GONE);
            return;
        }

        int size = items.size();

        // Example: 8 banners leave the first 5 shown and 5 dots. subList gives a view onto the
        // caller's list, not a copy.
        this.items = size > 5 ? items.subList(0, 5) : items;

        if(size > 1){
            dotLayer.setVisibility(View.VISIBLE);
        }else{
            dotLayer.setVisibility(View.GONE);
        }

        if(size > 1){
            // one dot per shown banner
            for(int i=0; i<this.items.size(); i++){
                View dot = View.inflate(context, R.layout.banner_dot, null);
                if(i ==0 ){
                    dot.setSelected(true);
                }else{
                    dot.setSelected(false);
                }
                dotViews.put(i,dot);
                dotLayer.addView(dot);
            }
        }

        // A new adapter makes the pager read getCount and build its pages from this.items.
        pager.setAdapter(new BannerAdapter(this));
    }

    public View createView(LayoutInflater inflater, ViewGroup container, boolean attachToParent){
        // root is built only on the first call. Later calls return the same view, whatever
        // inflater or container they pass.
        if(root == null){
            root = inflater.inflate(R.layout.banner_new, container, attachToParent);

            pager = (HackyViewPager)root.findViewById(R.id.content);

            View close = root.findViewById(R.id.close);
            close.setOnClickListener(this);
            close.setVisibility(View.GONE);
            dotLayer=(LinearLayout)root.findViewById(R.id.dot_layer);
            closeButton = close;

            root.getViewTreeObserver().addOnGlobalLayoutListener(this);
            pager.addOnPageChangeListener(new BannerPageListener(this));
        }

        return root;
    }

    public void cancelLoad(){
        // Cancels only a load that has started and not finished, interrupting it if it is running.
        if(loadTask != null && !loadTask.isDone()){
            loadTask.cancel(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close:
                root.setVisibility(View.GONE);
                if(listener != null){
                    listener.onClose(root);
                }
                break;
        }
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself so it runs once, and the null check stops any second load.
        // Because loading waits for layout, root already has a width when BannerImageAware reads
        // it.
        CameraParamsHelper.removeGlobalLayoutListener(root, this);

        if(loadTask == null){
            loadTask = new BannerListTask(this).execute(UdaApplication.getInstance().getTaskExecutor());
        }
    }
}
