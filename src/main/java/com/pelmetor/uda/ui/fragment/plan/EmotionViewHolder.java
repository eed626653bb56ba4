/*
 * Holds the views of a plan page's gain section and handles taps on its four emotion buttons.
 * Tapping a new emotion saves it through SaveModeTask, stores it on the plan's gain locally and
 * moves the highlight to that button. Tapping the highlighted button again saves 0, clears the
 * stored emotion and removes the highlight. selectedView is the holder's only record of which
 * button is highlighted.
 */
package com.pelmetor.uda.ui.fragment.plan;

import android.view.View;
import android.widget.TextView;

import com.mf070230.be798.R;

class EmotionViewHolder implements View.OnClickListener {
    final PlanFragment fragment;
    TextView gainView;
    View emotionContainer;
    /**
     * The emotion button currently highlighted, or null when none is.
     */
    View selectedView;

    EmotionViewHolder(PlanFragment fragment) {
        this.fragment = fragment;
    }

    void bindViews(View container) {
        gainView = (TextView) container.findViewById(R.id.gain);
        // Clicks on the gain text go to the fragment, not to this holder.
        gainView.setOnClickListener(fragment);
        emotionContainer = container.findViewById(R.id.emotion_container);
        container.findViewById(R.id.emotion_joy).setOnClickListener(this);
        container.findViewById(R.id.emotion_not_bad).setOnClickListener(this);
        container.findViewById(R.id.emotion_fight).setOnClickListener(this);
        container.findViewById(R.id.emotion_upset).setOnClickListener(this);

        // Lets code that has the container get this holder back through getTag().
        container.setTag(this);
    }

    @Override
    public void onClick(View v) {
        // Comparing references tells a repeat tap on the highlighted button from a new choice.
        if (v == selectedView) {
            // Clicking the selected emotion again clears it
            fragment.plan.getGain().setEmotion(0);
            selectedView.setSelected(false);
            selectedView = null;
            // 0 is the emotion code sent when the choice is cleared.
            fragment.trackTask(new SaveModeTask(fragment, fragment.plan.getGain(),
                    0).execute(fragment.getApp().getTaskExecutor()));
        } else {
            // The tapped button's view id is looked up in PlanFragment.typeByEmotionId to get the
            // code that is saved and then stored locally.
            fragment.trackTask(new SaveModeTask(fragment, fragment.plan.getGain(),
                    PlanFragment.typeByEmotionId.get(v.getId())).execute(fragment.getApp().getTaskExecutor()));
            fragment.plan.getGain().setEmotion(PlanFragment.typeByEmotionId.get(v.getId()));
            if (selectedView != null) {
                // Only one emotion is highlighted at a time, so the previous button loses its
                // highlight first.
                selectedView.setSelected(false);
            }

            selectedView = v;
            selectedView.setSelected(true);
        }
    }
}
