/*
 * Renders a read-only review of a dialogue gap question. createView builds an optional labeled
 * analysis block into the analysis view. initSelection then fills the UnderLinedXSelectionView
 * with the options, the answer id and the saved choice. No selection listener is registered here,
 * so the view only shows state and nothing is written back.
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
import com.pelmetor.uda.exercise.ChoiceQuestion;
import com.pelmetor.uda.model.course.impl.answer.item.ChoiceItem;
import com.pelmetor.uda.model.answer.ChoiceOption;
import com.pelmetor.uda.ui.question.BaseQuestionCard;
import com.pelmetor.uda.ui.view.practice.UnderLinedXSelectionView;

import java.util.List;

public class PassageDialogueReviewRenderer extends BaseQuestionCard {
    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Object object) {
        model = (ChoiceQuestion) object;
        rootView = layoutInflater.inflate(R.layout.review_render_passage_item_complete_dialogue, viewGroup, false);
        TextView analysisView = (TextView) rootView.findViewById(R.id.analysis);

        RichTextRenderer richTextConfig = UdaApplication.getInstance().getRichTextConfig();
        CharSequence analysisString = richTextConfig.parseString(model.getAnalysis());
        CharSequence stringBuilder = "";
        // When the analysis yields no text, an empty sequence is displayed, so no label appears.
        if (!TextUtils.isEmpty(analysisString)) {
            CharSequence charSequence = "\u89e3\u6790\uff1a";
            // The block starts with a newline and a 6-unit line space, followed by the label
            // element, another newline and the rendered analysis.
            stringBuilder = richTextConfig.join("", "{\"type\":\"newline\"}", "{\"type\":\"linespace\",\"space\":6}",
                    String.format("{\"type\":\"text\",\"text\":\"%s\",\"formats\":[\"color:#aaaaaa\", \"size: 13\"]}", charSequence),
                    "{\"type\":\"newline\"}", analysisString);
        }
        richTextConfig.display(analysisView, stringBuilder);

        initSelection();
        return rootView;
    }

    private void initSelection() {
        List<ChoiceOption> my_list = model.getOptions();
        selectionView = (UnderLinedXSelectionView) rootView.findViewById(R.id.selection);
        selectionView.setDisplayMode(2);
        // A null option list gives zero options and no bound rows.
        selectionView.setOptionCount(my_list == null ? 0 : my_list.size());
        int my_loop_count = my_list == null ? 0 : my_list.size();
        for (int j2 = 0; j2 < my_loop_count; j2++) {
            ChoiceOption my_option = my_list.get(j2);
            int my_seq_index = my_option.getSeq();
            selectionView.setOptionId(j2, my_seq_index);
            selectionView.bindOption(my_seq_index, my_option.getOptionText());
            // setAnswerId receives the same answer count on every pass, so it is applied once per
            // option and not at all when there are no options.
            selectionView.setAnswerId(model.getAnswerCount());
        }
        ChoiceItem my_answer = model.getAnswer();
        // The saved payload, when present, must be an Integer and becomes the shown selection;
        // getAnswer must not return null.
        if (my_answer.getPayload() != null) {
            selectionView.setSelection((Integer) my_answer.getPayload());
        }
    }

    private View rootView;
    private ChoiceQuestion model;
    private UnderLinedXSelectionView selectionView;
}
