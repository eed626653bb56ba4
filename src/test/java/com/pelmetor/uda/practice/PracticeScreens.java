package com.pelmetor.uda.practice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.practice.PracticeInitActivity;
import com.pelmetor.uda.ui.view.practice.XSelectionView;

import org.robolectric.RuntimeEnvironment;

/** Steps of the practice tests: a practice started as its callers start it, options clicked. */
final class PracticeScreens {
    /**
     * Holds static steps only; it is never instantiated.
     */
    private PracticeScreens() {
    }

    /** PracticeInitActivity with the extras ScheduleFragment.startPractice and the others pass. */
    static PracticeInitActivity init(int mode, int type, int subject, String title) {
        // Keys spelled as the callers of PracticeInitActivity spell them; a differently spelled
        // key starts a practice no caller starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeInitActivity.class)
                .putExtra("_practice_mode", mode).putExtra("_practice_type", type)
                .putExtra("_practice_title", title).putExtra("_subject", subject);
        return AppTestSupport.start(PracticeInitActivity.class, intent);
    }

    /** The activity the given one started next, started as Android would. */
    static Activity follow(Activity from) throws ClassNotFoundException {
        return follow(from, null);
    }

    /** The first activity of this type the given one started (any, when null), started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> type) throws ClassNotFoundException {
        // Reads started intents until none is left. An intent of another type is passed over here
        // and not put back, so a later follow cannot find it.
        for (Intent next; (next = AppTestSupport.nextStarted(from)) != null; ) {
            // An intent with no component fails here with a NullPointerException. When type is
            // null the cast is unchecked and T is simply the started class.
            Class<T> started = (Class<T>) Class.forName(next.getComponent().getClassName());
            // Exact class match: a subclass of type is passed over.
            if (type == null || type == started) {
                return AppTestSupport.start(started, next);
            }
        }
        throw new AssertionError(from.getClass().getSimpleName() + " started no " + type);
    }

    /** The card (page content) of the pager whose texts hold the given stem text. */
    static View card(View pager, String stem) {
        // Searches only the pages the pager has created. The first page whose texts contain the
        // stem wins.
        for (int i = 0; i < ((ViewGroup) pager).getChildCount(); i++) {
            View card = ((ViewGroup) pager).getChildAt(i);
            if (AppTestSupport.texts(card).contains(stem)) {
                return card;
            }
        }
        throw new AssertionError("no card shows " + stem + ": " + AppTestSupport.texts(pager));
    }

    /** Clicks option n (from 0) of the choice card that shows the stem. */
    static void clickOption(View pager, String stem, int option) {
        // Takes the first shown XSelectionView on that card; with none shown, get(0) throws.
        ViewGroup selection = (ViewGroup) AppTestSupport.shown(card(pager, stem), XSelectionView.class).get(0);
        AppTestSupport.click(selection.getChildAt(option));
    }

    /** Clicks the view with this id on the card that shows the stem. */
    static void clickOn(View pager, String stem, int id) {
        AppTestSupport.click(card(pager, stem).findViewById(id));
    }

    static String text(Activity activity, int id) {
        return String.valueOf(((android.widget.TextView) activity.findViewById(id)).getText());
    }
}
