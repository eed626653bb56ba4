package com.pelmetor.cropper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A 200x200 picture with four coloured quarters (red, green / blue, yellow) fitted into a 400x400
 * crop view, so one picture pixel is two view pixels. With the default settings the crop frame
 * starts inset a tenth of the width at the golden ratio: (40,101)-(360,299).
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCropViewTest {

    private ImageCropView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new ImageCropView(activity);
        view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        view.setBitmap(quarters());
    }

    private static Bitmap quarters() {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            // i % 2 picks the column and i / 2 the row. For example, i = 1 fills (100,0)-(200,100)
            // green, and i = 3 fills (100,100)-(200,200) yellow.
            canvas.drawRect(i % 2 * 100, i / 2 * 100, i % 2 * 100 + 100, i / 2 * 100 + 100, paint);
        }
        return bitmap;
    }

    private void drag(int fromX, int fromY, int toX, int toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // One move halfway, one at the target, 10 ms apart, then the release at the target.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, toY, 0));
        // Lets the frame finish moving before the crop is read.
        settle();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void assertAll(Bitmap crop, int color) {
        // Samples every fourth pixel, one in from each edge, so a blended border pixel cannot fail
        // the check.
        for (int x = 1; x < crop.getWidth() - 1; x += 4) {
            for (int y = 1; y < crop.getHeight() - 1; y += 4) {
                assertEquals("pixel " + x + "," + y, color, crop.getPixel(x, y));
            }
        }
    }

    @Test
    public void cropsThePictureToTheFrameChosen() {
        // The top-left corner moves to the picture's centre: the frame now holds picture pixels
        // (100,100)-(180,150), all of the yellow quarter.
        drag(40, 101, 200, 200);

        Bitmap crop = view.renderCrop();

        // The frame is 160x99 view pixels. At two view pixels per picture pixel that is 80 wide
        // and 50 high.
        assertEquals(80, crop.getWidth());
        assertEquals(50, crop.getHeight());
        assertAll(crop, Color.YELLOW);
    }

    @Test
    public void cropsTheTurnedPicture() {
        view.rotate90();
        // Lets the turn finish before dragging from the turned frame's corner.
        settle();
        // Turned a quarter clockwise, the green top-right quarter now lies bottom right, and the
        // frame stands at (101,40)-(299,360).
        drag(101, 40, 200, 200);

        Bitmap crop = view.renderCrop();

        // Picture pixels (100,51)-(180,100), turned: 49 wide, 80 high.
        assertEquals(49, crop.getWidth());
        assertEquals(80, crop.getHeight());
        assertAll(crop, Color.GREEN);
    }
}
