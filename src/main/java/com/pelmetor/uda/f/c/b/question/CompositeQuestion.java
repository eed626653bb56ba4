/*
 * A question that contains child questions and acts as a non-leaf Node. Its children come from the
 * abstract loadChildList, which both loadContent and getChildren call, so each getChildren call
 * runs it again. attachAnswers walks a child list and, for each non-composite child, either takes
 * its existing state or builds a ChoiceItem, TextAnswerItem or QuestionDetail from its state type.
 * It then fills that item from the paper's "detail_questions" record with the matching id. The
 * composite keeps no answer state of its own.
 */
package com.pelmetor.uda.f.c.b.question;

import com.pelmetor.uda.course.Node;
import com.pelmetor.uda.model.answer.AnswerRecord;
import com.pelmetor.uda.model.course.impl.answer.item.ChoiceItem;
import com.pelmetor.uda.model.course.impl.answer.item.QuestionDetail;
import com.pelmetor.uda.model.course.impl.answer.item.TextAnswerItem;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.model.question.base.AnswerQuestionBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class CompositeQuestion extends BaseQuestion implements Node {

    public CompositeQuestion() {
        super();
    }

    public CompositeQuestion(JSONObject props) {
        super(props);
    }

    @Override
    public void loadContent() {
        loadChildList();
    }

    /**
     * Restores the user's answers of the leaf child questions from the
     * "detail_questions" records of the given paper.
     */
    protected void attachAnswers(CompositeQuestion paper, List questions) {
        // A null or empty list returns at once without reading the paper.
        if (questions == null || questions.isEmpty()) {
            return;
        }

        // Without "detail_questions" on the paper, answers stays null, so no child gets a restored
        // answer.
        List answers = paper.has("detail_questions") ? paper.getDetailQuestions() : null;
        int len = questions.size();
        int detailsSize = answers == null ? 0 : answers.size();
        for (int index = 0; index < len; index++) {
            BaseQuestion question = (BaseQuestion) questions.get(index);
            // Nested composites are skipped, not recursed into; their leaves need a separate call.
            if (question instanceof CompositeQuestion) {
                continue;
            }

            AnswerQuestionBase answer;
            // "answer_local" is written by a leaf's applyState. When it is present, the existing
            // state is reused and cast, so that state must be an AnswerQuestionBase.
            if (question.has("answer_local")) {
                answer = (AnswerQuestionBase) question.getState();
            } else {
                // Only state types 16, 17 and 19 get an answer item; any other type is skipped.
                switch (question.getStateType()) {
                    case 16:
                        answer = new ChoiceItem(question);
                        break;
                    case 17:
                        answer = new TextAnswerItem(question);
                        break;
                    case 19:
                        answer = new QuestionDetail(question);
                        break;
                    default:
                        continue;
                }
            }

            if (answers != null && index < len) {
                List userAnswer = answer.getChildren();
                if (userAnswer == null) {
                    userAnswer = new ArrayList();
                }

                // Only items with no saved user answer are filled, so answers that already exist
                // are left unchanged.
                if (userAnswer.isEmpty()) {
                    for (int detailIndex = 0; detailIndex < detailsSize; detailIndex++) {
                        AnswerRecord detail = (AnswerRecord) answers.get(detailIndex);
                        int answerId = answer.getId();
                        // The first record whose id equals the answer item's id is used, and the
                        // break stops the search.
                        if (answerId == detail.getId()) {
                            int answerCount = detail.getUserAnswerCount();
                            // One user answer adds that single element, and several add the whole
                            // array as one entry. For example, a count of 2 leaves userAnswer with
                            // one element, the array. A count of 0 adds nothing but still saves,
                            // sets the status and applies the state.
                            if (answerCount == 1) {
                                userAnswer.add(detail.getUserAnswerList().get(0));
                            } else if (answerCount > 1){
                                userAnswer.add(detail.getUserAnswerArray());
                            }
                            answer.saveUserAnswer(userAnswer);
                            answer.setStatus(detail.getStatus());
                            // Hands the filled item back to the child, which keeps it as its
                            // state.
                            question.applyState(answer);
                            break;
                        }
                    }
                }
            }
        }
    }

    public abstract List loadChildList();

    @Override
    public boolean hasChildren() {
        return true;
    }

    @Override
    public boolean isLeaf() {
        return false;
    }

    @Override
    public Node getParent() {
        return null;
    }

    public List getDetailQuestions() {
        return getModelList("detail_questions", AnswerRecord.class);
    }

    @Override
    public void applyState(BaseItem feedbackAttachment) {
    }

    @Override
    public BaseItem getState() {
        return null;
    }

    /**
     * Searches only the direct children by getId and returns null when none matches. Each call
     * runs loadChildList again through getChildren.
     */
    @Override
    public CourseCardView findById(int id) {
        List children = getChildren();
        CourseCardView child;
        for (int i = 0; i < children.size(); i++) {
            child = (CourseCardView) children.get(i);
            if (id == child.getId()) {
                return child;
            }
        }
        child = null;
        return child;
    }

    /**
     * A stored count under "_orig_children_count", independent of the size of getChildren.
     */
    public int getChildrenCount() {
        return getInt("_orig_children_count");
    }

    public void setChildrenCount(int count) {
        put("_orig_children_count", count);
    }

    @Override
    public int getSeconds() {
        return 0;
    }

    @Override
    public int getSeqNum() {
        return 0;
    }

    /**
     * Ignores the node; children come only from loadChildList.
     */
    @Override
    public void addChild(Node node) {

    }

    @Override
    public List getChildren() {
        return loadChildList();
    }
}
