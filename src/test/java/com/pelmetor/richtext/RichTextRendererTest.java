/*
 * Checks, under Robolectric, that the shared RichTextRenderer turns a JSON array of typed segments
 * (text, formula, image, annotation, link) into spans on a TextView, and that tapping those spans
 * reaches the right place. Before each test a fresh activity and TestHost are made, and the
 * singleton renderer is pointed at that host and reset. Each test then lays out a TextView of a
 * fixed width so spans can be measured, and calls display. The helpers build formula segments,
 * fetch the single span of a type and find the clickable span lying over another span, while the
 * host records loaded URIs, touched anchors and clicked links for the assertions.
 */
package com.pelmetor.richtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.richtext.mess.ImageViewerActivity;
import com.pelmetor.richtext.mess.TeXViewerActivity;
import com.pelmetor.richtext.span.AnnotationAnchor;
import com.pelmetor.richtext.span.FormulaSpan;
import com.pelmetor.richtext.span.ImageSpan;
import com.pelmetor.richtext.span.LinkSpan;
import com.pelmetor.richtext.span.StyledUnderlineSpan;
import com.pelmetor.tex.TeXException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RichTextRendererTest {

    /**
     * Long enough that a 60 px wide view cannot hold it at full size, which the scaled-formula
     * test needs to get a span with isSizeChanged true.
     */
    private static final String LONG_FORMULA = "\\frac{a+b+c+d+e+f+g+h+i+j+k+l}{2}";

    private Activity activity;
    private TestHost host;
    private RichTextRenderer renderer;

    /**
     * getInstance hands back one shared renderer, so it is re-pointed at this test's host and
     * reset before every test rather than keeping the host or source of an earlier test.
     */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new TestHost(activity.getApplication());
        renderer = RichTextRenderer.getInstance().setHost(host).reset();
    }

    /** A TextView of the given width in the activity, laid out so the spans get their size. */
    private TextView laidOut(int width) {
        TextView view = new TextView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        return view;
    }

    /**
     * Backslashes are doubled for the JSON string escape, so Java "\\frac" (LaTeX \frac) becomes
     * \\frac in the JSON and parses back to \frac; double quotes are not escaped, so the LaTeX
     * passed in must not contain one.
     */
    private static String formula(String latex) {
        return "{\"type\":\"formula\",\"inline\":true,\"text\":\"" + latex.replace("\\", "\\\\") + "\"}";
    }

    /**
     * Fails, with the span class's simple name as message, unless exactly one span of the type
     * covers the text anywhere, so zero or duplicate spans both fail the test.
     */
    private static <T> T only(Spanned text, Class<T> type) {
        T[] spans = text.getSpans(0, text.length(), type);
        assertEquals(type.getSimpleName(), 1, spans.length);
        return spans[0];
    }

    /**
     * The tap handler is a ClickableSpan over the same range as the given span, and the first one
     * found is used; if none overlaps, indexing [0] throws ArrayIndexOutOfBoundsException.
     */
    private static ClickableSpan clickableOver(Spanned text, Object span) {
        return text.getSpans(text.getSpanStart(span), text.getSpanEnd(span), ClickableSpan.class)[0];
    }

    @Test
    public void rendersTextFormulaImageAndAnnotationAsSpans() {
        TextView view = laidOut(480);
        renderer.display(view, "[{\"type\":\"text\",\"text\":\"求值\",\"formats\":[\"bold\"]},"
                + formula("\\frac{1}{2}") + ",{\"type\":\"image\",\"url\":\"pic/a.png\"},"
                + "{\"type\":\"annotation\",\"text\":\"注释\"}]");

        Spanned text = (Spanned) view.getText();
        StyleSpan bold = only(text, StyleSpan.class);
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals("求值", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString());
        FormulaSpan formula = only(text, FormulaSpan.class);
        assertTrue(formula.getSize(view.getPaint(), text, text.getSpanStart(formula), text.getSpanEnd(formula), null) > 0);
        ImageSpan image = only(text, ImageSpan.class);
        assertEquals("http://127.0.0.1/res/pic/a.png", image.getPicUri());
        assertEquals(image.getPicUri(), host.loaded.get(0));
        assertEquals("注释", only(text, AnnotationAnchor.class).getText().toString());
    }

    @Test
    public void tappedImageOpensViewerWithItsPicture() {
        TextView view = laidOut(480);
        renderer.display(view, "[{\"type\":\"image\",\"url\":\"http://127.0.0.1/b.png\"}]");
        Spanned text = (Spanned) view.getText();

        // The image's clickable span must start ImageViewerActivity carrying the picture URI under
        // "arg_pic_uri"; the viewer built from that intent loads the URI through the host again
        // and hides its loading view.
        clickableOver(text, only(text, ImageSpan.class)).onClick(view);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/b.png", started.getStringExtra("arg_pic_uri"));
        Activity viewer = Robolectric.buildActivity(ImageViewerActivity.class, started).setup().get();
        assertEquals("http://127.0.0.1/b.png", host.loaded.get(host.loaded.size() - 1));
        assertEquals(View.GONE, viewer.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void tappedScaledFormulaOpensViewerThatDrawsIt() {
        TextView wide = laidOut(480);
        renderer.display(wide, "[" + formula("x^2") + "]");
        Spanned fits = (Spanned) wide.getText();
        // A formula that fits in 480 px starts no activity when tapped.
        clickableOver(fits, only(fits, FormulaSpan.class)).onClick(wide);
        assertNull(shadowOf(activity).getNextStartedActivity());

        TextView narrow = laidOut(60);
        renderer.display(narrow, "[" + formula(LONG_FORMULA) + "]");
        Spanned scaled = (Spanned) narrow.getText();
        FormulaSpan span = only(scaled, FormulaSpan.class);
        assertTrue(span.isSizeChanged());
        // Only the shrunk formula opens TeXViewerActivity, with its LaTeX wrapped in dollar signs
        // under "arg_latex".
        clickableOver(scaled, span).onClick(narrow);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeXViewerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("$" + LONG_FORMULA + "$", started.getStringExtra("arg_latex"));
        Activity viewer = Robolectric.buildActivity(TeXViewerActivity.class, started).setup().get();
        View tex = viewer.findViewById(R.id.tex);
        // The viewer's TeX view is measured at most 480 by 320 and drawn into a bitmap, and pixels
        // whose red channel is below 128 are counted; the test requires more than 50 of them.
        tex.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(320, MeasureSpec.AT_MOST));
        tex.layout(0, 0, tex.getMeasuredWidth(), tex.getMeasuredHeight());
        Bitmap drawn = Bitmap.createBitmap(tex.getWidth(), tex.getHeight(), Bitmap.Config.ARGB_8888);
        tex.draw(new Canvas(drawn));
        int inked = 0;
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                if (Color.red(drawn.getPixel(x, y)) < 128) {
                    inked++;
                }
            }
        }
        assertTrue("formula pixels: " + inked, inked > 50);
    }

    @Test
    public void anUnderscoreStyleWithoutAColourKeepsTheUnderlineVisible() {
        // The source is set before display so the underscore format is read from it; with only
        // "multiplier: 2" given, the span is expected to paint underline colour 0xff80b0ba at
        // thickness 2.
        renderer.setSource("{\"underscore\":[\"multiplier: 2\"]}");
        TextView view = laidOut(480);
        renderer.display(view, "[{\"type\":\"text\",\"text\":\"划线\",\"formats\":[\"underscore\"]}]");
        TextPaint paint = new TextPaint();
        only((Spanned) view.getText(), StyledUnderlineSpan.class).updateDrawState(paint);
        assertEquals(0xff80b0ba, paint.underlineColor);
        assertEquals(2f, paint.underlineThickness, 0f);
    }

    @Test
    public void badFormulaIsReportedAsTeXException() {
        TextView view = laidOut(480);
        // The unbalanced brace in "x}" makes display itself throw TeXException, with a non-null
        // message.
        TeXException error = assertThrows(TeXException.class,
                () -> renderer.display(view, "[" + formula("x}") + "]"));
        assertNotNull(error.getMessage());
    }

    @Test
    public void annotationAndLinkTapsGoToTheHost() {
        TextView view = laidOut(480);
        renderer.display(view, "[{\"type\":\"annotation\",\"text\":\"注释\"},"
                + "{\"type\":\"link\",\"text\":\"看看\",\"url\":\"http://127.0.0.1/page\"}]");
        Spanned text = (Spanned) view.getText();
        AnnotationAnchor anchor = only(text, AnnotationAnchor.class);

        // With consumeTouch true the host receives the anchor and no popup window is made.
        host.consumeTouch = true;
        clickableOver(text, anchor).onClick(view);
        assertSame(anchor, host.touched);
        assertNull(shadowOf(activity.getApplication()).getLatestPopupWindow());

        host.consumeTouch = false;
        // With consumeTouch false the renderer shows its own popup instead; its text is read only
        // after the main looper has run its pending work.
        clickableOver(text, anchor).onClick(view);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("注释", ((TextView) popup.getContentView()).getText().toString());

        LinkSpan link = only(text, LinkSpan.class);
        // LinkSpan is itself clicked here, not a separate clickable span, and the host must
        // receive that same span.
        link.onClick(view);
        assertSame(link, host.clicked);
    }
}
