/*
 * Drop-down popup for picking a subject from a tree of SubjectNode, with two tabs bound to the
 * first two top-level nodes and a grid showing the children of the chosen tab. setSubjects must
 * run before initView, which binds those tabs. showAtAnchor then marks a subject, opens the popup
 * and picks which child list the grid shows. Tab clicks swap the grid's list, and grid clicks go
 * through selectById to markSelected, which updates the selected flags along the path and reports
 * a selected leaf to the listener.
 */
package com.pelmetor.uda.ui.view.subject;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.comment.SubjectNode;

import java.util.List;

public class SubjectSelectPopup extends PopupWindow implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	Context context;
	private List subjects;
	/**
	 * The list the grid shows, read directly by SubjectAdapter.
	 */
	List currentSubjects;
	private GridView gridView;
	private SubjectNode juniorSubject;
	private TextView juniorView;
	private SubjectNode seniorSubject;
	private TextView seniorView;
	private SubjectAdapter adapter;

	private SubjectSelectListener listener;
	private View contentView;
	private View maskView;

	public SubjectSelectPopup(Context context) {
		super(context);
		this.context = context;
	}

	private void bindJuniorTab() {
		juniorView = (TextView) contentView.findViewById(R.id.junior);
		// Needs subjects to be set with at least one entry before initView runs.
		juniorSubject = (SubjectNode) subjects.get(0);
		juniorView.setTag(juniorSubject);
		juniorView.setText(juniorSubject.getName());
		juniorView.setSelected(juniorSubject.isSelected());
		juniorView.setOnClickListener(this);
	}

	private void bindSeniorTab() {
		seniorView = (TextView) contentView.findViewById(R.id.senior);
		// Needs a second top-level entry.
		seniorSubject = (SubjectNode) subjects.get(1);
		seniorView.setTag(seniorSubject);
		seniorView.setText(seniorSubject.getName());
		seniorView.setSelected(seniorSubject.isSelected());
		seniorView.setOnClickListener(this);
	}

	/** 初始化view */
	public void initView() {
		setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set so the focusable, outside-touchable window can be dismissed
		// by touches outside it.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);

		contentView = LayoutInflater.from(context).inflate(R.layout.subject_select_view, null, false);
		View xueduan = contentView.findViewById(R.id.xueduan);
		xueduan.setVisibility(View.VISIBLE);
		View gap = contentView.findViewById(R.id.gap);
		gap.setVisibility(View.VISIBLE);
		adapter = new SubjectAdapter(this);
		gridView = (GridView) contentView.findViewById(R.id.subject_select_list);
		gridView.setOnItemClickListener(this);
		gridView.setAdapter(adapter);

		maskView = contentView.findViewById(R.id.mask_layer);
		maskView.setOnClickListener(new DismissOnClickListener(this));
		bindJuniorTab();
		bindSeniorTab();

		setContentView(contentView);
	}

	public void selectById(int subjectId) {
		markSelected(this.subjects, subjectId);
		if (isShowing())
			refreshView();
	}

	public void showAtAnchor(View anchor, int subjectId) {
		if (subjects == null || subjects.size() <= 0)
			return;

		selectById(subjectId);
		super.showAsDropDown(anchor);
		// Searches the children of each top-level node for the id; the last list that contains it
		// becomes the grid's data, and if none does, the previous list stays.
		for (SubjectNode subject : (List<SubjectNode>) subjects) {
			List children = subject.getChildren();
			for (SubjectNode child : (List<SubjectNode>) children) {
				if (subjectId == child.getId())
					currentSubjects = children;
			}
		}
		// Syncs the tabs with the flags markSelected just set, where a selected child also selects
		// its top-level ancestor.
		seniorView.setSelected(seniorSubject.isSelected());
		juniorView.setSelected(juniorSubject.isSelected());

		refreshView();
	}

	public void setListener(SubjectSelectListener listener) {
		this.listener = listener;
	}

	public void setSubjects(List subjects) {
		this.subjects = subjects;
		if (isShowing())
			refreshView();
	}

	/**
	 * Selects the node with the given id together with its ancestors and
	 * notifies the listener when that node is a leaf.
	 */
	protected void markSelected(List nodes, int selectedId) {
		if (nodes == null || nodes.size() <= 0)
			return;
		for (SubjectNode rootSubject : (List<SubjectNode>) nodes) {
			// Every node is cleared unless its id matches, so the previous selection is dropped.
			rootSubject.setSelected(rootSubject.getId() == selectedId);
			if (rootSubject.isSelected()) {
				SubjectNode pNode = (SubjectNode) rootSubject.getParent();
				// Each parent is visited before its children, so its own check has already run and
				// this true is not overwritten later.
				while (pNode != null) {
					pNode.setSelected(true);
					pNode = (SubjectNode) pNode.getParent();
				}

				if (rootSubject.isLeaf() && listener != null)
					listener.onSubjectSelected(rootSubject);
			}

			// Recurses into every branch, so every node with a matching id is selected and every
			// matching leaf is reported.
			if (!rootSubject.isLeaf())
				markSelected(rootSubject.getChildren(), selectedId);
		}
	}

	protected void refreshView() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.junior:
			// The tab highlight is exclusive between the two tabs.
			juniorView.setSelected(true);
			seniorView.setSelected(false);
			break;
		case R.id.senior:
			seniorView.setSelected(true);
			juniorView.setSelected(false);
			break;
		}
		// The tag is the top-level node stored when the tab was bound; its children become the
		// grid's list.
		SubjectNode subjects = (SubjectNode) v.getTag();
		if (subjects != null) {
			currentSubjects = subjects.getChildren();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Adapter itemAdapter = parent.getAdapter();
		// The item comes from currentSubjects, and selectById refreshes the grid because the popup
		// is showing.
		SubjectNode firstLevel = (SubjectNode) itemAdapter.getItem(position);
		selectById(firstLevel.getId());
	}
}
