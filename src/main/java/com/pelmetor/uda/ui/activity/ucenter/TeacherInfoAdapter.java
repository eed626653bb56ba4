/*
 * Reads activity.userProfile on every call, so the row count and text follow that field; while it
 * is null the tab has no rows.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf070230.be798.R;

/**
 * The teacher's introduction tab of ProfileAndQAActivity: one row with the teacher's signature.
 * Its item is null, so a click on it opens nothing.
 */
class TeacherInfoAdapter extends BaseAdapter {

    final ProfileAndQAActivity activity;

    TeacherInfoAdapter(ProfileAndQAActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // One row once a profile is present, none before.
        return activity.userProfile == null ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // There is no item object, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.ucenter_teacher_introduction, parent, false);
        }
        TextView content = (TextView) convertView.findViewById(R.id.content);
        // With no profile the text is cleared, so a recycled row shows nothing stale.
        content.setText(activity.userProfile == null ? null : activity.userProfile.getSignature());
        return convertView;
    }
}
