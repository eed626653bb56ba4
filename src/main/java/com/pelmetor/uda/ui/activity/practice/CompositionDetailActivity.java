/*
 * Detail screen for one composition, identified by uuid and kind from the intent or from saved
 * state. It is shown in a one-page ViewPager whose adapter records the live fragment in the
 * fragments map by position. Through onClick, back finishes with RESULT_OK, collect sends a
 * request for the current item with CollectCallback, and more opens a popup whose share and
 * erratum actions call back into onShare and onErratum. Each action reads the item through
 * getCurrentDetail, which yields null while no fragment is registered.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.feedback.FeedbackPrompt;
import com.pelmetor.uda.component.share.SharePanel;
import com.pelmetor.uda.component.task.MissionDialogManager;
import com.pelmetor.uda.search.SearchItem;
import com.pelmetor.uda.ui.ErratumSharePopup;
import com.pelmetor.uda.ui.ErratumShareListener;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.composition.CompositionDetailFragment;

public class CompositionDetailActivity extends BaseActivity implements
		View.OnClickListener,ErratumShareListener {

	/**
	 * Package-visible so CompositionPagerAdapter can pass kind and uuid to the page fragment it
	 * creates.
	 */
	int kind;
	String uuid;
	private int subject;
	private String title;
	private ViewPager pager;
	private ImageView collectView;
	private int pageIndex = 0;
	/**
	 * Raw map from page position to CompositionDetailFragment. The adapter puts entries in
	 * instantiateItem and removes them in destroyItem.
	 */
	SparseArray fragments = new SparseArray();
	private ErratumSharePopup morePopup;
	private View moreView;
	
	/**
	 * Creates the popup on first use and reuses it afterwards. The isShowing check stops a
	 * repeated tap from showing it again while it is open.
	 */
	private void showMorePopup(){
		if(morePopup == null){
			morePopup = new ErratumSharePopup(this);
			morePopup.setListener(this);
		}
		if(!morePopup.isShowing()){
			morePopup.showAsDropDown(moreView);
		}
	}
	
	@Override
	public void onShare(){
		SearchItem item = getCurrentDetail();
		// A new share handler is built on each call, and item may be null if no page fragment is
		// registered.
		SharePanel.show(this, item, SharePanel.createHandler(this));
	}
	
	@Override
	public void onErratum(){
		SearchItem item = getCurrentDetail();
		getApp().getWebNavigator().launch(this, item);
	}
	
	/**
	 * Does nothing without a current item. Otherwise it passes collectView as the anchor, so
	 * CollectCallback can flip its selected state on success.
	 */
	protected void collectCurrent(){
		SearchItem item = getCurrentDetail();
		if(item != null){
			CollectCallback cb = new CollectCallback(this);
			getApp().getWebHandler().execute(this, item.getKind(), item,collectView,cb);
		}
	}
	
	@Override
	public void finish(){
		// Every exit through finish, including the back button, reports RESULT_OK to the caller.
		setResult(RESULT_OK);
		super.finish();
	}

	public SearchItem getCurrentDetail() {
		// Looks up the fragment for the pager's current position. The cast holds because only the
		// adapter stores values, and they are all CompositionDetailFragment.
		int position = pager.getCurrentItem();
		CompositionDetailFragment fragment = (CompositionDetailFragment)(fragments.get(position));
		return fragment == null?null:fragment.getComposition();
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to the share panel with a fresh handler, whatever the request
		// code.
		SharePanel.handleActivityResult(data, requestCode, SharePanel.createHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backup:
			finish();
			break;
		case R.id.collect:
			collectCurrent();
			break;
		case R.id.more:
			showMorePopup();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enableRegistration();
		MissionDialogManager.getInstance().checkMonster(this);
		// Saved state takes priority over the intent. On either path a missing kind or subject
		// becomes 0.
		if(savedInstanceState != null){
			uuid = savedInstanceState.getString("uuid");
			kind = savedInstanceState.getInt("kind", 0);
			// title is saved in onSaveInstanceState and restored here after recreation.
			title = savedInstanceState.getString("title");
			subject = savedInstanceState.getInt("subject");
		}else{
			Intent src = getIntent();
			uuid = src.getStringExtra("uuid");
			kind = src.getIntExtra("kind", 0);
			title = src.getStringExtra("title");
			subject = src.getIntExtra("subject", 0);
		}
		setContentView(R.layout.composition_detail);
		TextView subjectTitle = (TextView) findViewById(R.id.title);
		collectView = (ImageView) findViewById(R.id.collect);
		// An empty title falls back to the composition string, and one over 12 chars keeps its
		// first 12 plus "...". A 15-char title becomes 12 chars and "..." (15 again), and
		// re-shortening it after restore gives the same text.
		if (TextUtils.isEmpty(title)) {
			title = getString(R.string.composition);
		} else {
			title = title.length() > 12 ? TextUtils.substring(title, 0, 12)
					+ "..." : title;
		}
		getApp().getRichTextConfig().display(subjectTitle, title);
		findViewById(R.id.backup).setOnClickListener(this);
		moreView = findViewById(R.id.more);
		moreView.setOnClickListener(this);
		collectView.setOnClickListener(this);
		pager = ((ViewPager) (findViewById(R.id.pager)));
		// The adapter must be set before setCurrentItem. Its single page is made through
		// instantiateItem, which registers the fragment that getCurrentDetail needs.
		pager.setAdapter(new CompositionPagerAdapter(this,getSupportFragmentManager()));
		pager.setCurrentItem(pageIndex);
		FeedbackPrompt.getInstance().incrementVisitCount(6);
	}
	
	@Override
	protected void onDestroy(){
		// Drops the stored fragment references as the activity is destroyed.
		if(fragments != null){
			fragments.clear();
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("kind", kind);
		outState.putString("uuid", uuid);
		outState.putString("title", title);
		outState.putInt("subject", subject);
	}

}
