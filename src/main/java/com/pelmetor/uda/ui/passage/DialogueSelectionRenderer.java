/*
 * Renders a dialogue gap as an interactive option selector. createView stores the ChoiceQuestion
 * and the inflated root in fields. initSelection then fills the UnderLinedXSelectionView with the
 * options, restores any saved choice and registers this card as its listener. Each selection
 * change calls onStatusChanged, which records the answer, refreshes the option styles and posts an
 * update.
 */
package com.pelmetor.uda.ui.passage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mf070230.be798.R;
import com.pelmetor.uda.exercise.ChoiceQuestion;
import com.pelmetor.uda.model.course.impl.answer.item.ChoiceItem;
import com.pelmetor.uda.model.answer.ChoiceOption;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.question.QuestionViewBinder;
import com.pelmetor.uda.ui.view.practice.StatusListener;
import com.pelmetor.uda.ui.view.practice.UnderLinedXSelectionView;

import java.util.List;

public class DialogueSelectionRenderer extends BaseQuestionCard implements StatusListener {
    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Object my_object) {
        model = (ChoiceQuestion) my_object;
        rootView = layoutInflater.inflate(R.layout.render_complete_dialogue_item, viewGroup, false);
        initSelection();
        return rootView;
    }

    /**
     * Each option's list position is mapped to its seq, and the option text is bound by that seq;
     * a null option list gives zero options.
     */
    private void initSelection() {
        List<ChoiceOption> my_list = model.getOptions();
        selectionView = (UnderLinedXSelectionView) rootView.findViewById(R.id.selection);
        selectionView.setDisplayMode(1);
        selectionView.setOnSelectionChangeListener(this);
        selectionView.setOptionCount(my_list == null ? 0 : my_list.size());
        int my_loop_count = my_list == null ? 0 : my_list.size();
        for (int j2 = 0; j2 < my_loop_count; j2++) {
            ChoiceOption my_option = my_list.get(j2);
            int my_seq_index = my_option.getSeq();
            selectionView.setOptionId(j2, my_seq_index);
            selectionView.bindOption(my_seq_index, my_option.getOptionText());
        }
        ChoiceItem my_answer = model.getAnswer();
        // A saved payload restores the selection and must be an Integer; getAnswer must not return
        // null.
        if (my_answer.getPayload() != null) {
            selectionView.setSelection((Integer) my_answer.getPayload());
        }
    }

    @Override // com.pelmetor.uda.ui.view.practice.StatusListener
    public void onStatusChanged(int option, boolean checked, boolean fromUser) {
        // The answer is recorded first so refresh sees the new choice when it recomputes option
        // styles, and postUpdate runs last with no delay.
        QuestionViewBinder.bindSelectionAnswer(this, selectionView, option, fromUser);
        refresh();
        postUpdate(0L);
    }

    /**
     * Recomputes the model's options and redraws the underline styles from them.
     */
    public void refresh() {
        this.model.refreshOptions();
        this.selectionView.updateLineStyles(this.model.getOptions());
    }

    private View rootView;
    private ChoiceQuestion model;
    private UnderLinedXSelectionView selectionView;
}
