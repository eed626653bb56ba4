/*
 * Screen that shows the user's coin balance, exchange rate and missions. onCreate creates the
 * countdown timer, and onCreateView builds the list with a header that holds the balance views.
 * onActivityCreated starts LoadFortuneTask and LoadMissionsTask, and onStart starts either one
 * again only when none of that kind is still running. The tasks call back into showFortune,
 * showError and listView, and onDestroy cancels both futures and the timer that MissionAdapter
 * starts.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.webview.WebViewActivity;
import com.pelmetor.uda.notice.Fortune;
import com.pelmetor.uda.ui.AvatarPicker;
import com.pelmetor.uda.ui.activity.LoginActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.uda.util.DateUtil;

import java.util.concurrent.Future;

public class MyFortuneFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The last Fortune delivered by LoadFortuneTask.
     */
    private Fortune info;
    private TextView coinCountView;
    private TextView exchangeRateView;
    /**
     * Future of the latest LoadFortuneTask. onStart starts a new one only when this is null or
     * done, so a second load never overlaps one still running.
     */
    private Future infoTask;
    /**
     * Future of the latest LoadMissionsTask, handled the same way.
     */
    private Future exchangeTask;
    /**
     * Floating view that is passed to AvatarPicker in onCreateView and hidden by the close button.
     */
    private View floatView;
    private View coinsView;
    private View loadingView;
    ListView listView;
    /**
     * Shared with MissionAdapter, which binds the timer to the daily row's time view and starts it
     * on that first bind.
     */
    ExchangeCountdownTimer countdownTimer;

    void showFortune(Fortune info) {
        this.info = info;
        // These header views are looked up in onCreateView, so this method needs that to have run
        // first.
        this.coinCountView.setText("" + this.info.getCoinCount());
        this.exchangeRateView.setText(this.info.getExchangeRate() + "U\u5e01=1Q\u5e01");
        // 8 is View.GONE and 0 is View.VISIBLE, so the balance takes the place of the loading
        // indicator.
        this.loadingView.setVisibility(8);
        this.coinsView.setVisibility(0);
    }

    public static Fragment newInstance() {
        return new MyFortuneFragment();
    }

    private void openExchange() {
        Intent intent = new Intent(this.getActivity(), WebViewActivity.class);
        // The target URL comes from the app property url.ucoin.exchange.
        intent.putExtra("url_to_load", this.getApp().getProperty("url.ucoin.exchange"));
        if(this.getApp().getSyncStore().isRestricted("exchange_ucoin")) {
            // When exchange_ucoin is restricted, the web intent is turned into a URI string and
            // handed to LoginActivity as pending_intent, instead of being started directly.
            String intentUri = intent.toUri(1);
            intent = new Intent(this.getActivity(), LoginActivity.class);
            intent.putExtra("pending_intent", intentUri);
        }

        this.startActivity(intent);
    }

    @Override  // com.pelmetor.uda.ui.fragment.BaseFragment
    public String getPageName() {
        return "MyFortuneFragment";
    }

    @Override  // com.pelmetor.uda.ui.fragment.BaseFragment
    protected boolean shouldShowGuide() {
        // The list needs more children than its headers plus one. For example, with one header it
        // needs at least three children, so that index 2, which getGuideLayoutIds reads, exists.
        return this.listView != null && this.listView.getChildCount() > this.listView.getHeaderViewsCount() + 1;
    }

    @Override  // com.pelmetor.uda.ui.fragment.BaseFragment
    protected int[] getGuideLayoutIds() {
        int[] location = new int[2];
        int[] result = new int[7];
        // This is the title of the child two places past the last header view. getChildAt counts
        // only attached children, and shouldShowGuide returns true only when this index exists.
        View hiddenView = this.listView.getChildAt(this.listView.getHeaderViewsCount() + 1).findViewById(R.id.title);
        hiddenView.getLocationOnScreen(location);
        // Slots 0 to 3 hold the title's on-screen position, shifted by fixed offsets, and its
        // size. Slots 4 to 6 hold fixed values, ending with the tip's string resource.
        result[0] = location[0] - 250;
        result[1] = location[1] + 10;
        result[2] = hiddenView.getWidth();
        result[3] = hiddenView.getHeight();
        result[4] = 0;
        result[5] = 19;
        result[6] = R.string.mask_tip_achievement_card;
        return result;
    }

    @Override  // android.support.v4.app.Fragment
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both loads start here. Their futures are kept so that onStart does not start duplicates
        // and onDestroy can cancel them.
        this.infoTask = new LoadFortuneTask(this).execute(this.getApp().getTaskExecutor());
        this.exchangeTask = new LoadMissionsTask(this).execute(this.getApp().getTaskExecutor());
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.close: {
                this.floatView.setVisibility(View.GONE);
                break;
            }
            case R.id.backup: {
                this.getActivity().finish();
                break;
            }
            case R.id.go_to_exchange: {
                this.openExchange();
                break;
            }
        }
    }

    @Override  // android.support.v4.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The timer lasts a day's 86,400,000 ms minus currentMillisOfDay and ticks once a second.
        // For example, if that returns 36,000,000, it runs for 50,400,000 ms.
        this.countdownTimer = new ExchangeCountdownTimer(this, 86400000L - DateUtil.currentMillisOfDay(), 1000L);
    }

    @Override  // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ucenter_my_fortune, container, false);
        this.listView = (ListView)view.findViewById(R.id.content);
        view.findViewById(R.id.backup).setOnClickListener(this);
        // Inflated against the list with attachToRoot false, so it gets list layout params;
        // addHeaderView attaches it below.
        View headerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.mission_home_header_view, this.listView, false);
        headerView.findViewById(R.id.go_to_exchange).setOnClickListener(this);
        this.floatView = view.findViewById(R.id.float_students);
        this.coinCountView = (TextView)
                headerView.findViewById(R.id.coin_count);
        this.exchangeRateView = (TextView)headerView.findViewById(R.id.exchange_rate);
        this.loadingView = headerView.findViewById(R.id.loading);
        this.coinsView = headerView.findViewById(R.id.coins);
        // The header is added before LoadMissionsTask sets any adapter on the list.
        this.listView.addHeaderView(headerView);
        AvatarPicker.getInstance(this.getActivity()).show(this.floatView, 1);
        return view;
    }

    @Override  // android.support.v4.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt a running load, and the field is then cleared. A future that
        // is already cancelled is left as it is.
        if(this.infoTask != null && !this.infoTask.isCancelled()) {
            this.infoTask.cancel(true);
            this.infoTask = null;
        }

        // The mission load is cancelled through AppUtils.cancelFuture, with interruption allowed.
        AppUtils.cancelFuture(this.exchangeTask, true);
        if(this.countdownTimer != null) {
            // Stops the timer so it no longer writes into views of a destroyed fragment.
            this.countdownTimer.cancel();
        }
    }

    @Override  // android.support.v4.app.Fragment
    public void onStart() {
        super.onStart();
        // On the first start, the loads from onActivityCreated may still be running, and then
        // nothing new starts. Loads that have finished run again, which refreshes the data when
        // the user returns to the screen.
        if(this.infoTask == null || this.infoTask.isDone()) {
            this.infoTask = new LoadFortuneTask(this).execute(this.getApp().getTaskExecutor());
        }

        if(this.exchangeTask == null || this.exchangeTask.isDone()) {
            this.exchangeTask = new LoadMissionsTask(this).execute(this.getApp().getTaskExecutor());
        }
    }
}
