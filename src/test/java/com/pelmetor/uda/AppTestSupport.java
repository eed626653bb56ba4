package com.pelmetor.uda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmetor.uda.api.ResultListener;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.ui.view.practice.XSelectionView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Helpers for the app's tests: the app's own background work run to its end, a user signed in
 * through the app's login task, screens started as Android starts them.
 */
public final class AppTestSupport {
    /** A user of stubs/server/seed/accounts.json with a complete profile. */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "secret123";

    private AppTestSupport() {
    }

    /** Runs the main looper until the app's background tasks and what they post are done. */
    public static void settle() {
        // The cast exposes the active count and the queue, which show whether AsyncTask work is
        // still running or waiting.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int quiet = 0;
        // This runs at most 400 rounds of about 20 ms plus the drain waits. The loop counts as
        // settled only after five quiet rounds in a row, so work posted by a task that ends just
        // after a check is still caught. Any busy round resets the count to 0.
        for (int i = 0; i < 400 && quiet < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The drain comes after the looper idles because main-thread callbacks can hand work
            // to the background executor, and that work can post back in turn.
            drainBackground();
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            try {
                // The pause gives pool threads time to take and finish tasks between checks. An
                // interrupt ends settling at once and leaves the flag set for the caller.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Waits until the app's single-thread background executor (A/B config fetch, caches) has run
     * what was handed to it so far.
     */
    private static void drainBackground() {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        // The latch task queues behind everything already handed to the single thread, so its
        // countdown means all earlier work has run.
        UdaApplication.getInstance().getBackgroundExecutor().execute(done::countDown);
        try {
            // The wait is capped at 10 seconds and its result is not checked, so a stuck task
            // delays settle but does not hang it.
            done.await(10, java.util.concurrent.TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Lets delayed posts (splash delay, animations) run, then settles. */
    public static void advance(Duration time) {
        // idleFor moves the looper clock forward so delayed posts fall due and run; settle then
        // catches the work they start.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        settle();
    }

    /** Signs in through the app's own login task; returns the session or throws its error. */
    public static UserProfile2 signIn(String phone, String password) throws Exception {
        // This one-element holder lets the anonymous listener store either the profile or the
        // error.
        final Object[] outcome = new Object[1];
        UdaApplication.getInstance().getResourceLoader().queryBooks(phone, password, new ResultListener() {
            @Override
            public void onResult(UserProfile2 result) {
                outcome[0] = result;
            }

            @Override
            public void onResultError(Exception e) {
                outcome[0] = e;
            }
        });
        // The listener runs only after the login task and its posts have run, so the outcome is
        // read after settling. If neither callback ran, the outcome is still null and null is
        // returned.
        settle();
        if (outcome[0] instanceof Exception) {
            throw (Exception) outcome[0];
        }
        return (UserProfile2) outcome[0];
    }

    /** Grants the permissions that the app's manifest requests, as an install does. */
    public static void grantManifestPermissions() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        try {
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is looked up, so this is not expected. The exception is
            // rethrown unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Starts an activity as Android would (the manifest's permissions granted) and settles its first work. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return startController(type, intent).get();
    }

    /** As start, with the controller that later drives the screen's end (pause, stop, destroy). */
    public static <T extends Activity> ActivityController<T> startController(Class<T> type, Intent intent) {
        // Permissions are granted before the activity is built, so its creation already sees them.
        grantManifestPermissions();
        // setup() drives create, start and resume; visible() attaches the window so the views are
        // measured and laid out.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        settle();
        return controller;
    }

    /** The next activity the given one asked to start, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Every text shown under a view (visible views only), one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A hidden or gone view adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof android.widget.TextView) {
            // Each text ends with a newline, so tests can match consecutive texts such as
            // "a\nb\n".
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Clicks a view and settles what the click started. */
    public static void click(View view) {
        view.performClick();
        settle();
    }

    /**
     * Drags a pager a page's width towards its next page, as a finger swiping from right to left
     * would, lets go, and settles what the swipe started.
     */
    public static void swipeOn(ViewPager pager) {
        pager.beginFakeDrag();
        // A drag of minus the full width moves one page forward. A pager not yet laid out has
        // width 0 and does not move.
        pager.fakeDragBy(-pager.getWidth());
        pager.endFakeDrag();
        settle();
    }

    /** The activity the given one started next, started as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = nextStarted(from);
        // This needs a started intent with an explicit component; if either is missing, it fails
        // with a NullPointerException.
        return start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    /** The shown views of this type under root (root included). */
    public static List<View> shown(View root, Class<?> type) {
        List<View> found = new ArrayList<>();
        // isShown also checks the ancestors, so views under a hidden parent are never added even
        // though the walk still visits them.
        if (type.isInstance(root) && root.isShown()) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(shown(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** Clicks option n (from 0) of the shown choice card (a ScrollView) whose texts hold the stem. */
    public static void clickOption(View root, String stem, int option) {
        for (View card : shown(root, ScrollView.class)) {
            if (texts(card).contains(stem)) {
                // Only the first XSelectionView in the card is used, and option indexes its direct
                // children.
                click(((ViewGroup) shown(card, XSelectionView.class).get(0)).getChildAt(option));
                return;
            }
        }
        // The message carries every visible text under root, so a failed lookup shows what was on
        // screen.
        throw new AssertionError("no card shows " + stem + ": " + texts(root));
    }

    /** The view under root showing exactly this text, or null. */
    public static View withText(View root, String text) {
        // Only an exact whole-text match counts. The search is depth first and the first match
        // wins, and unlike texts and shown it includes hidden views.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page at this address as the server serves it (a web view here loads nothing). */
    public static String served(String url) throws IOException {
        // The body is decoded as UTF-8 whatever charset the response declares.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
