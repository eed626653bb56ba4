/*
 * Adapts a list of CourseSummary objects to course rows for a CoursesFragment. setCourses swaps
 * the list and notifies the view. getView inflates a row only when none is recycled, and
 * initHolder then stores a CourseListHolder in the row's tag. bindItem fills each row from the
 * summary at its position. A null list counts as zero rows.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelmetor.uda.f.course.CourseSummary;

import java.util.List;

public class CourseListAdapter extends BaseAdapter {
	/**
	 * Holds CourseSummary items and may be null until setCourses is called.
	 */
	private List courses;

	private DisplayImageOptions imageOptions;

	final CoursesFragment outer;

	public CourseListAdapter(CoursesFragment fragment) {
		super();
		this.outer = fragment;
		// Copies the app image options and shows default_img while loading, on failure and for an
		// empty URI.
		imageOptions = new DisplayImageOptions.Builder()
				.cloneFrom(fragment.getApp().getImageOptions())
				.showImageOnLoading(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.build();
	}

	/**
	 * Looks each child view up once and keeps it in the row's tag, so binding a recycled row needs
	 * no further findViewById calls.
	 */
	public void initHolder(int position, View view) {
		CourseListHolder holder = new CourseListHolder(this);
		holder.cover = (ImageView) view.findViewById(R.id.course_cover);
		holder.learningUsers = (TextView) view
				.findViewById(R.id.course_learning_users);
		holder.progress = (ProgressBar) view.findViewById(R.id.course_progress);
		holder.subtitle = (TextView) view.findViewById(R.id.subtitle);
		holder.title = (TextView) view.findViewById(R.id.title);
		holder.guideStart = (TextView) view.findViewById(R.id.course_guide_start);
		view.setTag(holder);
	}

	@Override
	public int getCount() {
		return this.courses == null ? 0 : this.courses.size();
	}

	@Override
	public Object getItem(int position) {
		return this.courses == null ? null : this.courses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, or -1 when no list is set.
		return this.courses == null ? -1 : position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View convertView = view;
		// Only a brand-new row is inflated and given a holder. A recycled row already carries its
		// holder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(outer.getActivity()).inflate(
					R.layout.course_list_item, parent, false);
			this.initHolder(position, convertView);
		}

		this.bindItem(position, convertView);

		return convertView;
	}

	public void setCourses(List courses) {
		this.courses = courses;
		this.notifyDataSetChanged();
	}

	public void bindItem(int position, View view) {
		CourseListHolder holder = (CourseListHolder) view.getTag();
		// A missing list, a position past the end or a null entry leaves the row untouched.
		if (this.courses != null && position < this.courses.size()) {
			CourseSummary course = (CourseSummary) this.courses
					.get(position);
			if (course != null) {
				holder.learningUsers.setText(String.format(outer.getString(
						R.string.course_learning_user),
						new Object[] { Integer.valueOf(course.getLearningUsers()) }));
				holder.progress.setProgress(course.getProgress());
				holder.title.setText(course.getTitle());
				holder.subtitle.setText(course.getSubtitle());
				outer.getApp().getImageLoader().displayImage(course.getCover(), holder.cover, imageOptions);
				// Only the first row shows the start guide. The explicit GONE for every other row
				// matters because a recycled first row would otherwise keep it visible.
				if(position==0){
					holder.guideStart.setVisibility(View.VISIBLE);
				}else{
					holder.guideStart.setVisibility(View.GONE);
				}
				
			}
		}
	}
}
