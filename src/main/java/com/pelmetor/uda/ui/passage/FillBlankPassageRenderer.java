/*
 * Card for a reading passage with blanks. createView sizes the placeholders from the widest
 * answer, registers FillBlankLayoutListener, and shows the stem through
 * FillBlankPlaceholderParser, which records one PlaceHolderSpan per option placeholder. After
 * layout, addBlankViews floats one TextView per span over the passage, paired by index with the
 * questions. Focus follows the selected page: onItemSelected stores focusIndex, and
 * focusPendingBlank applies it only once both laidOut and resumed are true. Focusing a blank in
 * turn navigates the page node to that question.
 */
package com.pelmetor.uda.ui.passage;

import android.content.res.Resources;
import android.graphics.Paint;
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
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.exercise.BlankQuestion;
import com.pelmetor.uda.exercise.ReadingExercise;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.question.QuestionViewBinder;
import com.pelmetor.widget.PlaceHolderSpan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FillBlankPassageRenderer extends BaseQuestionCard implements View.OnFocusChangeListener {
    private ReadingExercise passage;

    /**
     * The passage view and the size fields below are package-private so the listener and the
     * parser can read them.
     */
    TextView listenArticle;
    int maxContentWidth;
    int horizontalPadding;
    int verticalPadding;

    /**
     * Filled by the parser in stem order while the stem is displayed; entry i pairs with question
     * i.
     */
    List placeholderSpans;
    private boolean resumed = false;
    private boolean laidOut = false;
    /**
     * Zero-based: the selected page's getTargetKind() minus one.
     */
    private int focusIndex;
    private TextView indexView;
    private FrameLayout container;
    private List blankViews;

    /**
     * Widest answer text, used as the maximum placeholder content width.
     */
    private float measureMaxTextWidth() {
        Paint textPaint = listenArticle.getPaint();
        List list = passage.getQuestions();

        float answerMaxWidth = 0;
        for(Iterator it = list.iterator(); it.hasNext();) {
            BlankQuestion q = (BlankQuestion) it.next();
            // Measures each question's answer payload with the passage text's paint; an empty
            // question list gives 0.
            float width = textPaint.measureText("" + (String)q.getAnswer().getPayload());
            answerMaxWidth = answerMaxWidth < width ? width : answerMaxWidth;
        }
        return answerMaxWidth;
    }

    /**
     * Empty or null text shows the count instead, for example empty text with count 3 shows "3".
     */
    private void setBlankText(TextView textView, String text, int count) {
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
        List qList = passage.getQuestions();
        int qCount = qList.size();

        LayoutInflater inflater = LayoutInflater.from(getHost().getContext());

        int placH = placeholderSpans.size();
        // Stops at the shorter of the span and question lists, so extra spans get no blank view.
        for (int i = 0; i < placH && i < qCount; ++i) {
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

            BlankQuestion q = (BlankQuestion) qList.get(i);
            TextView textView2 = (TextView) textView;
            blankViews.add(textView2);
            ((TextView)textView).setTag(q);
            setBlankText(textView2, (String)q.getAnswer().getValue(), q.getTargetKind());
        }
        // Set only after every blank exists, so focusPendingBlank can now apply a focus stored
        // earlier by onItemSelected.
        laidOut = true;

        focusPendingBlank();
    }

    private void focusPendingBlank() {
        // Called from addBlankViews and onItemSelected; it does nothing until both layout and
        // resume have happened.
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
        passage = (ReadingExercise) value;

        int questionCount = passage.getQuestions().size();
        // The lists are presized to the question count; the parser fills placeholderSpans during
        // displayWithParser below.
        placeholderSpans = new ArrayList(questionCount);
        blankViews = new ArrayList(questionCount);

        View cardView = inflater.inflate(R.layout.review_render_passage_fill_blank, container, false);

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
        // The parser reads maxContentWidth and both paddings when it builds each span, so they
        // must be set before the stem is displayed.
        Resources res = getHost().getContext().getResources();
        horizontalPadding = res.getDimensionPixelSize(R.dimen.editor_horizontal_padding);
        verticalPadding = res.getDimensionPixelSize(R.dimen.editor_vertical_paddding);

        // wait for layout time to get y offset of placeholder span.
        // create blank views after that.
        ViewTreeObserver observer = listenArticle.getViewTreeObserver();
        // Registered before the stem is displayed, so the first pre-draw after layout sees the
        // spans.
        observer.addOnPreDrawListener(new FillBlankLayoutListener(this));

        // display stem content.
        UdaApplication.getInstance().getRichTextConfig().displayWithParser(
                listenArticle,
                passage.getStem(),
                new FillBlankPlaceholderParser(this));

        return cardView;
    }

    @Override
    public void onItemSelected(PageNode node, boolean selected) {
        super.onItemSelected(node, selected);
        if (selected) {
            QuestionViewBinder.bindQuestionIndex(indexView, (CourseCardView) getItem(CourseCardView.class), node);

            ItemPage question = (ItemPage) node;
            CourseCardView q = (CourseCardView) question.getData();
            // getTargetKind() is one-based, for example 3 gives focusIndex 2.
            focusIndex = q.getTargetKind() - 1;
            focusPendingBlank();
        }
    }

    @Override
    public void pause() {
        super.pause();
        // Clears resumed so later selections do not request focus while paused.
        this.resumed = false;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }

        BlankQuestion q = (BlankQuestion) view.getTag();
        // Navigates to the sibling page for this question, e.g. 4 gives "/3".
        String index = "/" + (q.getTargetKind()-1);
        // Navigates to the sibling page for this question, for example a target kind of 4 gives
        // "/3".
        getPageNode().navigateTo(index);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming alone requests no focus; it waits for the next selection or for addBlankViews.
        this.resumed = true;
    }


}
