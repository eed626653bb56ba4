/*
 * Builds one rich-text review card for a single blank. It shows the stem, then the user's answer
 * and the comma-joined correct answers when the state is a text answer, then optional analysis,
 * key points and a star difficulty row. Each section is appended through the shared renderer's
 * join, which takes both plain strings and JSON node strings, so sections always appear in this
 * fixed order. The finished sequence is shown once in the layout's analysis TextView.
 */
package com.pelmetor.uda.ui.passage;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.model.answer.NamedItem;
import com.pelmetor.uda.model.course.impl.answer.item.TextAnswerItem;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.ui.question.BaseQuestionCard;

import java.util.List;

/**
 * Card that shows one blank's result: stem, user and correct answers, analysis, key points and
 * difficulty as joined rich text.
 */
public class AnalysisRenderer extends BaseQuestionCard {
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Object value) {
        // The value must be a CourseCardView, or this cast throws ClassCastException.
        CourseCardView info = (CourseCardView) value;

        View cardView = inflater.inflate(R.layout.review_render_passage_item_fill_blank, container, false);
        TextView analyzeView = (TextView) cardView.findViewById(R.id.analysis);
        RichTextRenderer rich = UdaApplication.getInstance().getRichTextConfig();

        CharSequence groupStem = info.getStem();
        // The stem ends with a newline and a 6-unit line space, so the answer rows need no leading
        // break of their own.
        CharSequence sb = rich.join("", groupStem,
                "{\"type\":\"newline\"}",
                "{\"type\":\"linespace\",\"space\":6}");

        /*
         * user answer
         */
        BaseItem answerItem = info.getState();
        // Only a TextAnswerItem state adds the two answer rows; a null state or any other item
        // type goes straight to the analysis.
        if (answerItem != null) {
            if (answerItem instanceof TextAnswerItem) {
                TextAnswerItem textItem = (TextAnswerItem) answerItem;
                String correctAnsString = "";

                String ans = ((String)textItem.getPayload());
                if (TextUtils.isEmpty(ans)) {
                    // A null or empty payload becomes a single space, so the colored answer node
                    // always carries at least one character.
                    ans = " ";
                }

                List<String> correctAnswers = textItem.getOriginAnswers();
                if (correctAnswers != null && !correctAnswers.isEmpty()) {
                    for (String corAns : correctAnswers) {
                        // Joins entries with ", ", for example ["a", "b", "c"] gives "a, b, c"; a
                        // null or empty list leaves the string empty.
                        correctAnsString = !TextUtils.isEmpty(correctAnsString) ? correctAnsString + ", " + corAns : corAns;
                    }
                }

                String ansColor = "#33aa77";
                // A disabled item shows its answer in #ff6688; an enabled one uses #33aa77, the
                // same color as the correct answer.
                if (!textItem.isEnabled()) {
                    ansColor = "#ff6688";
                }

                // User-answer row: a grey size-13 label, the colored answer, two spaces, then a
                // break so the correct-answer row starts on its own line.
                sb = rich.join(sb,
                        String.format("{\"type\":\"text\",\"text\":\"%s\",\"formats\":[\"color:#aaaaaa\", \"size: 13\"]}", "你的答案："),
                        String.format("{\"type\":\"text\",\"text\":\"%s\",\"formats\":[\"color:%s\"]}", ans, ansColor),
                        "  ",
                        "",
                        "{\"type\":\"newline\"}",
                        "{\"type\":\"linespace\",\"space\":6}");

                // The correct-answer row has no trailing break; the analysis section below
                // supplies its own leading newline.
                sb = rich.join(sb,
                        String.format("{\"type\":\"text\",\"text\":\"%s\",\"formats\":[\"color:#aaaaaa\", \"size: 13\"]}", "正确答案："),
                        String.format("{\"type\":\"text\",\"text\":\"%s\",\"formats\":[\"color:%s\"]}", correctAnsString, "#33aa77"),
                        "  ",
                        "");
            }
        }

        /*
         * analysis
         */
        CharSequence ca = rich.parseString(info.getAnalysis());
        // Analysis section is added only when the parsed analysis is not empty.
        if (!TextUtils.isEmpty(ca)) {
            // Analysis layout: a break, a line space and the grey label, then another newline, so
            // the parsed analysis starts on its own line.
            sb = rich.join(sb,
                    "{\"type\":\"newline\"}", "{\"type\":\"linespace\",\"space\":6}",
                    String.format("{\"type\":\"text\",\"text\":\"%s\",\"formats\":[\"color:#aaaaaa\", \"size: 13\"]}", "解析："),
                    "{\"type\":\"newline\"}", ca);
        }

        /*
         * key points...
         */
        List<NamedItem> keyPoints = info.getKnowledgePoints();
        // A null or empty key-point list adds no section at all.
        if (keyPoints != null && !keyPoints.isEmpty()) {
            StringBuilder kpStr = new StringBuilder();
            for (NamedItem kp : keyPoints) {
                // Every name is followed by one space, so the names "A" and "B" give "A B ".
                kpStr.append(kp.getName() + " ");
            }

            sb = rich.join(sb,
                    "{\"type\":\"newline\"}", "{\"type\":\"linespace\",\"space\":6}",
                    String.format("{\"type\":\"text\",\"text\":\"%s\",\"formats\":[\"color:#aaaaaa\", \"size: 13\"]}", "考点："),
                    kpStr.toString());
        }

        /*
         * difficulties
         */
        int qDiff = info.getDifficulty();
        // A difficulty of zero omits the row; otherwise it gives the star count, for example 3
        // draws three ic_star_tiny icons with a gap of 4.
        if (qDiff != 0) {
            sb = rich.join(sb,
                    "{\"type\":\"newline\"}", "{\"type\":\"linespace\",\"space\":6}",
                    String.format("{\"type\":\"text\",\"text\":\"%s\",\"formats\":[\"color:#aaaaaa\", \"size: 13\"]}", "难度级别："),
                    String.format("{\"type\":\"drawable\",\"drawable\":%d,\"gap\":%d,\"count\":%d}", R.drawable.ic_star_tiny, 4, qDiff));
        }

        // Display happens once, with every appended section already joined.
        rich.display(analyzeView, sb);

        return cardView;
    }
}
