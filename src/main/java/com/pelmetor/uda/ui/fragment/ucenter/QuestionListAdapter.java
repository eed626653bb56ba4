/*
 * Backs a paged question list. loadPage fills each page from the host's repository, or, when that
 * returns nothing, from one of three request-queue listings chosen by mode. createItemView binds
 * each CourseCardView's abstract, first origin and record time into a recycled row. Loading rows,
 * errors and the load executor go through the host fragment and the app, so the host must be
 * attached while pages load or rows bind.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.storage.PagedAdapter;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.f.c.b.question.QuestionRecord;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Executor;

public class QuestionListAdapter extends PagedAdapter {
	final QuestionFilterListFragment host;

	/**
	 * mode 1 selects wrong questions, 2 selects correct ones and any other value selects history;
	 * categoryId and subjectId are passed only to the network listings.
	 */
	private int categoryId, subjectId, mode;
	private String[] dateRuleTexts;

	public QuestionListAdapter(QuestionFilterListFragment host, int categoryId, int subjectId, int mode, int pageSize) {
		super(pageSize);
		this.host = host;
		this.categoryId = categoryId;
		this.subjectId = subjectId;
		this.mode = mode;

		// The relative-time rule strings are read once here and reused by every bindRecordTime
		// call.
		this.dateRuleTexts = host.getResources().getStringArray(R.array.datetime_rule_txt);
	}

	private void bindAbstract(View view, CourseCardView q) {
		TextView abstractTxt = (TextView) view;
		host.getApp().getRichTextConfig()
				.displayWithOptions(abstractTxt, q.getAbstract(), false, false);
	}

	/**
	 * Casts to QuestionRecord, so every item shown here must be one or the bind throws
	 * ClassCastException.
	 */
	private void bindRecordTime(View view, CourseCardView q) {
		((TextView) view).setText(AppUtils.formatRelativeTime(((QuestionRecord) q).getRecordTime(), dateRuleTexts));
	}

	/**
	 * Shows the first element of getOrigins(), cast to CharSequence; an empty list shows whatever
	 * firstOrNull gives back.
	 */
	private void bindOrigin(View view, CourseCardView q) {
		((TextView) view).setText((CharSequence) AppUtils.firstOrNull(q.getOrigins()));
	}

	@Override
	protected View createLoadingView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when none is offered for reuse.
		return convertView == null ? LayoutInflater.from(host.getActivity()).inflate(R.layout.item_loading, parent, false) : convertView;
	}

	@Override
	protected void onError(Exception e) {
		host.showError(e);
	}

	@Override
	protected View createItemView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = host.getActivity().getLayoutInflater().inflate(R.layout.ucenter_question_filter_list_item, parent, false);
		}
		// getItemAt comes from PagedAdapter; the cast requires each loaded item to be a
		// CourseCardView.
		CourseCardView q = (CourseCardView) getItemAt(position);

		bindAbstract(convertView.findViewById(R.id.question_abstract_txt), q);
		bindOrigin(convertView.findViewById(R.id.origin), q);
		bindRecordTime(convertView.findViewById(R.id.record_time), q);

		return convertView;
	}

	// Each mode reads the local cache first and only fetches (and caches) when it is empty.
	@Override
	protected List loadPage(int start, int expect) throws WrappedException, BizException, TimeoutException {
		List newItems;
		if (mode == 1) {
			newItems = host.getRepository().getQuestionRange(start, expect);
			// A null or empty cache result counts as a miss; for example, getQuestionRange(20, 10)
			// returning an empty list triggers the network call with the same start and expect.
			if (newItems == null || newItems.isEmpty()) {
				newItems = UdaApplication.getInstance().getRequestQueue().listWrongQuestions(categoryId, subjectId, start, expect);
				// Only non-empty network results are saved, so an empty page is fetched again next
				// time.
				if (newItems != null && !newItems.isEmpty()) {
					host.getRepository().saveQuestions(newItems);
				}
			}

		} else if (mode == 2) {
			newItems = host.getRepository().getQuestionRange(start, expect);
			if (newItems == null || newItems.isEmpty()) {
				newItems = UdaApplication.getInstance().getRequestQueue().listCorrectQuestions(categoryId, subjectId, start, expect);
				if (newItems != null && !newItems.isEmpty()) {
					host.getRepository().saveQuestions(newItems);
				}
			}
		} else {
			newItems = host.getRepository().getQuestionRange(start, expect);
			if (newItems == null || newItems.isEmpty()) {
				newItems = UdaApplication.getInstance().getRequestQueue().listHistoryQuestions(categoryId, subjectId, start, expect);
				if (newItems != null && !newItems.isEmpty()) {
					host.getRepository().saveQuestions(newItems);
				}
			}
		}

		// This may be null when the network listing returns null.
		return newItems;
	}

	@Override
	public long getItemId(int position) {
		CourseCardView q = (CourseCardView) getItemAt(position);
		// A missing item gets id -1; otherwise the id is the card's getId() value.
		return q == null ? -1 : q.getId();
	}

	@Override
	protected Executor getExecutor() {
		// Supplies the app's background executor to PagedAdapter for page loads.
		return host.getApp().getBackgroundExecutor();
	}
}
