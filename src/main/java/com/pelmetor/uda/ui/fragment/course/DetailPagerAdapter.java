/*
 * Pager adapter with exactly two pages, each a list view inflated from the same layout. Page 0
 * lists the course info sections through a CourseInfoAdapter, and page 1 lists the outline through
 * a CourseDescAdapter; both adapters are created once in the constructor. Each inflated page is
 * appended to pageViews and added to the container, and destroyItem removes the view stored at the
 * page's position.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.course.CourseDetail;

import java.util.ArrayList;
import java.util.List;

public class DetailPagerAdapter extends PagerAdapter {
	final CourseDetailFragment fragment;
	/**
	 * Holds the page views in the order instantiateItem created them.
	 */
	private List pageViews = new ArrayList();
	private LayoutInflater inflater;
	private CourseDetail detail;

	private CourseInfoAdapter infoAdapter;
	private CourseDescAdapter descAdapter;

	public DetailPagerAdapter(CourseDetailFragment fragment, CourseDetail detail) {
		this.fragment = fragment;
		this.detail = detail;
		// The fragment must be attached to an activity at construction, because its inflater is
		// taken from that activity.
		inflater = fragment.getActivity().getLayoutInflater();

		infoAdapter = new CourseInfoAdapter(fragment);
		descAdapter = new CourseDescAdapter(fragment);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) pageViews.get(position));
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With a null detail the page is still added, but its list gets no adapter and stays
		// empty.
		View view = inflater.inflate(R.layout.course_detail_list, null);
		ListView courseInfoList = (ListView) view.findViewById(R.id.course_info_list);
		if (detail != null) {
			switch (position) {
			case 0:
				courseInfoList.setAdapter(infoAdapter);
				infoAdapter.setItems(detail.getCourseInfo());
				break;
			case 1:
				courseInfoList.setAdapter(descAdapter);
				descAdapter.setItems(detail.getOutline());
				break;
			default:
				break;
			}
		}
		pageViews.add(view);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself, so an identity comparison is enough.
		return arg0 == arg1;
	}
}
