/*
 * Keeps the term target text to 10 characters and the reward text to 15, and trims leading and
 * trailing spaces from both after any change.
 */
package com.pelmetor.uda.ui.fragment.plan;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class LengthLimitWatcher implements TextWatcher {
    final PlanHomeFragment host;

    LengthLimitWatcher(PlanHomeFragment host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The toasts fire when a limit is exceeded, before the text is cut back below.
        if (host.termTargetView.getText().length() > 10) {
            Toast.makeText(host.getActivity(), String.format("最多输入%d个字哟~",
                    10), Toast.LENGTH_SHORT).show();
        }
        if (host.targetRewardsView.getText().length() > 15) {
            Toast.makeText(host.getActivity(), String.format("最多输入%d个字哟~",
                    15), Toast.LENGTH_SHORT).show();
        }
        String temp = host.termTargetView.getText().toString();
        // Trimming runs before the length check, which re-reads the text afterwards.
        if (temp.startsWith(" ") || temp.endsWith(" ")) {
            host.termTargetView.setText(temp.trim());
        }
        temp = host.termTargetView.getText().toString();
        // offset counts the characters after the changed range, and the cut keeps as many inserted
        // characters as fit. Typing "XY" at 4 into a full 10-character text gives length 12 and
        // offset 12 - 4 - 2 = 6, so 0..4 plus 6..12 restores the old text. Pasting "XY" after 9
        // characters gives offset 0 and keeps "X".
        if (temp.length() > 10) {
            int offset = temp.length() - start - count;
            temp = temp.substring(0, 10 - offset) +
                    temp.substring(start + count, temp.length());
            host.termTargetView.setText(temp);
        }

        temp = host.targetRewardsView.getText().toString();
        if (temp.startsWith(" ") || temp.endsWith(" ")) {
            host.targetRewardsView.setText(temp.trim());
        }
        temp = host.targetRewardsView.getText().toString();
        // Same cut as above, with a limit of 15.
        if (temp.length() > 15) {
            int offset = temp.length() - start - count;
            temp = temp.substring(0, 15 - offset) +
                    temp.substring(start + count, temp.length());
            host.targetRewardsView.setText(temp);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
