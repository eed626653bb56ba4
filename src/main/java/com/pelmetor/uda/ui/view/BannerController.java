/*
 * Manages a banner carousel that the user can close. createView inflates the layout once, wires
 * the close button and registers a global layout listener. On the first layout pass that listener
 * removes itself and starts a HeaderBannerLoader on the application's task executor, keeping the
 * Future so cancelLoad can interrupt it. bindBanners stores a list and gives the pager a new
 * HeaderBannerAdapter built on this controller. handleBannerClick turns a tapped banner into an
 * Intent chosen by its type.
 */
package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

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

public class BannerController implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    Context context;

    /**
     * Pending banner load, started in onGlobalLayout; null until the first layout pass.
     */
    private Future loadTask;

    HackyViewPager viewPager;

    View bannerView;

    View closeButton;

    int index = -1;

    List banners;

    private OnViewClickListener listener;

    public BannerController(Context context) {
        this(context, null);
    }

    public BannerController(Context context, OnViewClickListener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * Type 1 opens the URL in the in-app WebViewActivity. Type 2 hands it to any app handling
     * ACTION_VIEW. Type 3 treats the URL as a keyword for an in-app screen. Any other type, or an
     * unknown keyword, leaves intent null, and nothing starts.
     */
    void handleBannerClick(BannerItem banner) {

        int type = banner.getType();
        String url = banner.getUrl();
        if (url == null) return;
        Intent intent = null;
        //跳转到webview
        if (type == 1) {
            intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url_to_load", url);
        } else if (type == 2) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
        } else if (type == 3) {
            //此处只是实现跳转到我的财富和视频
            if ("mission_and_wealth".equals(banner.getUrl())) {
                intent = new Intent(context, MyWealthActivity.class);
            } else if ("video".equals(banner.getUrl())) {
                intent = new Intent(context, VideoDetailActivity.class);
                // For the video keyword the args must parse as a JSON object, otherwise nothing
                // starts; a missing video_id key gives optInt's default 0.
                JSONObject json = null;
                try {
                    json = new JSONObject(banner.getArgs());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json == null) return;
                intent.putExtra("v_id", json.optInt("video_id"));
            }
        }
        if (intent != null) {
            // Launch failures, such as no activity matching an ACTION_VIEW URI, are swallowed so a
            // bad banner cannot crash the screen.
            try {
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * viewPager is assigned only in createView, so that must run before any banners are bound.
     */
    void bindBanners(List banners) {
        this.banners = banners;
        viewPager.setAdapter(new HeaderBannerAdapter(this));
    }

    public View createView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflates only once; later calls return the cached view even when given another inflater
        // or container.
        if (bannerView == null) {
            bannerView = inflater.inflate(R.layout.banner, container, attachToRoot);
            viewPager = (HackyViewPager) bannerView.findViewById(R.id.content);

            View closeButton = bannerView.findViewById(R.id.close);
            closeButton.setOnClickListener(this);
            closeButton.setVisibility(View.GONE);

            this.closeButton = closeButton;
            bannerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        return bannerView;
    }

    public void cancelLoad() {
        // Interrupts the load only while it is still pending; a finished or absent task is left
        // alone.
        if (loadTask != null && !loadTask.isDone()) {
            loadTask.cancel(true);
        }
    }


    public void setListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                bannerView.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onViewClick(bannerView);
                }
                break;
        }
    }

    /**
     * Callback method to be invoked when the global layout state or the visibility of views
     * within the view tree changes
     */
    @Override
    public void onGlobalLayout() {
        // Removing the listener first makes this fire once, so each created view starts a single
        // load rather than one per layout change.
        CameraParamsHelper.removeGlobalLayoutListener(bannerView, this);
        this.loadTask = new HeaderBannerLoader(this).execute(UdaApplication.getInstance().getTaskExecutor());
    }
}
