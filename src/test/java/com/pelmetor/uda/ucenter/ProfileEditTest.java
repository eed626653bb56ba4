/*
 * Exercises profile editing against the local ApiServer. setUp signs in and opens
 * UserProfileEditActivity with the ProfileEditFragment extra, and the tests drive that editor
 * through its dialogs. Results are checked twice, on screen and in the profile read back from the
 * server, so a change shown only locally fails. The avatar test answers the camera and crop
 * intents itself with receiveResult and writes the image file itself. Another test reaches a
 * profile from a question author's avatar to check that one's own profile offers editing and
 * another user's does not.
 */
package com.pelmetor.uda.ucenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.lc.CommentActivity;
import com.pelmetor.uda.ui.activity.ucenter.UserProfileEditActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Editing one's profile: reaching the editor from one's own profile; nickname, gender, avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    private ApiServer server;
    /**
     * The editor opened in setUp; its fragment is later found by the tag ProfileEditFragment, the
     * same string passed as the extra.
     */
    private UserProfileEditActivity activity;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        AppTestSupport.signIn(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        activity = AppTestSupport.start(UserProfileEditActivity.class,
                new Intent().putExtra("UserProfileEditActivity", "ProfileEditFragment"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The profile as the server now holds it. */
    private static UserProfile2 serverProfile() throws Exception {
        // Reads the profile from the server on each call, so it reflects what was actually saved
        // rather than what the screen shows.
        return UdaApplication.getInstance().getApiService().getProfile(0, 0);
    }

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newNicknameIsSavedAndShown() throws Exception {
        assertEquals("李明", shown(R.id.nick));
        // The nickname dialog has its own field, also with id nick, so it is looked up in the
        // dialog and not in the activity.
        AppTestSupport.click(activity.findViewById(R.id.nick));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.nick)).setText("小明同学");
        AppTestSupport.click(dialog.findViewById(R.id.positive));

        assertEquals("小明同学", serverProfile().getNickname());
        assertEquals("小明同学", shown(R.id.nick));
    }

    @Test
    public void emptyNicknameIsRefusedAndNothingIsSent() throws Exception {
        AppTestSupport.click(activity.findViewById(R.id.nick));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.nick)).setText("   ");
        AppTestSupport.click(dialog.findViewById(R.id.positive));

        assertEquals(activity.getString(R.string.please_input_nickname), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The server still holding the old nickname shows that no update was sent.
        assertEquals("李明", serverProfile().getNickname());
    }

    @Test
    public void genderChoiceIsSaved() throws Exception {
        AppTestSupport.click(activity.findViewById(R.id.gender));
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppTestSupport.click(dialog.findViewById(R.id.female));
        AppTestSupport.click(dialog.findViewById(R.id.positive));

        // The server stores the choice as GENDER_FEMALE, while the screen shows the label 女.
        assertEquals(UserProfile2.GENDER_FEMALE, serverProfile().getGender());
        assertEquals("女", shown(R.id.gender));
    }

    /** The profile that the avatar of a topic's author opens. */
    private static Activity authorsProfile(Activity topic) throws Exception {
        AppTestSupport.click(topic.findViewById(R.id.avatar));
        // follow returns the activity the avatar click led to.
        return AppTestSupport.follow(topic);
    }

    @Test
    public void ownProfileFromMyQuestionsOpensTheEditor() throws Exception {
        // 我的 → 我的问答 → my question → its author's avatar: my own profile.
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent().putExtra("current_tab", "ucenter"));
        // The ucenter tab is clicked even though current_tab already names it, and whatever the
        // tab started is drained below.
        AppTestSupport.click(main.findViewById(R.id.ucenter));
        // nextStarted hands back one started intent per call and null once none are left, so this
        // empty loop clears the queue before my_qa is clicked.
        while (AppTestSupport.nextStarted(main) != null) {
            // drop what the tab started before
        }
        AppTestSupport.click(main.findViewById(R.id.my_qa));
        Activity questions = AppTestSupport.follow(main);
        ListView list = (ListView) questions.findViewById(R.id.content);
        // withText returns the view showing that text, which can sit deep inside a row.
        View mine = AppTestSupport.withText(list, "初二物理的压强公式p=F/S里，S指的是哪个面积？");
        // Climbs to the list's direct child, the row view that getPositionForView and
        // performItemClick work with.
        while (mine.getParent() != list) {
            mine = (View) mine.getParent();
        }
        list.performItemClick(mine, list.getPositionForView(mine), 0);
        Activity own = authorsProfile(AppTestSupport.follow(questions));

        assertEquals("编辑", ((TextView) own.findViewById(R.id.edit)).getText().toString());
        assertTrue(own.findViewById(R.id.edit).isShown());
        // On one's own profile the edit button shows and the like button does not; the other
        // user's profile checked below shows the reverse.
        assertFalse(own.findViewById(R.id.user_other_like).isShown());
        AppTestSupport.click(own.findViewById(R.id.edit));
        Activity editor = AppTestSupport.follow(own);
        assertEquals(UserProfileEditActivity.class, editor.getClass());
        assertEquals("李明", ((TextView) editor.findViewById(R.id.nick)).getText().toString());

        // Another user's topic: the author's profile offers the like button and no editing.
        Activity other = authorsProfile(AppTestSupport.start(CommentActivity.class, new Intent().putExtra("topic_id", 3003)));
        assertTrue(other.findViewById(R.id.user_other_like).isShown());
        assertFalse(other.findViewById(R.id.edit).isShown());
    }

    @Test
    public void takenPhotoIsCroppedAndUploadedAsTheAvatar() throws Exception {
        // "Take photo" from the avatar menu: the camera writes the file the app named.
        activity.getSupportFragmentManager().findFragmentByTag("ProfileEditFragment")
                .onContextItemSelected(new org.robolectric.fakes.RoboMenuItem(2));
        // Menu item id 2 is the take-photo entry, which starts an IMAGE_CAPTURE intent.
        Intent camera = AppTestSupport.nextStarted(activity);
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The output extra is the Uri the camera is asked to write to; the crop result is later
        // written over the same file.
        File photo = new File(((android.net.Uri) camera.getParcelableExtra("output")).getPath());
        // A null data intent is enough, because the app goes on to the crop using the file it
        // named.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = AppTestSupport.nextStarted(activity);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop writes a red 240x240 JPEG over the photo.
        Bitmap cropped = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        // try-with-resources closes the stream, so the JPEG is fully on disk before the crop
        // result is delivered.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        // settle lets the upload and the image reload finish before the checks run.
        AppTestSupport.settle();

        // The stored avatar path is /media/avatar/101/ followed by the uploaded file's own name.
        assertEquals("/media/avatar/101/" + photo.getName(), serverProfile().getAvatar());
        // The editor shows the new avatar, as the server now serves it.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.avatar)).getDrawable()).getBitmap();
        // JPEG compression shifts colours slightly, so the middle pixel is checked against ranges,
        // red above 200 and green and blue below 60, rather than for pure red.
        int middle = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Integer.toHexString(middle), Color.red(middle) > 200 && Color.green(middle) < 60 && Color.blue(middle) < 60);
    }
}
