/*
 * Lists videos for one subject in a paged ListView and opens the native detail screen for a tapped
 * item. The subject comes from arguments or saved state and can change later through
 * onSubjectSelected. It is passed to the adapter that createAdapter builds. Subclasses override
 * createAdapter and item clicks to show other content in the same layout. Page tracking is
 * switched off for this fragment and its subclasses.
 */
package com.pelmetor.uda.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.course.Subject;
import com.pelmetor.uda.f.c.mapping.view.LessonView;
import com.pelmetor.uda.notice.BookCollection;
import com.pelmetor.uda.ui.activity.VideoDetailActivity;
import com.pelmetor.uda.ui.view.OnSubjectSelectedListener;

public class VideoListFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnSubjectSelectedListener{
	
    private int subject;
    private VideoPagedAdapter adapter;
    
	public static Fragment newInstance(int subject){
		Fragment fragment = new VideoListFragment();
		Bundle args = new Bundle();
		args.putInt("_subject", subject);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public String getPageName() {
		return "VideoListFragment";
	}
	
	@Override
	public void onSubjectSelected(Subject newSubject) {
		// Selecting the current subject again does nothing. Otherwise the adapter gets the new id
		// and is told that its data changed.
		if(newSubject.getId() != subject){
			subject = newSubject.getId();
			// adapter is null before onCreateView. In that case only the field changes, and the
			// adapter created later reads it through getSubject.
			if(adapter != null){
				adapter.setSubject(subject);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	protected VideoPagedAdapter createAdapter(){
		return new VideoAdapter(this, getSubject());
	}
	
	protected int getSubject(){
		return subject;
	}
	
	protected void openVideoDetail(int id){
		Intent it = new Intent(getActivity(), VideoDetailActivity.class);
		it.putExtra("_subject", subject);
		it.putExtra("v_id", id);
		startActivity(it);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		disableBusRegistration();
		if(savedInstanceState == null){
			// Subject 2 is used when the arguments lack the key.
			subject = getArguments().getInt("_subject", 2);
		}else{
			subject = savedInstanceState.getInt("_subject");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.video_item_list, container, false);
		// Only the plain video list sets its empty text. SpecialListFragment keeps the empty text
		// from the layout.
		if(!(this instanceof SpecialListFragment)){
			TextView emptyView = (TextView) rootView.findViewById(R.id.empty);
			emptyView.setText(R.string.no_video);
		}
		ListView list = (ListView) rootView.findViewById(R.id.content_list);
		list.setEmptyView(rootView.findViewById(R.id.empty));
		list.setOnItemClickListener(this);
		adapter = createAdapter();
		list.setAdapter(adapter);
		return rootView;
	}
	
	@Override
	public void onDestroy() {
	    // adapter stays null if no view was ever created, so the reset is guarded.
	    if(adapter != null){
	        adapter.reset();
	    }
		super.onDestroy();
	}

	@Override
    public void onItemClick(AdapterView<?> adapter, View item, int position, long id) {
		LessonView vd = (LessonView) adapter.getAdapter().getItem(position);
		if(vd != null){
			int videoId = vd.getId();
			// A BookCollection item opens by its video id instead of its own id.
			openVideoDetail(vd instanceof BookCollection ? ((BookCollection)vd).getVideoId() : videoId);
		}
    }
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("_subject", subject);
	}

}
