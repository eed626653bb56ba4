package com.pelmetor.uda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;

/**
 * Starts the app as a user would: the stand-in API server, then the Application, then the
 * launcher activity from the manifest and every activity it starts. Each screen's view tree is
 * printed and drawn to target/launch/N-Name.png (or -Dlaunch.dir=...).
 *
 * <pre>mvn -q test -Dtest=LaunchApp [-Dsteps=id,field=text,...]</pre>
 * Each step is a view id name to click, id=text to type text into that field, id:n to click row
 * n (from 0) of that list (or child n of another group, such as a question's options), id&gt; to
 * swipe that pager on towards its next page, or back to press the back key. The dialogs and popups
 * showing over a screen are printed after it; steps reach the topmost window first, and back goes
 * to it. A screen that finishes is destroyed, and the one below it shows again.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    /**
     * This counts the pictures across the whole run and gives the N in N-Name.png.
     */
    private int shot;
    private Activity current;
    /** The window that last got the window focus. */
    private View focused;
    /**
     * This is the back stack, with its head as the top (push and peek). current is normally the
     * head's activity.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Test
    public void launch() throws Exception {
        // The server starts before the first screen so the screen's early calls reach it, and it
        // is stopped in finally even when a step throws.
        ApiServer server = ApiServer.start(ApiServer.DEFAULT_PORT);
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            // The first matching activity is taken; with no launcher activity, get(0) throws.
            String launcher = found.get(0).activityInfo.name;
            System.out.println("Launcher activity: " + launcher);
            // This is granted once here, because this class's own start does not grant
            // permissions.
            AppTestSupport.grantManifestPermissions();
            show(start(new Intent(main).setClassName(app, launcher)));
            follow();
            String steps = System.getProperty("steps", "");
            for (String step : steps.split(",")) {
                if (step.trim().isEmpty()) {
                    continue;
                }
                // '=' takes precedence over ':' and '>' counts only when neither is present. For
                // example, "name=a:b" types "a:b", "list:2" clicks row 2 and "pager>" swipes.
                int eq = step.indexOf('=');
                int colon = eq < 0 ? step.indexOf(':') : -1;
                boolean swipe = eq < 0 && colon < 0 && step.trim().endsWith(">");
                String idName = (eq >= 0 ? step.substring(0, eq) : colon >= 0 ? step.substring(0, colon)
                        : swipe ? step.substring(0, step.lastIndexOf('>')) : step).trim();
                // "back" never looks up a view, so a view whose id name is back cannot be clicked
                // from steps.
                View view = idName.equals("back") ? null : find(idName);
                if (idName.equals("back")) {
                    System.out.println("back");
                    pressBack();
                } else if (view == null) {
                    // An unknown id is only reported; the step is skipped with no settle or
                    // follow.
                    System.out.println("no view @" + idName + " on " + current.getClass().getSimpleName());
                    continue;
                } else if (colon >= 0) {
                    int row = Integer.parseInt(step.substring(colon + 1).trim());
                    if (view instanceof AdapterView) {
                        AdapterView<?> list = (AdapterView<?>) view;
                        System.out.println("click row " + row + " of " + idName);
                        // getChildAt takes a position among the attached children, so the first
                        // visible position is subtracted. For example, row 5 with row 3 first on
                        // screen is child 2.
                        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
                    } else {
                        System.out.println("click child " + row + " of " + idName);
                        ((ViewGroup) view).getChildAt(row).performClick();
                    }
                } else if (swipe) {
                    System.out.println("swipe " + idName + " on");
                    AppTestSupport.swipeOn((ViewPager) view);
                } else if (eq < 0) {
                    System.out.println("click " + idName);
                    view.performClick();
                } else {
                    // Everything after the first '=' is typed, so the text may itself contain '='.
                    System.out.println("type " + idName + " = " + step.substring(eq + 1));
                    ((TextView) view).setText(step.substring(eq + 1));
                }
                settle();
                // When follow has already shown a screen, the current one is not printed a second
                // time.
                if (!follow()) {
                    show(current);
                }
            }
        } finally {
            server.stop();
        }
    }

    private Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The covered screen is paused and stopped before the next one is built, so only the new
        // one counts as in front.
        if (!screens.isEmpty()) {
            screens.peek().pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup().visible();
        screens.push(controller);
        current = controller.get();
        // visible() gave the screen's window the focus.
        focused = current.getWindow().getDecorView();
        System.out.println("started " + type.getName());
        settle();
        return current;
    }

    /**
     * Starts each activity the current one has started, showing each, then destroys the finished
     * ones. Returns whether another screen now shows.
     */
    private boolean follow() throws Exception {
        boolean any = false;
        // Each call removes the intent it returns, so the loop ends when no started intent is
        // left. Intents without a component are only reported.
        for (Intent next; (next = shadowOf(current).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null) {
                System.out.println("intent not for an activity of the app: " + next);
                continue;
            }
            // start changes current, so the next round reads the intents of the screen just
            // started, and chains of screens are followed through.
            show(start(next));
            any = true;
        }
        // The non-short-circuit | makes leaveFinished run even when a screen was started.
        return leaveFinished() | any;
    }

    /** Destroys the screens that finished, as Android does; shows the one on top if that changed. */
    private boolean leaveFinished() throws Exception {
        boolean topLeft = false;
        // The walk goes from top to bottom, and finished screens anywhere in the stack are
        // destroyed, not only the top one.
        for (java.util.Iterator<ActivityController<? extends Activity>> it = screens.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> screen = it.next();
            if (screen.get().isFinishing()) {
                System.out.println("destroy " + screen.get().getClass().getName());
                // The screen below comes back only when current itself finished.
                topLeft |= screen.get() == current;
                screen.pause().stop().destroy();
                it.remove();
                // Settling after each destroy lets the work it starts run before the next screen
                // is handled.
                settle();
            }
        }
        if (topLeft && !screens.isEmpty()) {
            // The new top was stopped when it was covered, so it is restarted and then resumed.
            current = screens.peek().restart().resume().get();
            settle();
            show(current);
        }
        return topLeft;
    }

    /**
     * Runs the main looper and waits for background work until nothing is left to run; then, as
     * Android does, the topmost window of the screen (a dialog or popup shown meanwhile) gets the
     * window focus, and what that starts runs too.
     */
    private void settle() throws InterruptedException {
        // Each focus change can start more work, such as a dialog opened on focus, which can show
        // another window. This is capped at five rounds.
        for (int round = 0; round < 5; round++) {
            idle();
            if (!focusTop()) {
                return;
            }
        }
    }

    /** Gives the window focus to the topmost window of the current screen; whether it moved. */
    private boolean focusTop() {
        // Focus is never moved onto a screen that is finishing.
        if (current == null || current.isFinishing()) {
            return false;
        }
        View top = topWindow();
        if (top == focused) {
            return false;
        }
        // Only a window that is still attached is told it lost focus, which skips a dismissed
        // dialog.
        if (focused != null && focused.isAttachedToWindow()) {
            focused.dispatchWindowFocusChanged(false);
        }
        top.dispatchWindowFocusChanged(true);
        focused = top;
        return true;
    }

    private static void idle() throws InterruptedException {
        // This makes up to 40 passes 50 ms apart. It returns early only once the looper is idle
        // and at least 12 passes (i > 10) have gone, giving background threads about 600 ms to
        // post back.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            if (shadowOf(Looper.getMainLooper()).isIdle() && i > 10) {
                // Four seconds of looper time then let timers and delayed posts run. After 40
                // passes without going idle, this jump is skipped.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
    }

    /** The view with this id name, in the topmost window of the current screen that has one. */
    private View find(String idName) {
        // App ids are tried first, then the framework's own ids.
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        if (id == 0) {
            id = current.getResources().getIdentifier(idName, "id", "android");
        }
        List<View> windows = windows(current);
        // The windows are searched from the top down, and an id of 0 ends the search at once with
        // null.
        for (int i = windows.size() - 1; id != 0 && i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * The windows of a screen, bottom first: its own, then the dialogs and popups shown over it
     * (those whose context is the screen's).
     */
    private static List<View> windows(Activity activity) {
        List<View> windows = new ArrayList<>();
        View own = activity.getWindow().getDecorView();
        windows.add(own);
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context context = root.getContext();
            // A dialog's context can wrap the activity, so wrappers are peeled off until an
            // Activity or a plain context is left.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // The screen's own window is already first, so it is skipped here.
            if (root != own && context == activity) {
                windows.add(root);
            }
        }
        return windows;
    }

    private View topWindow() {
        List<View> windows = windows(current);
        return windows.get(windows.size() - 1);
    }

    /** Presses and lets go of the back key; the topmost window (a popup, a dialog or the screen) takes it. */
    private void pressBack() {
        View top = topWindow();
        // Both down and up are sent, since an activity acts on back when the key is released.
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void show(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        String name = activity.getClass().getSimpleName();
        List<View> windows = windows(activity);
        draw(windows.get(0), name);
        for (View window : windows.subList(1, windows.size())) {
            // The kind comes only from the window's class name, and anything without "Popup" in it
            // counts as a dialog.
            String kind = window.getClass().getName().contains("Popup") ? "popup" : "dialog";
            System.out.println("== " + kind + " over " + name);
            draw(window, name + "-" + kind);
        }
    }

    /** Prints a window's view tree and draws it to the next numbered picture. */
    private void draw(View root, String name) throws Exception {
        print(root, "  ");
        // A window with no size is printed but not drawn, and it takes no picture number.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File(System.getProperty("launch.dir", "target/launch"));
            dir.mkdirs();
            File png = new File(dir, (shot++) + "-" + name + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids not defined in resources have no entry name, so the number is printed
                // instead.
                line.append(" @").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        int failures = JUnitCore.runClasses(LaunchApp.class).getFailureCount();
        // Any failing test gives exit code 1, so a calling script can tell.
        System.exit(failures == 0 ? 0 : 1);
    }
}
