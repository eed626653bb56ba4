/*
 * WritingPlaceholderParser fills placeholderSpans while createView displays the stem, and
 * WritingPassageLayoutListener calls addBlankViews once the last span is positioned. Blank focus
 * follows the selected page: onItemSelected stores focusIndex, and focusPendingBlank acts only
 * after both layout and resume. An AudioPlayerView stored in the field named renderer is listened
 * to by this card. It is reloaded on every resume, paused on pause, and detached and released on
 * release.
 */
package com.pelmetor.uda.ui.passage;

import android.content.res.Resources;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.pager.ItemPage;
import com.pelmetor.uda.component.pager.PageNode;
import com.pelmetor.uda.exception.ErrorCodeException;
import com.pelmetor.uda.model.answer.AudioItem;
import com.pelmetor.uda.model.course.impl.answer.item.TextAnswerItem;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.exercise.Exercise;
import com.pelmetor.uda.exercise.FillBlankAnswer;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.question.QuestionViewBinder;
import com.pelmetor.uda.ui.view.VideoPlayerListener;
import com.pelmetor.uda.ui.view.question.AudioPlayerView;
import com.pelmetor.widget.PlaceHolderSpan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Card for a writing passage: the stem text is drawn with placeholder spans, and after layout an
 * editable blank view is floated over each span, paired by position with the answer list.
 */
public class WritingPassageRenderer extends BaseQuestionCard implements View.OnFocusChangeListener, VideoPlayerListener {
    private Exercise passage;

    /**
     * The passage view and the size fields below are package-private so the listener and the
     * parser can read them.
     */
    TextView listenArticle;
    int maxContentWidth;
    int horizontalPadding;
    int verticalPadding;

    /**
     * Filled by WritingPlaceholderParser while the stem is displayed, in document order; entry i
     * pairs with answer i.
     */
    List placeholderSpans;
    private boolean resumed = false;
    private boolean laidOut = false;
    /**
     * Zero-based blank to focus: the selected page's getTargetKind() minus one.
     */
    private int focusIndex;
    private TextView indexView;
    private FrameLayout container;
    /**
     * The audio player; release nulls it, so pause and onResume skip it afterwards.
     */
    private AudioPlayerView renderer;
    private List blankViews;

    /**
     * Widest answer text, used as the maximum placeholder content width.
     */
    private float measureMaxTextWidth() {
        Paint textPaint = listenArticle.getPaint();
        List list = passage.getAnswerList();

        float answerMaxWidth = 0;
        for(Iterator it = list.iterator(); it.hasNext();) {
            FillBlankAnswer answer = (FillBlankAnswer) it.next();
            TextAnswerItem item = answer.getFeedbackFill();
            // Answers without a feedback fill are skipped; if none has one, the width is 0.
            if (item != null) {
                float width = textPaint.measureText((String) item.getPayload());
                answerMaxWidth = answerMaxWidth < width ? width : answerMaxWidth;
            }
        }
        return answerMaxWidth;
    }

    private void setBlankText(TextView textView, String text, int count) {
        // Empty or null text shows the count instead, for example empty text with count 2 shows
        // "2".
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText(""+count);
        }
    }

    /**
     * Add blank views to floating container.
     */
    final void addBlankViews() {
        List answerList = passage.getAnswerList();
        int answerCount = answerList.size();

        LayoutInflater inflater = LayoutInflater.from(getHost().getContext());

        int placH = placeholderSpans.size();
        // Pairs span i with answer i and stops at the shorter list, so extra spans get no blank
        // view.
        for (int i = 0; i < placH && i < answerCount; ++i) {
            PlaceHolderSpan span = (PlaceHolderSpan) placeholderSpans.get(i);
            View textView = inflater.inflate(R.layout.render_floating_text, container, false);
            textView.setOnFocusChangeListener(this);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
            // Span coordinates are offset by the passage view's padding to place the blank over
            // its span inside the container.
            layoutParams.topMargin = span.getY() + listenArticle.getPaddingTop();
            layoutParams.leftMargin = span.getX() + listenArticle.getPaddingLeft();
            layoutParams.width = span.getWidth();
            layoutParams.height = span.getHeight();

            textView.setLayoutParams(layoutParams);
            container.addView(textView);

            FillBlankAnswer answer = (FillBlankAnswer) answerList.get(i);
            TextView textView2 = (TextView) textView;
            blankViews.add(textView2);
            ((TextView)textView).setTag(answer);

            TextAnswerItem item = answer.getFeedbackFill();
            // A blank whose answer has no feedback fill keeps the inflated layout's text.
            if (item != null) {
                setBlankText(textView2, (String)item.getPayload(), answer.getTargetKind());
            }
        }
        // Set only after every blank exists, so a focusIndex stored earlier can now be applied.
        laidOut = true;

        focusPendingBlank();
    }

    private void focusPendingBlank() {
        // Called from addBlankViews and onItemSelected; it does nothing until both flags are true.
        if (!laidOut || !resumed) {
            return;
        }
        // A question with no blank created has nothing to focus.
        if (focusIndex >= blankViews.size()) {
            return;
        }
        View blankView = (View) blankViews.get(focusIndex);
        blankView.requestFocus();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Object value) {
        passage = (Exercise) value;

        // The lists are presized to the answer count; the parser fills placeholderSpans during
        // displayWithParser below.
        int answerCount = passage.getAnswerList().size();
        placeholderSpans = new ArrayList(answerCount);
        blankViews = new ArrayList(answerCount);

        View cardView = inflater.inflate(R.layout.review_render_passage_writing, container, false);

        TextView audioText = (TextView) cardView.findViewById(R.id.audio_text);
        renderer = (AudioPlayerView) cardView.findViewById(R.id.player);
        renderer.setOnPlayerStatusChangeListener(this);

        QuestionViewBinder.bindSource(cardView, passage, getHost());
        QuestionViewBinder.bindPager(cardView, getPageNode());

        // get viewIndex view for later use.
        indexView = (TextView) cardView.findViewById(R.id.view_index);
        // container for passage content.
        this.container = (FrameLayout) cardView.findViewById(R.id.container);
        // passage text view
        listenArticle = (TextView) cardView.findViewById(R.id.listen_article);

        // calculate layout information
        maxContentWidth = (int) measureMaxTextWidth();
        // The parser copies maxContentWidth and both paddings into each span, so they must be set
        // before the stem is displayed; getDimensionPixelOffset truncates to whole pixels.
        Resources res = getHost().getContext().getResources();
        horizontalPadding = res.getDimensionPixelOffset(R.dimen.editor_horizontal_padding);
        verticalPadding = res.getDimensionPixelOffset(R.dimen.editor_vertical_paddding);

        // wait for layout time to get y offset of placeholder span.
        // create blank views after that.
        ViewTreeObserver observer = listenArticle.getViewTreeObserver();
        // Registered before the stem is displayed, so the first pre-draw after layout sees the
        // spans.
        observer.addOnPreDrawListener(new WritingPassageLayoutListener(this));

        // display stem content.
        UdaApplication.getInstance().getRichTextConfig().displayWithParser(
                listenArticle,
                passage.getStem(),
                new WritingPlaceholderParser(this));

        // The audio text is shown only when the passage has audio; otherwise audioText stays as
        // inflated.
        if (passage.getAudio() != null) {
            UdaApplication.getInstance().getRichTextConfig().display(audioText, passage.getAudio().getAudioText());
        }

        return cardView;
    }

    @Override
    public void release() {
        if (renderer != null) {
            // The listener is cleared before release so no callback reaches this card afterwards.
            renderer.setOnPlayerStatusChangeListener(null);
            renderer.release();
            renderer = null;
        }

        super.release();
    }

    @Override
    public void onItemSelected(PageNode node, boolean selected) {
        super.onItemSelected(node, selected);
        if (selected) {
            QuestionViewBinder.bindQuestionIndex(indexView,
                    (CourseCardView) getItem(CourseCardView.class),
                    node);

            ItemPage question = (ItemPage) node;
            CourseCardView q = (CourseCardView) question.getData();
            // getTargetKind() is one-based, for example 2 gives focusIndex 1.
            focusIndex = q.getTargetKind() - 1;
            focusPendingBlank();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Reports the not-found message for this one extra code while the host context exists;
        // false is returned in every case.
        if (extra == 4369) {
            if (getHost() != null && getHost().getContext() != null) {
                UdaApplication.getInstance().handleException(new ErrorCodeException(0, getHost().getContext().getString(R.string.audio_not_found)));
            }
        }
        return false;
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void pause() {
        super.pause();
        // Clears resumed so later selections do not request focus while paused.
        this.resumed = false;

        if (renderer != null) {
            renderer.pause();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }

        FillBlankAnswer ans = (FillBlankAnswer) view.getTag();
        // Navigates to the sibling page path for this blank, e.g. 2 gives "/1".
        String index = "/" + (ans.getTargetKind()-1);
        getPageNode().navigateTo(index);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume sets the flag but requests no focus itself, and it reloads the passage audio each
        // time.
        this.resumed = true;

        if (renderer != null) {
            AudioItem audio = passage.getAudio();
            if (audio != null) {
                renderer.loadAudio(audio.getAudioPath());
            }
        }
    }

}
