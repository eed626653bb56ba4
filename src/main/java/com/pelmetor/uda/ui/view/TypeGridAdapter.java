/*
 * Fills CollectKindPopup's grid with exactly two cells, whose item and id are their own index.
 * Each cell is labelled through CollectKindPopup.getTypeName and coloured by whether it matches
 * the popup's selectedType.
 */
package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf070230.be798.R;

class TypeGridAdapter extends BaseAdapter {

    final CollectKindPopup popup;

    TypeGridAdapter(CollectKindPopup popup) {
        this.popup = popup;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object getItem(int i) {
        // The boxed index is the type value that onItemClick reads back.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater factory = (LayoutInflater) popup.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = factory.inflate(R.layout.subject_select_list_item_for_wrong_list, viewGroup, false);
        }

        TextView textView = (TextView) view.findViewById(R.id.subject_text);
        int type = (Integer)getItem(i);
        textView.setText(CollectKindPopup.getTypeName(type));

        // Example: with selectedType 1, the second cell gets the clickable colour and the first
        // gets the plain one.
        if (type == popup.selectedType) {
            textView.setTextColor(popup.context.getResources().getColor(R.color.clickable_text_color));
        } else {
            textView.setTextColor(popup.context.getResources().getColor(R.color.functional_text_color));
        }

        return view;
    }

}
