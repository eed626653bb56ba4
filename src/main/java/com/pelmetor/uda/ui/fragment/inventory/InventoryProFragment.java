/*
 * Shows how much of one card deck, identified by abstractId, has been mastered, with counts of all
 * and unfamiliar cards and buttons to learn, review and list cards. Each onResume resets the ring
 * to 0%, shows the loading view and starts InventoryLoadTask, which calls showInventory with the
 * loaded CardDeck. showInventory starts a Timer running ProgressTimerTask, which animates the main
 * progress and then hands over to SecondaryProgressTask. Those tasks read and increment
 * animatedProgress and secondaryProgress and replace the timer field. Opening another screen or
 * destroying the fragment stops whichever timer is current.
 */
package com.pelmetor.uda.ui.fragment.inventory;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.mastery.CardDeck;
import com.pelmetor.uda.f.mastery.FlashCard;
import com.pelmetor.uda.ui.activity.inventory.InventoryCardListActivity;
import com.pelmetor.uda.ui.activity.inventory.InventoryPagerActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.widget.CircleProgressView;

import java.util.List;
import java.util.Timer;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InventoryProFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Shown on each resume and hidden by InventoryLoadTask.onFinish.
     */
    View loadingView;

    /**
     * Deck id sent to the API and to the pager and card list screens; it is kept through
     * recreation by saved state.
     */
    int abstractId;
    CircleProgressView progressView;
    /**
     * Loaded once in onCreate; StartAnimationRunnable starts it on the ring after both progress
     * phases end.
     */
    Animation progressAnimation;
    private TextView titleView;
    private TextView allCountView;
    private TextView unfamiliarCountView;
    /**
     * Null until the first load succeeds; the learn and review buttons check it before use.
     */
    CardDeck inventoryCard;

    /**
     * The current animation timer; ProgressTimerTask and SecondaryProgressTask put new Timer
     * instances here, so stopTimer cancels whichever one is current.
     */
    Timer timer;
    private Future loadTask;

    public static Fragment newInstance(int abstractId) {
        Fragment fragment = new InventoryProFragment();

        Bundle args = new Bundle();
        args.putInt("abstract_id", abstractId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getPageName() {
        return "InventoryProFragment";
    }

    /**
     * on click
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup:
                getActivity().finish();
                break;
            case R.id.unfamiliar:
                this.openCardList(1);
                break;
            case R.id.all:
                this.openCardList(0);
                break;
            case R.id.learn:
                // Learn works only once a deck with a non-zero total has loaded, and opens the
                // pager over every card in mode 1; the stats call tracks 0 for learn.
                if (null != this.inventoryCard && this.inventoryCard.getTotal() != 0) {
                    this.getApp().getStatsManager().trackMemoryListDetail(getActivity(), 0);
                    this.openPager(0,this.inventoryCard.getCardIds(), 1);
                }
                break;
            case R.id.review:
                // Review needs the same loaded, non-empty deck; startReview then chooses between
                // the dialog and the pager.
                if (null != this.inventoryCard && this.inventoryCard.getTotal() != 0){
                    startReview();
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments, so the deck id survives recreation.
        if (savedInstanceState != null) {
            this.abstractId = savedInstanceState.getInt("abstract_id");
        } else {
            this.abstractId = getArguments().getInt("abstract_id");
        }
        this.progressAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.boomb_inventory_progress);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_inventory_progress, container, false);

        view.findViewById(R.id.backup).setOnClickListener(this);
        view.findViewById(R.id.review).setOnClickListener(this);
        view.findViewById(R.id.learn).setOnClickListener(this);

        this.loadingView = view.findViewById(R.id.loading);

        this.titleView = (TextView) view.findViewById(R.id.title);
        this.progressView  = (CircleProgressView) view.findViewById(R.id.progress);
        allCountView = (TextView)view.findViewById(R.id.all);
        unfamiliarCountView = (TextView)view.findViewById(R.id.unfamiliar);
       
        allCountView.setOnClickListener(this);
        unfamiliarCountView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.cancelFuture(this.loadTask, true);
        this.stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The counters and ring are reset on every resume, so the animation plays again from 0%
        // when the deck is reloaded after returning from another screen.
        this.animatedProgress = 0;
        this.secondaryProgress = 0;

        this.progressView.setProgress(0);
        this.progressView.setInnerText("0%");
        this.progressView.setSecondaryProgress(0);

        if (null != this.loadingView) {
            this.loadingView.setVisibility(View.VISIBLE);
        }

        // The Future is kept so onDestroy can cancel the load.
        this.loadTask = new InventoryLoadTask(this).execute(this.getApp().getTaskExecutor());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("abstract_id", this.abstractId);
    }

    /**
     * show the loaded inventory and start the progress animation
     * @param cards loaded inventory
     */
    void showInventory(CardDeck cards) {
        this.inventoryCard = cards;
        this.titleView.setText(this.inventoryCard.getTitle());
        this.progressView.setBootomText(this.inventoryCard.getSlogan());
        this.progressView.setTopText(getResources().getString(R.string.inventory_progress_has_mastered));
        this.progressView.setMaxValue(100);

        // Waits 500 ms, then ProgressTimerTask advances one percent every 10 ms; with a mastered
        // ratio of 60 the ring reaches 60% on the 61st tick, about 1.1 s after loading.
        this.timer = new Timer();
        this.timer.schedule(new ProgressTimerTask(this), 500, 10);
        allCountView.setText("全部："+inventoryCard.getTotal());
        unfamiliarCountView.setText("不熟：" + inventoryCard.getUnfamiliar());
    }

    /* progress */
    int animatedProgress = 0;
    /**
     * ProgressTimerTask and SecondaryProgressTask write both counters on Timer threads, and
     * onResume resets them to 0.
     */
    int secondaryProgress = 0;

    /**
     * stops timer
     */
    private void stopTimer() {
        if (null != this.timer) {
            try {
                // Any IllegalStateException is only logged; the field is then cleared, so calling
                // this again does nothing.
                this.timer.cancel();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            this.timer = null;
        }
    }

    /**
     * Starts the card pager at the given position and passes the deck id, mode, total and a JSON
     * array string with one object per card in list, holding its id and status 3. It then stops
     * the animation timer.
     */
    void openPager(int position, List<FlashCard> list,int mode) {
        Intent intent = new Intent(getActivity(), InventoryPagerActivity.class);
        intent.putExtra("_current_item", position);
        intent.putExtra("abstract_id", this.abstractId);
        intent.putExtra("_from", mode);
        intent.putExtra("cards_count", this.inventoryCard.getTotal());
        // If a JSONException occurs the list extra is left out, and the pager is still started.
        try {
            JSONArray array = new JSONArray();
            for (FlashCard card : list) {
                JSONObject obj = new JSONObject();
                obj.put("id", card.getId());
                obj.put("status",3);
                array.put(obj);
            }
            intent.putExtra("_inventory_id_list", array.toString());
        } catch (JSONException e) {

        }

        startActivity(intent);
        stopTimer();
    }

    /**
     * 打开卡片列表
     */
    private void openCardList(int type) {
        //type: 0:全部；1：不熟
        if (type == 1 && this.inventoryCard != null && this.inventoryCard.getUnfamiliar() == 0) {
            // Asking for unfamiliar cards when there are none shows the learn mode dialog instead
            // of an empty list; type 0 always opens the list.
            this.showLearnModeDialog();
            return;
        }
        Intent intent = new Intent(getActivity(),InventoryCardListActivity.class);
        intent.putExtra("abstract_id", abstractId);
        intent.putExtra("kind", type);
        startActivity(intent);
        stopTimer();
    }

    /**
     * shows the dialog that leads into learn mode
     */
    private void showLearnModeDialog() {
        Dialog dlg = new Dialog(getActivity(), R.style.floatingDialog);
        dlg.setContentView(R.layout.inventory_dialog);
        String title = getResources().getString(R.string.inventory_tips_enter_learn_mode);
        String content = getResources().getString(R.string.inventory_tips_first_enter_review);
        // A fully mastered deck, with a ratio of exactly 100, gets the all-mastered texts and
        // icon; any other ratio keeps the enter-learn-mode texts.
        if (inventoryCard.getMasteredRatio() == 100) {
            title = getResources().getString(R.string.inventory_tips_no_cards);
            content = getResources().getString(R.string.inventory_tips_all_mastered);
            ((ImageView)dlg.findViewById(R.id.title_icon)).setImageResource(R.drawable.ic_inventory_monster_dancing);
        }
        ((TextView)dlg.findViewById(R.id.title)).setText(title);
        ((TextView)dlg.findViewById(R.id.content)).setText(content);
        ((TextView)dlg.findViewById(R.id.ok)).setText("进入学习模式");
        // The OK button opens learn mode over all cards through LearnModeDialogListener, which
        // also dismisses the dialog.
        dlg.findViewById(R.id.ok).setOnClickListener(new LearnModeDialogListener(this,dlg));
        try {
            // Exceptions from show are ignored, so a tap may end with no dialog shown.
            dlg.show();
        }catch(Exception e){}
    }

    /**
     * 开始复习
     */
    private void startReview() {
        // With no unfamiliar cards there is nothing to review, so the learn mode dialog is
        // offered; otherwise the pager opens over the unfamiliar cards in mode 0, and the stats
        // call tracks 1.
        if (inventoryCard.getUnfamiliarCards().size() == 0) {
            this.showLearnModeDialog();
        } else {
            this.getApp().getStatsManager().trackMemoryListDetail(getActivity(), 1);
            this.openPager(0, inventoryCard.getUnfamiliarCards(), 0);
        }
    }
}
