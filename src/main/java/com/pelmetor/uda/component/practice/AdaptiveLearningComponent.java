/*
 * Shows one adaptive-learning step as a single-page pager and moves on when that page is swiped
 * past. An answer chosen on the page goes through the navigator with an AdaptiveScoreCallback,
 * which adds the selection to the item's seconds. A swipe past the end runs reset(), which asks
 * the hosting AdaptiveLearningActivity for the step after getCurrentIndex(). Back and exit
 * handling are also handed to that activity, so the context must be an AdaptiveLearningActivity or
 * the casts in reset() and isEditable() fail.
 */
package com.pelmetor.uda.component.practice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.pager.CountedPageAdapter;
import com.pelmetor.uda.component.pager.FavoritePage;
import com.pelmetor.uda.component.pager.ItemPageAdapter;
import com.pelmetor.uda.component.pager.Navigator;
import com.pelmetor.uda.ui.ErratumShareListener;
import com.pelmetor.uda.ui.ErratumSharePopup;
import com.pelmetor.uda.ui.activity.al.AdaptiveLearningActivity;
import com.pelmetor.uda.ui.view.HackyViewPager;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.uda.util.PageEndListener;

public class AdaptiveLearningComponent extends FavoritePage implements View.OnClickListener, ErratumShareListener {

    private ErratumSharePopup morePopup;
    private View moreButton;

    public AdaptiveLearningComponent(Context context, int type, int subType, int currentItem, String title) {
        super(context, type, subType, currentItem, title);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, int textSize) {
        View view = inflater.inflate(R.layout.practice_adaptive_learning, container, false);

        TextView titleText = (TextView) view.findViewById(R.id.title);
        // An empty or null title leaves whatever text the layout already gives the title view.
        if (!TextUtils.isEmpty(getTitle())) {
            titleText.setText(getTitle());
        }

        view.findViewById(R.id.backup).setOnClickListener(this);
        view.findViewById(R.id.collect).setOnClickListener(this);

        // Kept in a field because getPath() anchors the popup below this view.
        moreButton = view.findViewById(R.id.more);
        moreButton.setOnClickListener(this);

        HackyViewPager pager = (HackyViewPager) view.findViewById(R.id.pager);
        // A swipe past the step's card (the pager's end) calls reset(), which asks for the next
        // step.
        pager.setEnableScroll(true);
        pager.addOnPageChangeListener(new PageEndListener(pager, new ReloadCallable(this)));
        // The page count is 1, so each step holds exactly one card and the pager's end comes right
        // after it.
        CountedPageAdapter adapter = new ItemPageAdapter(LayoutInflater.from(getContext()), this, this, 1, true, false);
        pager.setAdapter(adapter);
        setPager(pager);

        return view;
    }

    /**
     * The type given to the constructor doubles as the step index, and reset() loads the one after
     * it: a component built with type 4 asks for step 5.
     */
    public int getCurrentIndex() {
        return getType();
    }

    @Override
    public void onTime(long remainTime) {}

    @Override
    public void onSelect(String selected, int selection) {
        // With no navigator the selection is dropped and no score is recorded.
        Navigator navigator = getItemStyle();
        if (navigator != null) {
            navigator.query(selected, new AdaptiveScoreCallback(this, selection));
        }
    }

    @Override
    public void reset() {
        // Runs this page's onResume before the activity is asked to load step getCurrentIndex() +
        // 1.
        onResume();

        ((AdaptiveLearningActivity) getContext()).loadQuestion(getCurrentIndex() + 1);
    }

    @Override
    public boolean isEditable() {
        // Whatever the activity's exit dialog returns is what this page reports.
        return ((AdaptiveLearningActivity) getContext()).showExitDialog();
    }

    @Override
    public int getPosition() {
        // The subject comes from the current item through AppUtils, not from the type, which here
        // serves as the step index.
        return AppUtils.getSubjectType(getCurrentItem());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup:
                // The return value is ignored; the click only raises the activity's exit dialog.
                isEditable();
                break;
            case R.id.more:
                getPath();
                break;
        }
    }

    private void getPath() {
        // The popup is built once and reused, and a tap while it is already showing does nothing.
        if (morePopup == null) {
            morePopup = new ErratumSharePopup(getContext());
            morePopup.setListener(this);
        }
        if (!morePopup.isShowing()) {
            morePopup.showAsDropDown(moreButton);
        }
    }

}
