package com.pelmetor.uda.ucenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.notice.UserProfile2;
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

/** Editing one's profile: nickname, gender, avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    private ApiServer server;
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
        return UdaApplication.getInstance().getApiService().getSchoolReport(0, 0);
    }

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newNicknameIsSavedAndShown() throws Exception {
        assertEquals("李明", shown(R.id.nick));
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
        assertEquals("李明", serverProfile().getNickname());
    }

    @Test
    public void genderChoiceIsSaved() throws Exception {
        AppTestSupport.click(activity.findViewById(R.id.gender));
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppTestSupport.click(dialog.findViewById(R.id.female));
        AppTestSupport.click(dialog.findViewById(R.id.positive));

        assertEquals(UserProfile2.GENDER_FEMALE, serverProfile().getGender());
        assertEquals("女", shown(R.id.gender));
    }

    @Test
    public void takenPhotoIsCroppedAndUploadedAsTheAvatar() throws Exception {
        // "Take photo" from the avatar menu: the camera writes the file the app named.
        activity.getSupportFragmentManager().findFragmentByTag("ProfileEditFragment")
                .onContextItemSelected(new org.robolectric.fakes.RoboMenuItem(2));
        Intent camera = AppTestSupport.nextStarted(activity);
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        File photo = new File(((android.net.Uri) camera.getParcelableExtra("output")).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = AppTestSupport.nextStarted(activity);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        AppTestSupport.settle();

        assertEquals("/media/avatar/101/" + photo.getName(), serverProfile().getAvatar());
    }
}
