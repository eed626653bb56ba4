/*
 * Drives the asking of a question through the app's own screens, against a local API server
 * started before each test and stopped after it, with the test user signed in first. The test goes
 * from the topic list to the ask screen, feeds it an album's answer, runs the crop screen and
 * carries its result back by hand with receiveResult, because results between activities built by
 * Robolectric have to be passed that way. It then submits text and checks, in a topic list started
 * afresh, that the newest topic shows that text and its picture.
 */
package com.pelmetor.uda.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.lc.AskActivity;
import com.pelmetor.uda.ui.activity.lc.QuestionAskCropActivity;
import com.pelmetor.uda.ui.activity.lc.TopicActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.ApiServer;

/** Asking a question in the learning circle, with a picture picked and cropped. */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        // signIn throws the login's error, so a failed sign-in fails setUp before any screen
        // opens.
        AppTestSupport.signIn(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A picture file, as an album hands it back. */
    static Uri picture() throws Exception {
        // A 200×120 bitmap of one colour, written as PNG into the cache dir under a fixed name, so
        // each call overwrites the same file; the file URI is what an album's result carries as
        // its data.
        Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void askedQuestionWithCroppedPictureIsListedFirst() throws Exception {
        TopicActivity topics = AppTestSupport.start(TopicActivity.class, new Intent());
        AppTestSupport.click(topics.findViewById(R.id.ask));
        // The ask screen is started for a result, so it is read from the result queue and not from
        // getNextStartedActivity.
        ShadowActivity.IntentForResult askIntent = shadowOf(topics).getNextStartedActivityForResult();
        AskActivity ask = AppTestSupport.start(AskActivity.class, askIntent.intent);

        // The album's answer: a picked picture, which the screen sends to be cropped.
        View addPic = ask.findViewById(R.id.add_pic);
        AppTestSupport.click(addPic);
        // The add-picture click shows a choice dialog; getLatestDialog returns that one because it
        // is the most recent.
        android.app.Dialog panel = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppTestSupport.click(panel.findViewById(R.id.album));
        ShadowActivity.IntentForResult pick = shadowOf(ask).getNextStartedActivityForResult();
        // RESULT_OK with the picture's URI as data, matched to the request that the pick intent
        // was started with.
        shadowOf(ask).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture()));
        AppTestSupport.settle();
        // Only after settling has the ask screen acted on the picture by starting the crop screen
        // for a result.
        ShadowActivity.IntentForResult crop = shadowOf(ask).getNextStartedActivityForResult();
        assertEquals(QuestionAskCropActivity.class.getName(), crop.intent.getComponent().getClassName());

        QuestionAskCropActivity cropper = AppTestSupport.start(QuestionAskCropActivity.class, crop.intent);
        AppTestSupport.click(cropper.findViewById(R.id.confirm));
        // Confirming finishes the crop screen; its result data is a file path, and a non-empty
        // file shows that the crop was written.
        assertTrue(cropper.isFinishing());
        Intent cropped = shadowOf(cropper).getResultIntent();
        assertTrue(new File(cropped.getData().getPath()).length() > 0);
        // The crop screen's own result code and intent are handed to the ask screen, as a return
        // to it would.
        shadowOf(ask).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), cropped);
        AppTestSupport.settle();

        ((EditText) ask.findViewById(R.id.content)).setText("这道几何题的辅助线怎么画？");
        AppTestSupport.click(ask.findViewById(R.id.submit));
        assertTrue(ask.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());

        // A new topic list loads again from the server, so the topic is read back from what the
        // server stored.
        TopicActivity again = AppTestSupport.start(TopicActivity.class, new Intent());
        ListView list = (ListView) again.findViewById(R.id.content);
        // Row 0 is the banner header, row 1 the sticky link, row 2 the newest topic.
        View newest = list.getAdapter().getView(2, null, list);
        assertTrue(AppTestSupport.texts(newest), AppTestSupport.texts(newest).contains("这道几何题的辅助线怎么画？"));
        // A visible img view in the row is taken as the sign that the topic carries its picture.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.img).getVisibility());
    }
}
