/*
 * Adapts a list of ModuleSummary objects to rows with a title, percent progress, a done icon, a
 * lock icon and a current icon. Each row reuses a ModuleHolder kept in its tag. A module is marked
 * current when it is unlocked and the next one is locked, or when it is the last module, is
 * unlocked and is below 100 percent. Text is gray for locked modules, blue for the current one and
 * the main color otherwise.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.course.ModuleSummary;

import java.util.List;

public class ModuleListAdapter extends BaseAdapter {
	List modules;

	final CourseModuleFragment fragment;

	protected ModuleListAdapter(CourseModuleFragment f) {
		super();
		this.fragment = f;
	}

	@Override
	public int getCount() {
		return this.modules == null ? 0 : this.modules.size();
	}

	@Override
	public Object getItem(int i) {
		return this.modules == null ? null : (ModuleSummary) this.modules
				.get(i);
	}

	@Override
	public long getItemId(int position) {
		return this.modules == null ? -1 : ((long) position);
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		ModuleHolder holder = null;
		if (convertView == null) {
			holder = new ModuleHolder(this);
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.course_module_list_item, parent, false);

			holder.titleText = (TextView) convertView
					.findViewById(R.id.course_module_title);
			holder.doneIcon = (ImageView) convertView
					.findViewById(R.id.course_module_done);
			holder.lockIcon = (ImageView) convertView
					.findViewById(R.id.course_module_lock);
			holder.currentIcon = (ImageView) convertView
					.findViewById(R.id.course_module_current);
			holder.progressText = (TextView) convertView
					.findViewById(R.id.course_module_progress);

			convertView.setTag(holder);
		} else {
			holder = (ModuleHolder) convertView.getTag();
		}

		// Reads the list without a null check and relies on getCount returning 0 when no list is
		// set.
		ModuleSummary md = (ModuleSummary) modules.get(i);
		if (md != null) {
			boolean showCurrent = false;
			int progress = md.getProgress();
			// Every row except the last compares itself with the next one. For [unlocked,
			// unlocked, locked], row 1 is current because row 2 is locked, while row 0 is not
			// because row 1 is unlocked.
			if (i < this.getCount() - 1) {
				ModuleSummary nextMolder = (ModuleSummary) modules.get(i + 1);
				if (!md.isLocked() && nextMolder.isLocked()) {
					holder.currentIcon.setVisibility(View.VISIBLE);
					showCurrent = true;
				} else {
					holder.currentIcon.setVisibility(View.GONE);
				}
			} else if (i == this.getCount() - 1) {
				if (!md.isLocked() && progress < 100) {
					holder.currentIcon.setVisibility(View.VISIBLE);
					showCurrent = true;
				} else {
					holder.currentIcon.setVisibility(View.GONE);
				}
			}

			holder.titleText.setText(md.getTitle());
			holder.progressText.setText(md.getProgress() + "%");
			if (md.isLocked()) {
				holder.lockIcon.setVisibility(View.VISIBLE);
				holder.titleText.setTextColor(fragment.getResources().getColor(R.color.text_gray));
				holder.progressText.setTextColor(fragment.getResources().getColor(R.color.text_gray));
			} else {
				holder.lockIcon.setVisibility(View.GONE);
				if (showCurrent) {
					holder.titleText.setTextColor(fragment.getResources().getColor(R.color.blue_deep_common));
					holder.progressText.setTextColor(fragment.getResources().getColor(R.color.blue_deep_common));

				}else{
					holder.titleText.setTextColor(fragment.getResources().getColor(R.color.main_text_color));
					holder.progressText.setTextColor(fragment.getResources().getColor(R.color.main_text_color));
				}
			}

			// Only a progress of exactly 100 swaps the percentage text for the done icon.
			if (progress == 100) {
				holder.doneIcon.setVisibility(View.VISIBLE);
				holder.progressText.setVisibility(View.GONE);
			} else {
				holder.doneIcon.setVisibility(View.GONE);
				holder.progressText.setVisibility(View.VISIBLE);
			}
		} else {
			// A null module is shown as a locked, untitled row at 0%.
			holder.titleText.setText("");
			holder.doneIcon.setVisibility(View.GONE);
			holder.lockIcon.setVisibility(View.VISIBLE);
			holder.currentIcon.setVisibility(View.GONE);
			holder.progressText.setText("0%");
		}

		return convertView;
	}

	public void setModules(List modules) {
		this.modules = modules;
		this.notifyDataSetChanged();
	}
}
