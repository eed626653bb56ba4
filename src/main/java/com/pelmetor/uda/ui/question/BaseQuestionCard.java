package com.pelmetor.uda.ui.question;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.component.pager.FavoriteCallback;
import com.pelmetor.uda.component.pager.ItemPage;
import com.pelmetor.uda.component.pager.Navigator;
import com.pelmetor.uda.component.pager.PageNode;
import com.pelmetor.uda.course.ActivityResult;
import com.pelmetor.uda.report.ExerciseItem;

/**
 * Controller of one question card inside an ItemPage. The page attaches it, prepares it, asks it
 * for its view, passes activity results and visibility changes on, and releases it.
 * <p>
 * The host is the page's ExerciseItem: its getCount() is the mode of the exercise (8, 10, 11,
 * 1022, 1023, the review modes 100001..100006 ...), and its getItemStyle() saves answers.
 * </p>
 */
public class BaseQuestionCard {

	private ItemPage page;

	private ExerciseItem host;

	/**
	 * The answer recorder set by QuestionViewBinder; postUpdate saves the answer with it.
	 */
	private FavoriteCallback callback;

	private Handler handler;

	private boolean resumed;

	public void attachTo(ItemPage page) {
		this.page = page;
		// The host is the page's listener; detaching with a null page clears both.
		this.host = page == null ? null : page.getListener();
	}

	public void prepare() {
		// Subclasses set up in onInit; the page calls prepare before createView.
		onInit();
	}

	/**
	 * Builds the card's view; the default asks createContent for it.
	 */
	public View createView(LayoutInflater inflater, ViewGroup container, Object data) {
		return createContent(inflater, container, data);
	}

	protected View createContent(LayoutInflater inflater, ViewGroup container, Object data) {
		return null;
	}

	/**
	 * Passes a pending activity result on; null is ignored.
	 */
	public void applyResult(ActivityResult result) {
		if (result != null) {
			onActivityResult(result);
		}
	}

	public void onActivityResult(ActivityResult result) {
	}

	/**
	 * A child page of this card became visible or hidden; selection follows visibility.
	 */
	public void onChildVisibilityChanged(PageNode child, boolean visible) {
		onItemSelected(child, visible);
	}

	public void onItemSelected(PageNode node, boolean selected) {
	}

	public void onShown() {
		// The flag makes repeated onShown calls run onResume only once until the card is hidden
		// again.
		if (!resumed) {
			resumed = true;
			onResume();
		}
	}

	public void onHidden() {
		// Pause runs only if the card was resumed, so a card hidden before being shown is never
		// paused.
		if (resumed) {
			resumed = false;
			pause();
		}
	}

	public void pause() {
		onPause();
	}

	public void onInit() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onReset() {
	}

	public void onDestroy() {
	}

	public void reset() {
		onReset();
	}

	public void release() {
		if (handler != null) {
			// Removes saves still waiting from postUpdate, so none runs after release.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		// Subclasses see their page and host in onDestroy; they are cleared only after it.
		onDestroy();
		callback = null;
		page = null;
		host = null;
	}

	// ---- answers ----

	public void setCallback(FavoriteCallback callback) {
		this.callback = callback;
	}

	/**
	 * Saves the answer of this card's page through the host's answer saver.
	 */
	public void saveAnswer(FavoriteCallback callback) {
		// Before attach or after release nothing is saved.
		if (page == null || host == null) {
			return;
		}
		Navigator saver = host.getItemStyle();
		if (saver != null) {
			saver.query(page.getFullPath(), callback);
		}
	}

	/**
	 * Saves the answer recorded by the last setCallback after the delay, in milliseconds.
	 */
	public void postUpdate(long delay) {
		if (handler == null) {
			// Made lazily on the calling thread's looper, so postUpdate must be called on a thread
			// with one, such as the main thread.
			handler = new Handler();
		}
		// The callback is taken now, so a later setCallback does not change a save already posted.
		handler.postDelayed(new SaveAnswerRunnable(this, callback), delay);
	}

	// ---- accessors ----

	/**
	 * The exercise this card belongs to.
	 */
	public ExerciseItem getHost() {
		return host;
	}

	/**
	 * The exercise mode, the host's count.
	 */
	public int getMode() {
		// 0 while the card is not attached to a page.
		return host == null ? 0 : host.getCount();
	}

	public ItemPage getPage() {
		return page;
	}

	public PageNode getPageNode() {
		return page;
	}

	/**
	 * The loaded card data when it is of the given type, else null.
	 */
	public Object getItem(Class type) {
		Object item = page == null ? null : page.getItem();
		// Null before attach, after release, or when the page holds data of another type.
		return type.isInstance(item) ? item : null;
	}

	public <T> T getItemAs(Class<T> type) {
		// A null from getItem casts to null without throwing.
		return type.cast(getItem(type));
	}
}
