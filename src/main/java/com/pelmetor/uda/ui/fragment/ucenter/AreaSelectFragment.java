/*
 * Lets the user pick an area one level at a time. Each instance loads the children of one parent
 * area id. Tapping an entry either opens another instance for that entry, or stores it on the
 * host's profile and moves on to school selection. The parent id travels through the arguments
 * bundle and the saved state under the same key, and all navigation goes through the
 * ProfileEditHost activity.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.notice.Area;
import com.pelmetor.uda.notice.GradeInfo;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.ui.activity.ucenter.ProfileEditHost;
import com.pelmetor.uda.ui.fragment.BaseFragment;

import java.util.concurrent.Future;

public class AreaSelectFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Creating the fragment any other way leaves the arguments null, and onCreate reads them
	 * unchecked on a first start.
	 */
	public static Fragment newInstance(int parentId) {
		Fragment fragment = new AreaSelectFragment();
		Bundle args = new Bundle();
		args.putInt("parentId", parentId);
		fragment.setArguments(args);
		return fragment;
	}

	private Future loadTask;
	private int parentId;
	AreaAdapter adapter;

	@Override
	public String getPageName() {
		return "AreaSelectFragment";
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Child-area loading starts here, after onCreate has set parentId; the future is kept so
		// onDestroy can cancel it.
		this.loadTask = new ChildAreaLoadTask(this, parentId).execute(getApp().getTaskExecutor());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backup:
				getActivity().finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		disableBusRegistration();

		if (savedInstanceState == null) {
			Bundle args = getArguments();
			this.parentId = args.getInt("parentId");
		} else {
			this.parentId = savedInstanceState.getInt("parentId");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ucenter_profile_area, container, false);
		v.findViewById(R.id.backup).setOnClickListener(this);
		ListView listView = (ListView) v.findViewById(R.id.content_list);

		// The loading view stands in while the adapter has no items.
		listView.setEmptyView(v.findViewById(R.id.loading));
		this.adapter = new AreaAdapter(this);

		listView.setAdapter(this.adapter);
		listView.setOnItemClickListener(this);

		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Only an unfinished load is cancelled, with interruption allowed, and only then is the
		// reference cleared.
		if (loadTask != null && !loadTask.isDone()) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Area area = (Area) parent.getAdapter().getItem(position);
		UserProfile2 profile = getApp().getSession();
		GradeInfo grade = profile == null ? null: profile.getGradeInfo();

		Toast t;
		// Without a grade in the app session the choice cannot be routed, so a short toast asks
		// the user to pick a grade first.
		if (grade == null) {
			t = Toast.makeText(getActivity(), "请先选择年级", Toast.LENGTH_SHORT);
			t.show();
		} else {
			// The hosting activity must implement ProfileEditHost, or this cast fails.
			ProfileEditHost host = (ProfileEditHost) getActivity();
			UserProfile2 profile2 = host.getProfile();

			// Stage id 1 stops at level-1 areas, while other stages stop only at a leaf area. For
			// example, with stage 2 a level-1 area that has children opens another
			// AreaSelectFragment, but with stage 1 the same area goes straight to school
			// selection.
			if ((grade.getStage().getId() == 1 && area.getLevel() == 1) 
					|| !area.hasChildren()) {
				profile2.setArea(area);

				host.onFragmentSwitched(SchoolSelectFragment.newInstance(grade.getStage().getId(), area.getId()), "SchoolSelectFragment");
			} else {
				host.onFragmentSwitched(AreaSelectFragment.newInstance(area.getId()), "AreaSelectFragment");
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("parentId", this.parentId);
	}
}
