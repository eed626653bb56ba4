/*
 * Home screen with four fragment tabs managed by TabHost. onInitialize builds the UI unless the
 * activity was redirected, and picks the starting tab from the intent, the saved state or
 * SearchFragment; onIntent switches tabs for later intents. A RequestException leads to a re-login
 * dialog, each onStart runs MainStartupTask, and a second back press within 3.5 seconds closes the
 * screen.
 */
package com.pelmetor.uda.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.task.MissionDialogManager;
import com.pelmetor.uda.exception.RequestException;
import com.pelmetor.uda.ui.DialogBuilder;
import com.pelmetor.uda.ui.fragment.SearchFragment;
import com.pelmetor.uda.ui.fragment.course.CoursesFragment;
import com.pelmetor.uda.ui.fragment.section.ScheduleFragment;
import com.pelmetor.uda.ui.fragment.ucenter.UCenterHomeFragment;
import com.pelmetor.uda.ui.view.OnTabChangeListener;
import com.pelmetor.uda.ui.view.TabHost;

public class MainActivity extends BaseActivity implements OnTabChangeListener {

    /**
     * Stays null until setupTabs runs, so a redirected activity never gets one; the null checks in
     * onIntent and onSaveInstanceState depend on this.
     */
    private TabHost tabManager;
    private Toast exitToast;
    private String currentTab;

    /**
     * Time in ms of the last back press that showed the exit toast. It starts at 0, so the first
     * press never exits.
     */
    private long lastBackPressTime;

    /**
     * Restart through the splash when asked, then sign-in and a complete profile are required; a pending deep link is dispatched last.
     */
    @Override
    protected String[] getInterceptorNames() {
        return new String[]{"splash", "login", "edit_profile", "dispatcher"};
    }

    private void setupTabs() {
        // Each tab gets a tag, a fragment class and the layout view that acts as its button. The
        // tag strings are the values that setCurrentTab and the saved "current_tab" entry use.
        FragmentManager fm = getSupportFragmentManager();

        tabManager = new TabHost(this, fm);
        tabManager.setContainerId(android.R.id.tabcontent);

        tabManager.setOnTabChangeListener(this);
        tabManager.registerTab(tabManager.addTab("SearchFragment", SearchFragment.class, null, findViewById(R.id.search)));
        tabManager.registerTab(tabManager.addTab("ScheduleFragment", ScheduleFragment.class, null, findViewById(R.id.sync)));
        tabManager.registerTab(tabManager.addTab("CoursesFragment", CoursesFragment.class, null, findViewById(R.id.practice)));
        tabManager.registerTab(tabManager.addTab("UCenterHomeFragment", UCenterHomeFragment.class, null, findViewById(R.id.ucenter)));
    }


    @Override
    protected void onIntent(Intent intent, boolean startup) {
        super.onIntent(intent, startup);

        // Only non-startup intents switch tabs here. An empty tag, or a tab host that has not been
        // built, leaves the current tab unchanged.
        if (!startup) {
            String noticeTab = intent.getStringExtra("current_tab");
            if (!TextUtils.isEmpty(noticeTab) && tabManager != null) {
                currentTab = noticeTab;
                tabManager.setCurrentTab(currentTab);
            }
        }
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState, boolean redirected) {
        super.onInitialize(savedInstanceState, redirected);
        // A redirected activity is finishing and builds no UI; otherwise the tabs are set up here.
        if (redirected) {
            return;
        }
        setContentView(R.layout.home_content);
        setupTabs();
        if (savedInstanceState == null) {
            currentTab = getIntent().getStringExtra("current_tab");
        } else {
            currentTab = savedInstanceState.getString("current_tab");
        }

        // If neither the intent nor the saved state names a tab, the search tab is shown.
        currentTab = TextUtils.isEmpty(currentTab) ? "SearchFragment" : currentTab;

        tabManager.setCurrentTab(currentTab);

        MissionDialogManager.getInstance().checkLoginReward(this);

    }

    public void onTabClicked(View tab) {
        switch (tab.getId()) {
            case R.id.ucenter:
                // Opening the user-center tab hides its dot; clicks on other tabs do nothing here.
                findViewById(R.id.dot).setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onTabChanged(String oldTag, String newTag) {
    }

    @Override
    public void handleError(Exception e) {
        // A RequestException is answered with a dialog whose OK button goes to
        // ReloginDialogListener. Any other error goes to the base handling.
        if (e instanceof RequestException) {
            new DialogBuilder()
                    .setHiddenButtons(2)
                    .setMessage("请重新登录")
                    .setPositiveText(getString(android.R.string.ok))
                    .setPositiveListener(new ReloginDialogListener(this))
                    .build(this)
                    .show();
            return;
        }

        super.handleError(e);
    }


    @Override
    protected void onDestroy() {
        // Cancels an exit toast that is still visible, so it does not outlive the screen.
        if (exitToast != null) {
            exitToast.cancel();
        }

        getApp().getStatsManager().trackMainExit(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            long now = System.currentTimeMillis();
            // Example: a press at 10000 ms after one at 7000 ms is 3000 ms apart, under 3500, so
            // the activity finishes. A press at 12000 ms after one at 7000 ms only shows the toast
            // again and restarts the window.
            if (now - lastBackPressTime < 3500l) {
                finish();
                return true;
            }

            lastBackPressTime = now;

            exitToast = Toast.makeText(this, R.string.exit_tip, Toast.LENGTH_LONG);

            exitToast.show();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tabManager != null) {
            // Saves the tab host's own current tag. currentTab is not updated when the user
            // switches tabs, so the two can differ.
            outState.putString("current_tab", tabManager.getCurrentTag());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so each return to this screen repeats the startup task.
        new MainStartupTask(this).execute(getApp().getTaskExecutor());
    }

}
