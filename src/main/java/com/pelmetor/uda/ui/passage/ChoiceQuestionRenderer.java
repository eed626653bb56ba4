/*
 * Fills a choice-question card from a BaseQuestion through hooks inherited from
 * ChoiceSolutionRenderer. Source and body come first. The options are then flagged with the
 * original answer and rendered with the user's pick, followed by solution, related knowledge and
 * stars. The value must be both a BaseQuestion and a Node, because it is cast to each.
 */
package com.pelmetor.uda.ui.passage;

import com.pelmetor.uda.course.Node;
import com.pelmetor.uda.model.answer.ChoiceOption;
import com.pelmetor.uda.model.course.impl.answer.item.ChoiceItem;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.f.c.b.question.BaseQuestion;
import com.pelmetor.uda.ui.question.QuestionViewBinder;
import com.pelmetor.uda.util.AppUtils;

import java.util.Iterator;
import java.util.List;

public class ChoiceQuestionRenderer extends ChoiceSolutionRenderer {
    @Override
    protected void bindData(Object value) {
        BaseQuestion question = (BaseQuestion) value;

        // Only the first origin is used as the source; firstOrNull covers an empty list.
        String source = (String) AppUtils.firstOrNull(question.getOrigins());
        setSource(source);

        String body = null;
        // A parent's kind name, when present, is used as the body in place of the question's own.
        Node parent = ((Node) value).getParent();
        if (parent != null) {
            // A non-null parent must be a CourseCardView; its kind name wins unless it is null.
            body = ((CourseCardView) parent).getKindName();
        }
        if (body == null) {
            body = question.getKindName();
        }
        setBody(QuestionViewBinder.appendHint(body, question.getStem()));

        List answers = question.getAnswers();
        // Only a null answer list takes this branch; an empty list goes to the else branch and
        // renders no options.
        if (answers == null) {
            hideOptions();
            showEmptyAnswer();
        } else {
            BaseItem state = question.getState();
            // Any state other than a ChoiceItem leaves the options unrendered and the answer
            // letters unset.
            if (state instanceof ChoiceItem) {
                ChoiceItem cs = (ChoiceItem) state;
                Integer extra = (Integer) cs.getOriginAnswer();
                // A null original answer becomes 0, and 0 flags no option as correct.
                int ansChoice = extra == null ? 0 : extra;
                if (ansChoice != 0) {
                    List answerList = question.getAnswers();
                    if (answerList != null) {
                        for (Iterator it = answerList.iterator(); it.hasNext(); ) {
                            ChoiceOption item = (ChoiceOption) it.next();
                            // The first option whose seq equals the original answer is flagged and
                            // the loop stops, for example ansChoice 2 flags the option with seq 2.
                            if (ansChoice == item.getSeq()) {
                                item.setAnswer(true);
                                break;
                            }
                        }
                    }
                }

                Integer answerRes = (Integer) cs.getPayload();
                // A null or negative payload is passed as -1, so every missing or negative pick
                // reaches renderOptions as the same value.
                if (answerRes == null || answerRes < 0) {
                    renderOptions(question.getAnswers(), -1);
                } else {
                    renderOptions(question.getAnswers(), answerRes);
                }

                setAnswerLetters(question.getAnswers());
            }
        }

        // The gap is hidden on every path, including when the answer list is null.
        hideOptionGap();

        renderSolution(question.getSolutions(), question.getAnalysis(), question.getKnowledgePoints());

        // Only null shows the no-detail view; an empty list still goes to setKeyPoints.
        if (question.getRelatedKnowledges() == null) {
            showNoDetail();
        } else {
            setKeyPoints(question.getRelatedKnowledges());
        }
        // A difficulty of zero hides the stars; otherwise it gives the number of stars.
        if (question.getDifficulty() == 0) {
            hideStars();
        } else {
            setStars(question.getDifficulty());
        }
    }
}
