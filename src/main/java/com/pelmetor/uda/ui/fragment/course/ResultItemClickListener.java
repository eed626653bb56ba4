/*
 * Item click handler for the module result list. It takes the clicked row's step from the list's
 * adapter and opens a review at that step's path.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.pelmetor.uda.course.step.Step;

class ResultItemClickListener implements AdapterView.OnItemClickListener {

	final ModuleResultFragment owner;

	ResultItemClickListener(ModuleResultFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final Adapter adapter = parent.getAdapter();
		// Reads from the adapter attached to the list, which updateView sets to a
		// ModuleItemAdapter.
		final Step step = (Step) adapter.getItem(position);
		owner.openReview(step.getPath());
	}

}
