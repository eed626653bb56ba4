/*
 * Pages through a set of flash cards, one per page, and lets the user mark each one as familiar or
 * unfamiliar; each mark goes out through the app's API service. Card ids and statuses arrive as a
 * JSON array, from the intent or from saved state, and are written back as an array on save. The
 * pager's adapter builds one detail fragment per card and registers it in fragments by position.
 * Answers go through submitAnswer, which starts a SubmitCardTask, and answering on the last page
 * also opens a finish dialog. The base activity's guide hooks are overridden to point at the left,
 * center and right of the pager and to press the page's left and right buttons as the guide steps
 * are touched.
 */
package com.pelmetor.uda.ui.activity.inventory;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.mastery.FlashCard;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.inventory.InventoryDetailFragment;
import com.pelmetor.widget.JellyViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;

public class InventoryPagerActivity extends BaseActivity implements View.OnClickListener {
    private JellyViewPager pager;
    /**
     * Detail fragments keyed by pager position. InventoryPagerAdapter puts one in when a page is
     * instantiated and removes it when the page is destroyed, and onDestroy clears whatever is
     * left.
     */
    SparseArray fragments = new SparseArray();
    TextView titleView;
    /**
     * Total card count of the set as passed in; when fromSource is 1 the title uses it in place of
     * cards.size().
     */
    int cardsCount;
    /**
     * Created by the first showFinishedDialog call and reused after that; FinishClickListener
     * dismisses this same instance.
     */
    public Dialog finishDialog;

    @Override
    protected boolean shouldShowGuide() {
        // The guide shows only once the fragment registered for currentItem exists and has its
        // detail loaded.
        InventoryDetailFragment fragment = (InventoryDetailFragment) fragments.get(currentItem);
        return fragment != null && fragment.getDetail() != null;
    }

    // Three guide steps (left, center, right), seven values each
    @Override
    protected int[] getGuideResIds() {
        // Each step holds x, y, width and height, then two fixed values, then the tip string id; x
        // and y come from the pager's screen position.
        int[] result = new int[21];
        int[] location = new int[2];

        // Fills location with the pager's top-left corner in screen coordinates.
        pager.getLocationOnScreen(location);
        // Example: with the pager at screen (0, 200), 600 wide and 400 high, the left step gets x
        // = 0 + 100 = 100 and y = 200 - 200 = 0.
        result[0] = location[0] + pager.getWidth() / 6;
        result[1] = location[1] - pager.getHeight() / 2;
        result[2] = pager.getWidth();
        result[3] = pager.getHeight();
        result[4] = 0;
        result[5] = 80;
        result[6] = R.string.mask_tip_inventory_left;

        // In the same example the center step gets x = 0 + 300 - 50 = 250.
        result[7] = location[0] + pager.getWidth() / 2 - 50;
        result[8] = location[1] - pager.getHeight() / 2;
        result[9] = pager.getWidth();
        result[10] = pager.getHeight();
        result[11] = 0;
        result[12] = 80;
        result[13] = R.string.mask_tip_inventory_center;

        // In the same example the right step gets x = 0 + 3000 / 6 = 500, five sixths of the way
        // across.
        result[14] = location[0] + pager.getWidth() * 5 / 6;
        result[15] = location[1] - pager.getHeight() / 2;
        result[16] = pager.getWidth();
        result[17] = pager.getHeight();
        result[18] = 0;
        result[19] = 80;
        result[20] = R.string.mask_tip_inventory_right;

        return result;
    }

    @Override
    public void onStepDismissed(int currentStep, PopupWindow window, View touchView) {
        // Steps arrive numbered from 1, and each acts on the view that the pager returns for
        // currentItem; any other step number does nothing.
        View view = pager.findViewFromObject(currentItem);
        switch (currentStep){
            case 1:
                // After step one the page's left button is clicked at once, and the next touch
                // only closes the popup.
                View back = view.findViewById(R.id.left);
                back.performClick();

                touchView.setOnClickListener(new DismissClickListener(this, window));
                break;

            case 2:
                // After step two nothing is clicked yet; the next touch clicks the right button
                // and closes the popup.
                touchView.setOnClickListener(new RightClickListener(this, view, window));
                break;

            case 3:
                // After step three the right button is clicked and the popup is closed directly,
                // with no touch handler set.
                View right = view.findViewById(R.id.right);
                right.performClick();
                window.dismiss();
                break;
        }
    }

    @Override
    public void onPopupShown(PopupWindow window, View touchView) {
        // Before any step has been dismissed, the first touch on the popup clicks the page's left
        // button and closes the popup.
        View view = pager.findViewFromObject(currentItem);
        touchView.setOnClickListener(new LeftClickListener(this, view, window));
    }

    /**
     * Sets the content again on each call to the reused dialog. Because the dialog is not
     * cancelable, the back key does not close it, and the OK button is the way out.
     */
    private void showFinishedDialog(){
        if(finishDialog == null){
            finishDialog = new Dialog(this, R.style.floatingDialog);
        }

        finishDialog.setContentView(R.layout.inventory_dialog);
        finishDialog.setCancelable(false);

        TextView text = (TextView) finishDialog.findViewById(R.id.title);
        text.setText("全部学完啦");

        text = (TextView) finishDialog.findViewById(R.id.content);
        text.setText("纵横江湖这些年，少侠是最最棒哒");

        text = (TextView) finishDialog.findViewById(R.id.ok);
        text.setText("去学新哒");

        ImageView icon = (ImageView) finishDialog.findViewById(R.id.title_icon);
        icon.setImageResource(R.drawable.ic_inventory_monster_zan);

        finishDialog.findViewById(R.id.ok).setOnClickListener(new FinishClickListener(this));

        try {
            // The isShowing check stops a second call from showing the dialog twice.
            if(!finishDialog.isShowing()){
                finishDialog.show();
            }
        } catch (Exception e){
        }
    }

    /**
     * familiar is 1 for a familiar card and 2 for an unfamiliar one, as passed in by onClick. The
     * status is set on the card held in cards, and that same card object is handed to the submit
     * task.
     */
    private void submitAnswer(int familiar) {
        // Example: with 5 pages, answering on page index 4 gives 4 >= 4, so the finish dialog
        // opens, and the card is still submitted below.
        if (pager.getCurrentItem() >= pager.getAdapter().getCount() - 1) {
            showFinishedDialog();
        }
        // With no cards getCount is 0, so the check above (0 >= -1) has already opened the finish
        // dialog, and nothing is submitted.
        if (cards.isEmpty()) {
            return;
        }

        // Picks the card by the pager's live position, not by currentItem.
        FlashCard card = (FlashCard) cards.get(pager.getCurrentItem());
        card.setStatus(familiar);

        // The returned Future replaces any earlier one held in pendingTask.
        pendingTask = new SubmitCardTask(this, card).execute(getApp().getTaskExecutor());
        pager.showPre();
    }

    @Override
    public void onBackPressed() {
        // The screen does not close directly: a confirm dialog opens, its positive button finishes
        // the activity and its negative button only closes the dialog. A new dialog is built on
        // each press.
        Dialog dialog = new Dialog(this, R.style.floatingDialog);

        dialog.setContentView(R.layout.inventory_alert_dialog);
        dialog.findViewById(R.id.positive).setOnClickListener(new AlertPositiveListener(this, dialog));
        dialog.findViewById(R.id.negative).setOnClickListener(new AlertNegativeListener(this, dialog));
        try {
            dialog.show();
        } catch (Exception e){
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The layout's back button goes through the same confirm dialog as the system back
            // key.
            case R.id.backup:
                onBackPressed();
                break;

            case R.id.unfamiliar:
                submitAnswer(2);
                break;

            case R.id.familiar:
                submitAnswer(1);
                break;
        }
    }

    /**
     * Page position taken in onCreate from saved state or the intent. The guide hooks and
     * onSaveInstanceState use this value, while submitAnswer reads the pager's own position.
     */
    private int currentItem;
    int abstractId;
    /**
     * When this is 1 the title shows a position out of cardsCount; the value is also sent with
     * each submit.
     */
    int fromSource;
    /**
     * FlashCard objects in page order; the adapter's page count and page items come from this
     * list.
     */
    List cards;
    private Future pendingTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showDefaultLoading();

        String cardsJson;
        // Saved state wins over the intent, and both use the same keys; missing ints default to 0.
        if(savedInstanceState != null){
            cardsJson = savedInstanceState.getString("_inventory_id_list");
            currentItem = savedInstanceState.getInt("_current_item");
            abstractId = savedInstanceState.getInt("abstract_id");
            fromSource = savedInstanceState.getInt("_from");
            cardsCount = savedInstanceState.getInt("cards_count");
        } else {
            Intent intent = getIntent();
            cardsJson = intent.getStringExtra("_inventory_id_list");
            currentItem = intent.getIntExtra("_current_item", 0);
            abstractId = intent.getIntExtra("abstract_id", 0);
            fromSource = intent.getIntExtra("_from", 0);
            cardsCount = intent.getIntExtra("cards_count", 0);
        }

        // Each array element is an object, and optInt yields 0 for a missing id or status. A parse
        // error is swallowed, which leaves cards holding whatever was added before it, possibly
        // nothing.
        try {
            cards = new ArrayList();
            JSONArray array = new JSONArray(cardsJson);
            int length = array.length();
            for(int i = 0; i < length; ++i){
                FlashCard card = new FlashCard();
                card.setId(array.getJSONObject(i).optInt("id"));
                card.setStatus(array.getJSONObject(i).optInt("status"));

                cards.add(card);
            }
        } catch (JSONException e){
        }

        setContentView(R.layout.inventory_pager_home);

        findViewById(R.id.backup).setOnClickListener(this);
        findViewById(R.id.unfamiliar).setOnClickListener(this);
        findViewById(R.id.familiar).setOnClickListener(this);

        pager = (JellyViewPager) findViewById(R.id.pager);
        pager.setAdapter(new InventoryPagerAdapter(this, getSupportFragmentManager()));
        pager.setCurrentItem(currentItem);
        pager.addOnPageChangeListener(new PageChangeListener(this));

        titleView = (TextView) findViewById(R.id.title);
        // Example: on page index 0 of 5 cards the title reads 1/5.
        titleView.setText((pager.getCurrentItem() + 1) + "/" + cards.size());

        // With fromSource 1 the loaded cards count as the last ones of cardsCount: cardsCount 20
        // and 5 cards give 20 - 5 + 1 = 16, so the title reads 16/20.
        if(fromSource == 1){
            titleView.setText((cardsCount - cards.size() + 1) + "/" + cardsCount);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the position-to-fragment references before the base teardown runs.
        fragments.clear();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys match the ones onCreate reads, so a restore rebuilds the same position, ids
        // and counts.
        outState.putInt("_current_item", currentItem);
        outState.putInt("abstract_id", abstractId);
        outState.putInt("_from", fromSource);
        outState.putInt("cards_count", cardsCount);

        JSONArray array = new JSONArray();
        for(Object object : cards){
            // Each card is stored as an object, which onCreate reads "id" and "status" from.
            array.put(((FlashCard) object).getProps());
        }

        outState.putString("_inventory_id_list", array.toString());
    }
  }
