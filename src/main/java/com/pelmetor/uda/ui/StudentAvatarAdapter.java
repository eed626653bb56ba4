/*
 * Grid adapter over the AvatarPicker's items list. For each cell it inflates or reuses a view,
 * loads the student's avatar with the panel's header options, and shows an optional frame image
 * with the default options. An unset items list counts as empty.
 */
package com.pelmetor.uda.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.notice.ActiveStudent;

class StudentAvatarAdapter extends BaseAdapter {
	
	final AvatarPicker panel;
	
	StudentAvatarAdapter(AvatarPicker panel) {
		super();
		this.panel = panel;
	}

	@Override
	public int getCount() {
		return panel.items == null ? 0 : panel.items.size();
	}

	@Override
	public Object getItem(int position) {
		return panel.items == null ? null : panel.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(panel.context).inflate(R.layout.ssp_active_student_item, parent, false);
		}

		// Items must be ActiveStudent instances. getItem returns null only when items is unset,
		// and then getCount is 0, so no cell is requested.
		ActiveStudent student = (ActiveStudent) getItem(position);
		ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
		UdaApplication.getInstance().getImageLoader().displayImage(student.getAvatar(), avatar, panel.headerOptions);
		
		ImageView avatarFrame = (ImageView) convertView.findViewById(R.id.avatar_frame);
		
		// A recycled view may keep VISIBLE from an earlier row, so it is set back to
		// hidden when there is no frame.
		if (!TextUtils.isEmpty(student.getAvatarFrame())) {
			avatarFrame.setVisibility(View.VISIBLE);
			UdaApplication.getInstance().getImageLoader().displayImage(student.getAvatarFrame(), avatarFrame, panel.defaultOptions);
		} else {
			// The old image is cleared as well, so a reused cell does not keep another student's
			// frame.
			avatarFrame.setImageDrawable(null);
			avatarFrame.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

}
