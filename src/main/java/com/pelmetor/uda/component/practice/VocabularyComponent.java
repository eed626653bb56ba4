/*
 * Drills a module's vocabulary one card at a time: the user rates each word, the rating is stored
 * on the word, and the pager moves on. Each rating disables the know-well button until a page
 * changes visibility, which re-enables it and advances the progress bar. A know-well rating also
 * raises the mastered count, which is shown as rich text. reset() submits the answers through
 * PracticeResultTask, which opens the result screen, and release cancels both the load and that
 * submission.
 */
package com.pelmetor.uda.component.practice;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.pager.CountedPageAdapter;
import com.pelmetor.uda.component.pager.FavoritePage;
import com.pelmetor.uda.component.pager.ItemPage;
import com.pelmetor.uda.component.pager.ItemPageAdapter;
import com.pelmetor.uda.component.pager.Navigator;
import com.pelmetor.uda.component.pager.PageNode;
import com.pelmetor.uda.component.pager.ResultListener;
import com.pelmetor.uda.course.Selectable;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;
import com.pelmetor.uda.ui.DialogBuilder;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

public class VocabularyComponent extends FavoritePage implements View.OnClickListener, ResultListener {

	/**
	 * Package-visible because PracticeResultTask passes it on to the result screen.
	 */
	int moduleId;
	private Future reloadFuture;

	private ViewPager pager3;
	private ProgressBar progressBar;
	private TextView masteredText;
	private CountedPageAdapter adapter;
	private View knowWellButton;
	private View collectButton;
	/**
	 * The PracticeResultTask started by reset(), if any; cancelled in release.
	 */
	private Future nextFuture;

	private int totalCount;
	private int masteredCount;
	/**
	 * Rich-text JSON with two %d slots, the mastered count and then the total; with 3 and 10 it
	 * shows 3/ and then 10 after the label.
	 */
	private String masteredFormat;

	public VocabularyComponent(Context context, int type, int moduleId, int totalCount, int masteredCount) {
		super(context, type, 0, 0, null);
		this.moduleId = moduleId;
		this.totalCount = totalCount;
		this.masteredCount = masteredCount;
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, int textSize) {
		View view = inflater.inflate(R.layout.practice_vocabulary, container, false);
		view.findViewById(R.id.backup).setOnClickListener(this);
		view.findViewById(R.id.know_well).setOnClickListener(this);
		view.findViewById(R.id.know).setOnClickListener(this);
		view.findViewById(R.id.unknown).setOnClickListener(this);

		knowWellButton = view.findViewById(R.id.know_well);

		masteredText = (TextView) view.findViewById(R.id.mastered);
		masteredFormat = "[{\"text\": \"掌握： \", \"type\":\"text\", \"formats\": [\"color:#424242\"]},{\"text\": " +
		                 "\"%d/\", \"type\":\"text\", \"formats\": [\"color:#80b0ba\"]},{\"text\": \"%d \", \"type\":" +
		                 "\"text\", \"formats\": [\"color:#424242\"]}]";
		UdaApplication.getInstance()
			.getRichTextConfig()
			.display(masteredText, String.format(masteredFormat, masteredCount, totalCount));

		collectButton = view.findViewById(R.id.collect);
		collectButton.setOnClickListener(this);

		progressBar = (ProgressBar) view.findViewById(R.id.progress);

		pager3 = (ViewPager) view.findViewById(R.id.pager);

		reloadFuture = getLoader().load("/0", this);
		return view;
	}

	@Override
	public void onTime(long remainTime) {}

	@Override
	public void onChildVisibilityChanged(PageNode child, boolean visible) {
		super.onChildVisibilityChanged(child, visible);

		int index = child.getIndex();
		// Progress is 1-based: the first card, at index 0, shows 1 of the maximum set in deliver.
		// It is updated whether the page is shown or hidden.
		progressBar.setProgress(index + 1);
		// Re-enables the button that onClick disabled, once the pager reports a page change.
		knowWellButton.setEnabled(true);

		if (visible) {
			ItemCardView item = ((ItemPage) child).getItem();
			collectButton.setSelected(item != null && item instanceof Selectable && ((Selectable) item)
					.isCollected());
		}
	}

	private void onAnswer(View view) {
		// Starts at 1 for the unknown button; know-well gives 3 and know gives 2.
		int masteryLevel = 1;

		int id = view.getId();
		switch (id) {
			case R.id.know_well:
				masteryLevel = 3;
				break;
			case R.id.know:
				masteryLevel = 2;
				break;
		}

		Navigator navigator = getItemStyle();
		if (navigator != null) {
			PageNode child = getActiveChild();
			// Without an active card nothing is recorded or advanced, and the button disabled in
			// onClick is turned back on here.
			if (child == null) {
				knowWellButton.setEnabled(true);
				return;
			}

			// VocabularyMasteryCallback writes the rating to the word when the query answers.
			navigator.query(child.getFullPath(), new VocabularyMasteryCallback(this, masteryLevel));
		}

		// Only a know-well answer counts as mastered. The count is raised before formatting, so 3
		// of 10 becomes 4/10. Without a navigator the count still rises and the pager still
		// advances.
		if (masteryLevel == 3) {
			UdaApplication.getInstance()
				.getRichTextConfig()
				.display(masteredText, String.format(masteredFormat, ++masteredCount, totalCount));
		}

		moveToNext();
	}

	@Override
	public void onSelect(String selected, int selection) {}

	@Override
	public void reset() {
		nextFuture = new PracticeResultTask(this).execute(UdaApplication.getInstance().getBackgroundExecutor());
		// Completion is tracked only when every word is mastered, for example 10 of 10, but the
		// submission starts either way.
		if (masteredCount == totalCount) {
			UdaApplication.getInstance().getStatsManager().trackWordRecitationComplete(getContext());
		}
	}

	@Override
	public void deliver(Object node, String route, int size) {
		adapter = new ItemPageAdapter(LayoutInflater.from(getContext()), this, this, size, true, false);
		pager3.setAdapter(adapter);
		setPager(pager3);

		// The progress maximum equals the page count, which matches the 1-based progress set for
		// each page.
		progressBar.setMax(size);
	}

	@Override
	public boolean isEditable() {
		// Asks before leaving. The button texts are the cancel and ok labels, and only
		// the positive listener exits.
		new DialogBuilder().setMessage(getContext().getString(R.string.exit_when_practice_vocabulary))
			.setHiddenButtons(0)
			.setNegativeText(getContext().getString(android.R.string.cancel))
			.setPositiveText(getContext().getString(android.R.string.ok))
			.setPositiveListener(new ExitDialogListener(this))
			.build(getContext())
			.show();

		return true;
	}

	@Override
	protected void release() {
		AppUtils.cancelFuture(reloadFuture, true);
		reloadFuture = null;
		AppUtils.cancelFuture(nextFuture, true);
		nextFuture = null;
		super.release();
	}

	/**
	 * Returns the total word count; getPendingPath below returns the mastered count.
	 */
	public int getPath() {
		return totalCount;
	}

	public int getPendingPath() {
		return masteredCount;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backup:
				isEditable();
				break;
			case R.id.know_well:
			case R.id.know:
			case R.id.unknown:
				// Only the know-well button is disabled, and the next page change re-enables it.
				knowWellButton.setEnabled(false);
				onAnswer(v);
				break;
			case R.id.collect:
				onCollect(v);
				break;
		}
	}
}
