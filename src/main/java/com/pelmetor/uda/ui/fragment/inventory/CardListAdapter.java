/*
 * Renders the list fragment's items as flash card rows. It reads the fragment's field on every
 * call, so a refresh needs only setItems followed by notifyDataSetChanged. Rows are recycled
 * through convertView, and each shows a shortened title and a status name whose color depends on
 * the status value.
 */
package com.pelmetor.uda.ui.fragment.inventory;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.mastery.FlashCard;

class CardListAdapter extends BaseAdapter {
     final InventoryListFragment fragment;

    CardListAdapter(InventoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows.
        return (fragment.items == null || fragment.items.size() == 0) ? 0 : fragment.items.size();
    }

    @Override
    public Object getItem(int position) {
        return (fragment.items == null || fragment.items.size() == 0) ? null : fragment.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.inventory_cards_item,
                    parent, false);
        }
        FlashCard item = (FlashCard) getItem(position);
        if (item == null) {
            // With no item the method returns null instead of the recycled row.
            convertView = null;
        } else {
            TextView titleView = (TextView) convertView.findViewById(R.id.title);
            String title = item.getTitle();
            // Titles longer than 16 characters keep their first 13 characters plus three dots, so
            // a 20-character title is shown as 16 characters in total.
            if (title.length() > 16) {
                title = TextUtils.substring(title, 0, 13) + "...";
            }
            titleView.setText(title);
            TextView statusView = (TextView) convertView.findViewById(R.id.familiarity);
            statusView .setText(item.getStatusName());
            // Status 1 uses the clickable text color resource, and any other status gets the fixed
            // ARGB color literal.
            statusView.setTextColor(item.getStatus() == 1 ?
                    fragment.getResources().getColor(R.color.clickable_text_color) : 0xfff8aabd);
        }
        return convertView;
    }
}
