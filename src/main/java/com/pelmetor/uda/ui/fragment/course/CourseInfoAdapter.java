/*
 * List adapter that shows the course info sections as rows of a rich-text title above the
 * section's rich-text content. The owning fragment supplies the context for inflating rows and the
 * rich-text renderer. setItems replaces the list and notifies observers. getView reuses rows
 * through a CourseInfoHolder kept in each row's tag, so the views are looked up only when a row is
 * first inflated.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.uda.f.course.CourseSection;
import com.pelmetor.widget.ColorBlockTextView;

import java.util.List;

public class CourseInfoAdapter extends BaseAdapter {
	final CourseDetailFragment owner;
	/**
	 * Raw list of CourseSection objects; a null list makes getCount return 0 and getItem return
	 * null.
	 */
	private List items;
	private RichTextRenderer richText;

	public CourseInfoAdapter(CourseDetailFragment fragment) {
		owner = fragment;
		// The renderer is read once from the owner's app, so the owner must be able to supply the
		// app at construction time.
		richText = owner.getApp().getRichTextConfig();
	}

	/**
	 * @param items the items to set
	 */
	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items == null ? null : (CourseSection) items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position serves as the id; -1 is returned only when no list is set.
		return items == null ? -1 : arg0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		CourseInfoHolder holder;
		if (convertView == null) {
			holder = new CourseInfoHolder(this);
			convertView = LayoutInflater.from(owner.getActivity()).inflate(
					R.layout.course_detail_list_info_item, parent, false);
			holder.titleView = (ColorBlockTextView) convertView
					.findViewById(R.id.course_info_title);
			holder.descView = (TextView) convertView
					.findViewById(R.id.course_info_desc);
			// The tag carries the holder so that recycled rows reuse their looked-up views.
			convertView.setTag(holder);
		} else {
			holder = (CourseInfoHolder) convertView.getTag();
		}

		// The list is read directly; ListView requests only positions below getCount, which is 0
		// while items is null.
		CourseSection sec = (CourseSection) items.get(pos);
		if (sec != null) {
			richText.display(holder.titleView, sec.getTitle());
			richText.display(holder.descView, sec.getContent());
		}

		return convertView;
	}

}
