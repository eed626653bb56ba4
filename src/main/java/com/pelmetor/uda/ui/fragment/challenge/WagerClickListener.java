/*
 * Looks up the tapped row's item through the adapter view, which asks WagerAdapter.getItem, and
 * passes that wager to the owner's startChallenge.
 */
package com.pelmetor.uda.ui.fragment.challenge;

import android.view.View;
import android.widget.AdapterView;

import com.pelmetor.uda.f.rank.ExchangeItem;

/**
 * A tap on a wager starts the challenge with it.
 */
class WagerClickListener implements AdapterView.OnItemClickListener {

    final ChallengeHomeFragment owner;

    WagerClickListener(ChallengeHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.startChallenge((ExchangeItem) parent.getItemAtPosition(position));
    }
}
