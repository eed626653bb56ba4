/*
 * Hosts an adaptive learning session as a series of full-screen fragments in android.R.id.content.
 * Setup reads the practice mode and subject from the intent (defaults 8 and 0) or from the saved
 * state, and on a fresh start shows an AdaptiveLoadingFragment. loadQuestion shows the first step
 * directly and fetches later ones through NextQuestionTask, which swaps each step in with
 * replaceFragment. Back presses open a confirmation dialog instead of leaving at once.
 */
package com.pelmetor.uda.ui.activity.al;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.mf070230.be798.R;
import com.pelmetor.uda.ui.DialogBuilder;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.adaptive.AdaptiveLoadingFragment;
import com.pelmetor.uda.ui.fragment.adaptive.AdaptiveStepFragment;

public class AdaptiveLearningActivity extends BaseActivity {

    /**
     * Public so NextQuestionTask and subclasses can read them; saved with the instance state and
     * restored from it.
     */
    public int practiceMode;
    public int subject;

    /**
     * Records progress for the position first. Position 0 shows its step fragment at once; any
     * other position loads the next step in the background on the app's task executor.
     */
    public void loadQuestion(int position) {
        getApp().getStatsManager().trackAdaptiveInProgress(this, position);
        if (position == 0)
            replaceFragment(AdaptiveStepFragment.newInstance(practiceMode, position, subject));
        else
            new NextQuestionTask(this, position).execute(getApp().getTaskExecutor());
    }

    /**
     * Subclasses override this to choose the first screen, as CoursePracticeActivity does.
     */
    protected void addInitialFragment(Bundle savedInstanceState) {
        // After a restore the fragment manager brings the shown step back itself.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(android.R.id.content, AdaptiveLoadingFragment.newInstance(subject)).commit();
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState, boolean redirected) {
        super.onInitialize(savedInstanceState, redirected);
        // Runs setup only when no interceptor redirected. On a restore the fragment manager already
        // holds the fragments, so addInitialFragment adds none.
        if (!redirected) {
            enableRegistration();
            // Keeps the screen on for the whole session.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (savedInstanceState != null) {
                practiceMode = savedInstanceState.getInt("_practice_mode");
                subject = savedInstanceState.getInt("_subject");
            } else {
                Intent starter = getIntent();
                practiceMode = starter.getIntExtra("_practice_mode", 8);
                subject = starter.getIntExtra("_subject", 0);
            }
            addInitialFragment(savedInstanceState);
        }
    }

    public void replaceFragment(Fragment fragment) {
        // commitAllowingStateLoss lets a background task swap steps even after state was saved, at
        // the risk of losing that change on a restore.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(android.R.id.content, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * The cancel and ok strings are the negative and positive texts; the positive listener finishes
     * the activity. Always returns true so the back press counts as handled.
     */
    public boolean showExitDialog() {
        new DialogBuilder()
                .setMessage(getString(R.string.exit_when_adaptive_leaning))
                .setHiddenButtons(0)
                .setNegativeText(getString(android.R.string.cancel))
                .setPositiveText(getString(android.R.string.ok))
                .setPositiveListener(new AdaptiveExitListener(this))
                .build(this)
                .show();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is intercepted; the dialog's true result consumes
        // it, so the activity stays open until the user confirms.
        return event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK ? showExitDialog() :
                super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("_subject", subject);
        outState.putInt("_practice_mode", practiceMode);
    }
}
