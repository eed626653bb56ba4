/*
 * Adapts a raw list of ExchangeItem wagers for the challenge list, with a null list counting as no
 * rows. The item id is the wager's id, and the click path gets the wager back through getItem.
 */
package com.pelmetor.uda.ui.fragment.challenge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.rank.ExchangeItem;

import java.util.List;

/**
 * Rows of the challenge wagers: the wager's text and its U-coins.
 */
class WagerAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List wagers;

    WagerAdapter(Context context, List wagers) {
        this.inflater = LayoutInflater.from(context);
        this.wagers = wagers;
    }

    @Override
    public int getCount() {
        return wagers == null ? 0 : wagers.size();
    }

    @Override
    public ExchangeItem getItem(int position) {
        // Elements are cast to ExchangeItem, so any other element type fails here with a
        // ClassCastException.
        return (ExchangeItem) wagers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; both texts are overwritten below, so no old values
        // remain.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.challenge_wager_item, parent, false);
        }
        ExchangeItem wager = getItem(position);
        ((TextView) convertView.findViewById(R.id.text)).setText(wager.getText());
        ((TextView) convertView.findViewById(R.id.ucoin)).setText(String.valueOf(wager.getUcoin()));
        return convertView;
    }
}
