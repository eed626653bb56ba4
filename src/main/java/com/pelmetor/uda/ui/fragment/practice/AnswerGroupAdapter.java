/*
 * Feeds a list of answer sections to a list view, one row per section, each showing the section
 * title and a wrapping row of numbered tiles, one tile per answer record, tinted by the record's
 * status. The owning result fragment supplies the activity used for inflation and the colour
 * resources. Tapping a tile goes through AnswerItemClickListener to the fragment's openReview
 * call. setItems replaces the data and asks the list to redraw.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.graphics.drawable.GradientDrawable;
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

public class AnswerGroupAdapter extends BaseAdapter {
    /**
     * Raw list of AnswerSection objects; it is null until setItems runs, and getCount then reports
     * zero rows.
     */
    private List items;
    final PracticeResultBaseFragment fragment;

    protected AnswerGroupAdapter(PracticeResultBaseFragment fragment) {
        this.fragment = fragment;
    }

    public AnswerSection getGroup(final int i) {
        // An index at or past the end yields null, and getView then leaves the row unfilled; e.g.
        // with 3 sections, getGroup(3) returns null.
        return this.getCount()<=i ? null : (AnswerSection) items.get(i);
    }

    public void setItems(final List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(final int i) {
        return getGroup(i);
    }

    @Override
    public long getItemId(final int i) {
        return 0;
    }

    @Override
    public View getView(final int i, final View view, final ViewGroup viewGroup) {
        View ret = view;
        // A recycled row is reused as it is and only a fresh row is inflated, so everything below
        // must reset what the row showed before.
        if (ret == null) {
            ret = fragment.getActivity().getLayoutInflater().inflate(R.layout.practice_answer_group_item_for_report, viewGroup, false);
        }

        AnswerSection section = getGroup(i);
        if (section != null) {
            List<AnswerRecord> groupItems = section.getAnswers();
            TextView title = (TextView) ret.findViewById(R.id.title);
            title.setText(section.getTitle());

            WrapLayout flow = (WrapLayout) ret
                    .findViewById(R.id.item_container);
            // Drops the tiles left from the section this recycled row last showed; without it,
            // tiles would pile up on every rebind.
            flow.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(fragment
                    .getActivity());
            for (AnswerRecord j : groupItems) {
                TextView textView = (TextView) inflater.inflate(
                        R.layout.practice_answercard_item_selection, flow,
                        false);
                textView.setText(j.getIndex() + "");
                // mutate() gives this tile its own background state, so setting its colour does
                // not tint other tiles that share the same drawable. The cast assumes the tile
                // layout's background is a GradientDrawable.
                GradientDrawable drawable = (GradientDrawable)textView.getBackground().mutate();

                // Status 1, 2, 3 and 7 pick red, green, gray and yellow. Any other status keeps
                // the background colour from the tile layout.
                switch (j.getStatus()) {
                    case 1:
                        drawable.setColor(fragment.getResources().getColor(R.color.block_red));
                        break;
                    case 2:
                        drawable.setColor(fragment.getResources().getColor(R.color.block_green));
                        break;
                    case 3:
                        drawable.setColor(fragment.getResources().getColor(R.color.block_gray));
                        break;
                    case 7:
                        drawable.setColor(fragment.getResources().getColor(R.color.block_yellow));
                        break;
                }

                // The record travels in the tag so the shared listener class can tell which answer
                // was tapped.
                textView.setTag(j);
                textView.setOnClickListener(new AnswerItemClickListener(AnswerGroupAdapter.this));
                flow.addView(textView);
            }


        }


        return ret;
    }
}
