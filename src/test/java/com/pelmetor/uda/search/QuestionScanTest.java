package com.pelmetor.uda.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.mf070230.be798.R;
import com.pelmetor.uda.AppTestSupport;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.scan.CameraActivity;
import com.pelmetor.uda.ui.activity.scan.CropActivity;
import com.pelmetor.uda.ui.activity.scan.ScanActivity;
import com.pelmetor.uda.ui.activity.scan.ScanResultActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** The question scan: picture → crop → photo search → matched questions. */
@RunWith(RobolectricTestRunner.class)
public class QuestionScanTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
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
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.WHITE);
        File file = folder.newFile("question.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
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
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo()));
        AppTestSupport.settle();
        Intent toCrop = AppTestSupport.nextStarted(camera);
        assertEquals(CropActivity.class.getName(), toCrop.getComponent().getClassName());

        CropActivity crop = AppTestSupport.start(CropActivity.class, toCrop);
        AppTestSupport.click(crop.findViewById(R.id.confirm));
        Intent toScan = AppTestSupport.nextStarted(crop);
        assertEquals(ScanActivity.class.getName(), toScan.getComponent().getClassName());

        ScanActivity scan = AppTestSupport.start(ScanActivity.class, toScan);
        Intent toResult = AppTestSupport.nextStarted(scan);
        assertNotNull(toResult);
        assertEquals(ScanResultActivity.class.getName(), toResult.getComponent().getClassName());

        ScanResultActivity result = AppTestSupport.start(ScanResultActivity.class, toResult);
        ViewPager pager = (ViewPager) result.findViewById(R.id.pager);
        System.out.println(toResult.getStringExtra("scan_info"));
        assertTrue(pager.getAdapter().getCount() > 0);
    }
}
