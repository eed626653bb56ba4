/*
 * Binds a list of UserRank entries to challenge_rank_item rows, reusing recycled rows and loading
 * each avatar through the app's image loader; a null list gives an empty board.
 */
package com.pelmetor.uda.ui.activity.challenge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.rank.UserRank;

import java.util.List;

/**
 * Ranking rows: place, avatar, name, school and U-coins.
 */
class RankAdapter extends BaseAdapter {
    final RankActivity activity;
    /**
     * Raw list of UserRank objects, cast on each access; null means nothing to show.
     */
    final List ranks;

    RankAdapter(RankActivity activity, List ranks) {
        this.activity = activity;
        this.ranks = ranks;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the activity's loading view stays visible.
        return ranks == null ? 0 : ranks.size();
    }

    @Override
    public Object getItem(int position) {
        return ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the users' ids, not their positions.
        return ((UserRank) getItem(position)).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.challenge_rank_item, parent, false);
        }
        // Every field is set on each call because a recycled row still holds the previous user's
        // values; the coin count gets a "u" suffix, so 120 shows as "120u".
        UserRank rank = (UserRank) getItem(position);
        ((TextView) convertView.findViewById(R.id.rank)).setText(String.valueOf(rank.getRank()));
        activity.getApp().getImageLoader().displayImage(rank.getAvatar(), (ImageView) convertView.findViewById(R.id.avatar));
        ((TextView) convertView.findViewById(R.id.name)).setText(rank.getName());
        ((TextView) convertView.findViewById(R.id.school)).setText(rank.getSchool());
        ((TextView) convertView.findViewById(R.id.ucoin)).setText(rank.getUcoins() + "u");
        return convertView;
    }
}
