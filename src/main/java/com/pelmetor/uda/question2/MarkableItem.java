package com.pelmetor.uda.question2;

import com.pelmetor.uda.f.c.b.question.BaseQuestion;
import com.pelmetor.uda.model.course.impl.answer.item.QuestionDetail;
import com.pelmetor.uda.model.course.impl.answer.result.TrueFalseItem;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.question.BlankFillSubjectiveView;
import com.pelmetor.uda.ui.compositionpic.CompositionAnswerHost;
import com.pelmetor.uda.ui.passage.CorrectAndWrongRenderer;
import com.pelmetor.uda.ui.practice.NonChoiceFragment;

import org.json.JSONObject;

/**
 * Question that keeps one of two states: a QuestionDetail when module tag is 1024, otherwise a
 * TrueFalseItem mark result.
 */
public class MarkableItem extends BaseQuestion {

    private TrueFalseItem markResult;
    private QuestionDetail answerResult;

    public MarkableItem() {
    }

    public MarkableItem(JSONObject object) {
        super(object);
    }

    @Override
    public void loadContent() {
        // Only the state for the current module tag is created; existing state is kept.
        if (getModuleTag() == 1024) {
            if (answerResult == null) {
                answerResult = new QuestionDetail(this);
            }
        } else {
            if (markResult == null) {
                markResult = TrueFalseItem.fromItem(this);
            }
        }
    }

    @Override
    public void applyState(BaseItem state) {
        if (state != null) {
            // Either state type is accepted whatever the module tag, so getState can return null if
            // the type does not match the mode.
            if (state instanceof TrueFalseItem) {
                markResult = (TrueFalseItem) state;
                put("mark_result_local", markResult.getData());
            } else if (state instanceof QuestionDetail) {
                answerResult = (QuestionDetail) state;
                put("answer_local", answerResult.getData());
            } else {
                throw new IllegalArgumentException("The param 'feedback' is not MarkResultCommon!");
            }
        }
    }

    @Override
    public BaseItem getState() {
        return getModuleTag() == 1024 ? answerResult : markResult;
    }

    @Override
    public int getStateType() {
        return getModuleTag() == 1024 ? 19 : 18;
    }

    @Override
    public int getSeqNum() {
        // Unlike getSeconds, this ignores the module tag; the mark result wins when both are set.
        return markResult == null && answerResult == null ? 0 : markResult == null ? answerResult.getSeqNum() : markResult.getSeqNum();
    }

    @Override
    public int getSeconds() {
        if (getModuleTag() == 1024) {
            return answerResult == null ? 0 : answerResult.getSeconds();
        } else {
            return markResult == null ? 0 : markResult.getSeconds();
        }
    }

    @Override
    public BaseQuestionCard createView(ExerciseItem exerciseItem) {
        // A count of 11 with module tag 1024 takes precedence over the pad check.
        if(exerciseItem.getCount()==11&&getModuleTag()== 1024){
            return new CompositionAnswerHost();
        }else{
            // Pad with module tag 1024 uses BlankFillSubjectiveView, pad otherwise
            // CorrectAndWrongRenderer, and non-pad always NonChoiceFragment.
            return exerciseItem.isPad() ? getModuleTag()== 1024 ? new BlankFillSubjectiveView(): new CorrectAndWrongRenderer() : new NonChoiceFragment();
        }
    }
}
