/*
 * Walks the photo search: the main screen's picture entry, camera, album pick, crop, scan, and the
 * result pager. Each next screen is started by hand from the intent the previous one fired, so
 * every step checks both where the flow goes and what it carries. Two more tests start
 * ScanActivity and ScanResultActivity directly. One uses a file that is not an image; the other
 * uses a scan result with no questions. Picture files live in a TemporaryFolder, and all run
 * against a local server with a signed-in session.
 */
package com.pelmetor.uda.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.component.webview.WebViewActivity;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.scan.CameraActivity;
import com.pelmetor.uda.ui.activity.scan.CropActivity;
import com.pelmetor.uda.ui.activity.scan.ScanActivity;
import com.pelmetor.uda.ui.activity.scan.ScanResultActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.SearchRoutes;

/** The question scan: picture → crop → photo search → matched questions. */
@RunWith(RobolectricTestRunner.class)
public class QuestionScanTest {
    /**
     * JUnit makes a new folder before each test and deletes it afterwards, so files never carry
     * over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The server for the running test, also read by SearchRoutes to see which scans it received.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        AppTestSupport.signIn(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A photo of a question as the album would hand it over. */
    private Uri photo() throws Exception {
        // A 320×240 plain white picture, enough to be decoded as an image, saved as a PNG file.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.WHITE);
        // newFile throws if the name already exists, so photo() works once per test; each test
        // here calls it at most once.
        File file = folder.newFile("question.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file Uri, the form an album's result carries in its data.
        return Uri.fromFile(file);
    }

    @Test
    public void albumPictureIsCroppedSearchedAndItsQuestionsShown() throws Exception {
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        AppTestSupport.click(main.findViewById(R.id.picture_search));
        Intent toCamera = AppTestSupport.nextStarted(main);
        assertEquals(CameraActivity.class.getName(), toCamera.getComponent().getClassName());

        CameraActivity camera = AppTestSupport.start(CameraActivity.class, toCamera);
        AppTestSupport.click(camera.findViewById(R.id.album));
        // No gallery app runs, so the test takes the pick request the album button started for a
        // result and answers it itself.
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Replies RESULT_OK with the photo as data; settle then lets the camera handle the result
        // and start the crop.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo()));
        AppTestSupport.settle();
        Intent toCrop = AppTestSupport.nextStarted(camera);
        assertEquals(CropActivity.class.getName(), toCrop.getComponent().getClassName());

        CropActivity crop = AppTestSupport.start(CropActivity.class, toCrop);
        AppTestSupport.click(crop.findViewById(R.id.confirm));
        Intent toScan = AppTestSupport.nextStarted(crop);
        assertEquals(ScanActivity.class.getName(), toScan.getComponent().getClassName());

        ScanActivity scan = AppTestSupport.start(ScanActivity.class, toScan);
        // ScanActivity starts the result screen on its own once the search returns, with no click
        // needed.
        Intent toResult = AppTestSupport.nextStarted(scan);
        assertNotNull(toResult);
        assertEquals(ScanResultActivity.class.getName(), toResult.getComponent().getClassName());

        // The server saw exactly one scan, sent with subject 2.
        assertEquals(Arrays.asList(2), SearchRoutes.scannedSubjects(server));
        ScanResultActivity result = AppTestSupport.start(ScanResultActivity.class, toResult);
        ViewPager pager = (ViewPager) result.findViewById(R.id.pager);
        // Two matched questions give two pager pages.
        assertEquals(2, pager.getAdapter().getCount());
        ViewGroup pins = (ViewGroup) result.findViewById(R.id.pinned);
        // The second pin is shown because there is a second match, and the first is selected
        // because the pager starts at page 0.
        assertEquals(View.VISIBLE, pins.getChildAt(1).getVisibility());
        assertTrue(pins.getChildAt(0).isSelected());
        WebView page = (WebView) pager.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:18080/page/question/detail/q-math-1001", shadowOf(page).getLastLoadedUrl());
        // Clicking result2 moves the pager to item 1 and moves the selection to the second pin.
        AppTestSupport.click(result.findViewById(R.id.result2));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pins.getChildAt(1).isSelected() && !pins.getChildAt(0).isSelected());
    }

    @Test
    public void unreadablePictureShowsTheServersMessageAndCloses() throws Exception {
        File file = folder.newFile("notes.txt");
        // Text bytes stored as a file give ScanActivity a Uri it can read but the server cannot
        // recognise as a picture.
        Files.write(file.toPath(), "不是图片".getBytes("UTF-8"));
        ScanActivity scan = AppTestSupport.start(ScanActivity.class, new Intent().setData(Uri.fromFile(file)));
        assertEquals("图片无法识别，请重新拍照", ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
        // Nothing follows the failed scan: the screen only finishes after showing the server's
        // message.
        assertNull(AppTestSupport.nextStarted(scan));
    }

    @Test
    public void searchWithoutMatchesOffersARetakeAndTheManualSearchPage() throws Exception {
        // An empty questions array is the no-match case; result_pic still carries the photo, as
        // after a real scan.
        Intent nothing = new Intent().putExtra("scan_info", "{\"query_id\":7,\"questions\":[]}").putExtra("result_pic", photo());
        ScanResultActivity result = AppTestSupport.start(ScanResultActivity.class, nothing);
        assertEquals("重拍试试", ((TextView) result.findViewById(R.id.take_photo_again)).getText().toString());
        AppTestSupport.click(result.findViewById(R.id.search_correcter));
        Intent page = AppTestSupport.nextStarted(result);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The manual search page is handed over in the url_to_load extra rather than loaded here.
        assertEquals("http://127.0.0.1:18080/page/qa/attention_search", page.getStringExtra("url_to_load"));
    }
}
