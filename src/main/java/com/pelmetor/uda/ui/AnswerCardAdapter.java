/*
 * Feeds the answer card list: each row is one AnswerSection, shown as its title over a wrapping
 * row of numbered buttons, one per AnswerRecord. Buttons for records with a non-empty answer get a
 * filled background and white text, while the rest get a transparent fill with a gray outline and
 * gray text. Each button carries its record as its tag and uses the owning dialog as its click
 * listener, so AnswerCardDialog.onClick reads the tapped record from the tag. Rows are rebuilt
 * from scratch on each bind.
 */
package com.pelmetor.uda.ui;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.report.AnswerRecord;
import com.pelmetor.uda.report.AnswerSection;
import com.pelmetor.widget.WrapLayout;

import java.util.List;

class AnswerCardAdapter extends BaseAdapter {
    private List groups;
    final AnswerCardDialog dialog;

    AnswerCardAdapter(AnswerCardDialog dialog) {
        this.dialog = dialog;
    }

    public void setGroups(List groups) {
        this.groups = groups;
        // Unlike BookAdapter.setBooks, this setter notifies the list itself.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null check here because the list only asks for positions below getCount,
        // which is zero while groups is null.
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(dialog.getContext()).inflate(R.layout.practice_answer_group_item, parent, false);
        }

        convertView.setBackgroundColor(dialog.getContext().getResources().getColor(R.color.trans));

        AnswerSection section = (AnswerSection) getItem(position);
        List answers = section.getAnswers();

        ((TextView) convertView.findViewById(R.id.title)).setText(section.getTitle());

        WrapLayout container = (WrapLayout) convertView.findViewById(R.id.item_container);

        // A recycled row still holds the previous section's buttons; clearing them stops the
        // buttons from piling up.
        container.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(dialog.getContext());

        for( Object o : answers ) {

            AnswerRecord answer = (AnswerRecord) o;

            TextView view = (TextView) inflater.inflate(R.layout.practice_answercard_item_selection, container, false);
            view.setText("" + answer.getIndex());
            // mutate gives this button its own drawable state, so recoloring it does not change
            // other buttons inflated from the same background.
            GradientDrawable shape = (GradientDrawable) view.getBackground().mutate();
            if (!TextUtils.isEmpty(answer.getAnswer())) {
                shape.setColor(dialog.getContext().getResources().getColor(R.color.clickable_text_color));
                view.setTextColor(dialog.getContext().getResources().getColor(R.color.white));
            } else {
                shape.setColor(dialog.getContext().getResources().getColor(R.color.trans));
                shape.setStroke(1, dialog.getContext().getResources().getColor(R.color.block_gray));
                view.setTextColor(dialog.getContext().getResources().getColor(R.color.block_gray));
            }
            view.setTag(answer);
            view.setOnClickListener(dialog);
            container.addView(view);
        }

        return convertView;
    }
}
