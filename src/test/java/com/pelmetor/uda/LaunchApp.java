package com.pelmetor.uda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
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
 * n (from 0) of that list, or back to press the back key. A screen that finishes is destroyed, and
 * the one below it shows again.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    private int shot;
    private Activity current;
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Test
    public void launch() throws Exception {
        ApiServer server = ApiServer.start(ApiServer.DEFAULT_PORT);
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            String launcher = found.get(0).activityInfo.name;
            System.out.println("Launcher activity: " + launcher);
            AppTestSupport.grantManifestPermissions();
            show(start(new Intent(main).setClassName(app, launcher)));
            follow();
            String steps = System.getProperty("steps", "");
            for (String step : steps.split(",")) {
                if (step.trim().isEmpty()) {
                    continue;
                }
                int eq = step.indexOf('=');
                int colon = eq < 0 ? step.indexOf(':') : -1;
                String idName = (eq >= 0 ? step.substring(0, eq) : colon >= 0 ? step.substring(0, colon) : step).trim();
                View view = idName.equals("back") ? null : find(idName);
                if (idName.equals("back")) {
                    System.out.println("back");
                    current.onBackPressed();
                } else if (view == null) {
                    System.out.println("no view @" + idName + " on " + current.getClass().getSimpleName());
                    continue;
                } else if (colon >= 0) {
                    AdapterView<?> list = (AdapterView<?>) view;
                    int row = Integer.parseInt(step.substring(colon + 1).trim());
                    System.out.println("click row " + row + " of " + idName);
                    list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
                } else if (eq < 0) {
                    System.out.println("click " + idName);
                    view.performClick();
                } else {
                    System.out.println("type " + idName + " = " + step.substring(eq + 1));
                    ((TextView) view).setText(step.substring(eq + 1));
                }
                settle();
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
        if (!screens.isEmpty()) {
            screens.peek().pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup().visible();
        screens.push(controller);
        current = controller.get();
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
        for (Intent next; (next = shadowOf(current).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null) {
                System.out.println("intent not for an activity of the app: " + next);
                continue;
            }
            show(start(next));
            any = true;
        }
        return leaveFinished() | any;
    }

    /** Destroys the screens that finished, as Android does; shows the one on top if that changed. */
    private boolean leaveFinished() throws Exception {
        boolean topLeft = false;
        for (java.util.Iterator<ActivityController<? extends Activity>> it = screens.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> screen = it.next();
            if (screen.get().isFinishing()) {
                System.out.println("destroy " + screen.get().getClass().getName());
                topLeft |= screen.get() == current;
                screen.pause().stop().destroy();
                it.remove();
                settle();
            }
        }
        if (topLeft && !screens.isEmpty()) {
            current = screens.peek().restart().resume().get();
            settle();
            show(current);
        }
        return topLeft;
    }

    /** Runs the main looper and waits for background work until nothing is left to run. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            if (shadowOf(Looper.getMainLooper()).isIdle() && i > 10) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
    }

    private View find(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        if (id == 0) {
            id = current.getResources().getIdentifier(idName, "id", "android");
        }
        return id == 0 ? null : current.getWindow().getDecorView().findViewById(id);
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(root, "  ");
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File(System.getProperty("launch.dir", "target/launch"));
            dir.mkdirs();
            File png = new File(dir, (shot++) + "-" + activity.getClass().getSimpleName() + ".png");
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
        System.exit(failures == 0 ? 0 : 1);
    }
}
