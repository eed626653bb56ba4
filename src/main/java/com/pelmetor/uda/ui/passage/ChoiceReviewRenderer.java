/*
 * Builds a read-only review of a choice question in a single TextView. createView inflates the
 * layout, casts the object to BaseQuestion and grows one CharSequence through repeated
 * RichTextRenderer.join calls, each adding JSON element strings or already rendered text. Sections
 * whose data is missing are skipped, and the result is displayed once into the analysis view.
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
import com.pelmetor.uda.model.course.impl.answer.item.TextAnswerItem;
import com.pelmetor.uda.model.answer.NamedItem;
import com.pelmetor.uda.f.c.b.question.BaseQuestion;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.ui.question.BaseQuestionCard;

import java.util.List;

/**
 * Review card for a choice question. It builds one rich-text block from the stem, the user's and
 * correct answers, the analysis, key points and difficulty, each separated by a newline and a
 * 6-unit line space.
 */
public class ChoiceReviewRenderer extends BaseQuestionCard {
    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Object object) {
        View my_view = layoutInflater.inflate(R.layout.review_render_choice, viewGroup, false);
        BaseQuestion choiceQuestion = (BaseQuestion) object;
        TextView analysisView = (TextView) my_view.findViewById(R.id.analysis);

        // The same application-wide renderer is used for every join and for the final display.
        RichTextRenderer richTextConfig = UdaApplication.getInstance().getRichTextConfig();

        // stem
        CharSequence stringBuilder = richTextConfig.join("", choiceQuestion.getStem(), "{\"type\":\"newline\"}",
                "{\"type\":\"linespace\",\"space\":" + 6 + "}");

        // 用户答案
        BaseItem baseAnswerItem = choiceQuestion.getState();
        // The two answer rows appear only when the state is a TextAnswerItem; a null state or any
        // other item type skips straight to the analysis.
        if (baseAnswerItem != null && (baseAnswerItem instanceof TextAnswerItem)) {
            TextAnswerItem my_answer = (TextAnswerItem) baseAnswerItem;
            // Both the original answer and the payload are cast to String, so any other type here
            // throws ClassCastException.
            CharSequence correct = (String) my_answer.getOriginAnswer();
            String item = (String) my_answer.getPayload();
            // A null or empty payload becomes one space; %s would otherwise print a null payload
            // as the word null.
            if (TextUtils.isEmpty(item)) {
                item = " ";
            }
            CharSequence userAnswer = "\u4f60\u7684\u7b54\u6848\uff1a";
            // The user's answer is colored by isEnabled(): true gives the same color used for the
            // correct answer below, and false gives a second color.
            String right = "#" + (my_answer.isEnabled() ? "33aa77" : "ff6688");
            CharSequence userAnswer2 = "\u6b63\u786e\u7b54\u6848\uff1a";

            // Each row is a label element, a colored value element, then two spaces and an empty
            // piece. The user row ends with a newline and a 6-unit line space, but the correct row
            // does not, because every later section begins with its own newline.
            stringBuilder = richTextConfig.join(stringBuilder,
                    String.format("{\"type\":\"text\",\"text\":\"%s\",\"formats\":[\"color:#aaaaaa\", \"size: 13\"]}", new Object[]{userAnswer}),
                    String.format("{\"type\":\"text\",\"text\":\"%s\",\"formats\":[\"color:%s\"]}", new Object[]{item, right})
                            , "  ", "", "{\"type\":\"newline\"}",
                    "{\"type\":\"linespace\",\"space\":" + 6 + "}");

            stringBuilder = richTextConfig.join(stringBuilder,
                    String.format("{\"type\":\"text\",\"text\":\"%s\",\"formats\":[\"color:#aaaaaa\", \"size: 13\"]}", new Object[]{userAnswer2}),
                    String.format("{\"type\":\"text\",\"text\":\"%s\",\"formats\":[\"color:%s\"]}", new Object[]{correct, "#33aa77"})
                            , "  ", "");
        }

        // 解析
        CharSequence analysisString = richTextConfig.parseString(choiceQuestion.getAnalysis());
        // The analysis is rendered first and tested as text, so an analysis that renders to
        // nothing adds neither label nor spacing.
        if (!TextUtils.isEmpty(analysisString)) {
            CharSequence analysisResult = "\u89e3\u6790\uff1a";
            stringBuilder = richTextConfig.join(stringBuilder, "{\"type\":\"newline\"}",
                    "{\"type\":\"linespace\",\"space\":" + 6 + "}",
                    String.format("{\"type\":\"text\",\"text\":\"%s\",\"formats\":[\"color:#aaaaaa\", \"size: 13\"]}", new Object[]{analysisResult}),
                    "{\"type\":\"newline\"}", analysisString);
        }

        // 考点
        List<NamedItem> my_required_knowledges = choiceQuestion.getKnowledgePoints();
        if (!(my_required_knowledges == null || my_required_knowledges.isEmpty())) {
            StringBuilder keyBuilder = new StringBuilder();
            for (NamedItem item : my_required_knowledges) {
                // Each name is followed by one space, so names A and B give the plain text "A B "
                // after the label.
                keyBuilder.append(item.getName() + " ");
            }
            stringBuilder = richTextConfig.join(stringBuilder, "{\"type\":\"newline\"}",
                    "{\"type\":\"linespace\",\"space\":" + 6 + "}",
                    String.format("{\"type\":\"text\",\"text\":\"%s\",\"formats\":[\"color:#aaaaaa\", \"size: 13\"]}", new Object[]{"\u8003\u70b9\uff1a"}),
                    keyBuilder.toString());
        }

        // 难度级别
        if (choiceQuestion.getDifficulty() != 0) {
            // Difficulty is drawn as that many copies of the tiny star with a gap of 4. For
            // example, a difficulty of 3 gives three stars.
            int i = R.drawable.ic_star_tiny;
            stringBuilder = richTextConfig.join(stringBuilder, "{\"type\":\"newline\"}",
                    "{\"type\":\"linespace\",\"space\":" + 6 + "}",
                    String.format("{\"type\":\"text\",\"text\":\"%s\",\"formats\":[\"color:#aaaaaa\", \"size: 13\"]}", new Object[]{"\u96be\u5ea6\u7ea7\u522b\uff1a"}),
                    String.format("{\"type\":\"drawable\",\"drawable\":%d,\"gap\":%d,\"count\":%d}", new Object[]{Integer.valueOf(i), Integer.valueOf(4), Integer.valueOf(choiceQuestion.getDifficulty())})
            );
        }

        // Only this call reaches the view; every step above just returns a new joined sequence.
        richTextConfig.display(analysisView, stringBuilder);
        return my_view;
    }
}
