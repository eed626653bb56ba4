package com.pelmetor.uda.question2;

import com.pelmetor.uda.f.c.b.question.BaseQuestion;
import com.pelmetor.uda.model.course.impl.answer.item.QuestionDetail;
import com.pelmetor.uda.model.course.impl.answer.result.TrueFalseItem;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.question.BlankFillSubjectiveView;
import com.pelmetor.uda.ui.compositionpic.CompositionAnswerHost;
import com.pelmetor.uda.ui.passage.ReviewCorrectWrongFragment;
import com.pelmetor.uda.ui.practice.NonChoiceFragment;

import org.json.JSONObject;

/**
 * Same two-state model as MarkableItem; only the pad review view differs, and there is no no-arg
 * constructor.
 */
public class MarkableTask extends BaseQuestion {

    private TrueFalseItem markResult;
    private QuestionDetail answerResult;

    public MarkableTask(JSONObject object) {
        super(object);
    }

    @Override
    public void loadContent() {
        // Module tag 1024 selects the QuestionDetail state, any other value the TrueFalseItem.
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
            // Either type is stored regardless of module tag; a non-null state of any other type
            // throws.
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
        // Falls back to the answer result only when no mark result is set; module tag is not
        // consulted here.
        return markResult == null && answerResult == null ? 0 : markResult == null ? answerResult.getSeqNum() : markResult.getSeqNum();
    }

    @Override
    public int getSeconds() {
        // Each mode reports 0 until its own state exists.
        if (getModuleTag() == 1024) {
            return answerResult == null ? 0 : answerResult.getSeconds();
        } else {
            return markResult == null ? 0 : markResult.getSeconds();
        }
    }

    @Override
    public BaseQuestionCard createView(ExerciseItem exerciseItem) {
        // Composition view when count is 11 and module tag is 1024, checked before the pad flag.
        if(exerciseItem.getCount()==11&&getModuleTag()== 1024){
            return new CompositionAnswerHost();
        }else{
            // Non-pad always gets NonChoiceFragment; pad with another module tag gets
            // ReviewCorrectWrongFragment.
            return exerciseItem.isPad() ? getModuleTag()== 1024 ? new BlankFillSubjectiveView(): new ReviewCorrectWrongFragment() : new NonChoiceFragment();
        }
    }
}
