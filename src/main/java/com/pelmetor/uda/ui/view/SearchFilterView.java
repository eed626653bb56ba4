/*
 * Drives a two-column filter panel inside rootView: a left ListView of categories, a right
 * ListView of options, and a mask layer that closes the panel. showFilter(tab) chooses which
 * option maps fill each list and which grades to highlight, taken from the saved SearchQuery. A
 * left tap mostly just swaps the right list, while a right tap writes the choice into the query,
 * notifies the FilterListener with a type code and hides the panel. The two adapters read
 * leftItems, rightItems, leftSelected, rightSelected and context directly from this object, so
 * those fields are the state they share.
 */
package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.search.ResourceCode;
import com.pelmetor.uda.search.SearchQuery;

public class SearchFilterView implements OnClickListener, OnItemClickListener {
	/**
	 * These are the maps shown in the left and right lists. They are package-private because the
	 * adapters read them on every call, and either may be null, which shows as blank rows.
	 */
	SparseArrayCompat leftItems;
	SparseArrayCompat rightItems;
	private View rootView;
	private LeftFilterAdapter leftAdapter;
	private RightFilterAdapter rightAdapter;
	private ListView leftList;
	private ListView rightList;
	/**
	 * Holds the R.id of the tab last passed to showFilter. onItemClick branches on it and
	 * hideFilter reports it.
	 */
	private int currentTab;
	private FilterListener listener;

	/**
	 * This is the working query that each confirmed choice is written to. Its fields hold
	 * ResourceCode grades, or 0 after a subject change clears them.
	 */
	private SearchQuery filterState;

	/**
	 * These are the grades to highlight in each list, which the adapters compare with every row's
	 * grade. They carry over between tabs, and the style tab's choice of category reads the old
	 * leftSelected.
	 */
	int leftSelected = 0;
	int rightSelected = 0;
	/**
	 * Holds the last tapped rows, which are passed to the listener after a right tap.
	 */
	private ResourceCode selectedLeftItem;
	private ResourceCode selectedRightItem;

	private SparseArrayCompat propositionOptions;
	private SparseArrayCompat argumentOptions;
	private SparseArrayCompat defaultOptions;
	private SparseArrayCompat explanationOptions;
	private SparseArrayCompat emotionOptions;
	private SparseArrayCompat traditionalOptions;
	private SparseArrayCompat languageOptions;
	private SparseArrayCompat mainCategories;
	private SparseArrayCompat topicTypes;
	private SparseArrayCompat positiveOptions;
	private SparseArrayCompat topicSubOptions;
	private SparseArrayCompat styleSubOptions;
	private SparseArrayCompat styleOptions;
	private SparseArrayCompat gradeOptions;
	private SparseArrayCompat narrationOptions;
	private SparseArrayCompat practicalOptions;

	/**
	 * Maps a parent item's grade to the option map shown on the right while that parent is
	 * selected on the left. A grade with no entry returns null, which leaves the right list with
	 * padding rows only.
	 */
	private SparseArrayCompat optionsByKey = new SparseArrayCompat();
	/**
	 * Package-private so that both adapters can inflate rows and read colours.
	 */
	Context context;

	/**
	 * Order matters: context is stored before the state and the options are built from string
	 * resources, and rootView is stored before bindViews looks up the lists. No adapter exists
	 * until the first showFilter.
	 */
	public SearchFilterView(Context context, View rootView) {
		this.context = context;
		this.rootView = rootView;
		initFilterState();
		initOptions();
		bindViews();
	}

	/**
	 * Builds a new SearchQuery rather than clearing the old one. The grade comes from the
	 * session's grade info, or the fixed value 6 when there is no session.
	 */
	private void initFilterState() {
		filterState = new SearchQuery();
		if (UdaApplication.getInstance().getSession()==null)
			filterState.setGrade(6);
		else
		filterState.setGrade(UdaApplication.getInstance().getSession()
				.getGradeInfo().getGrade());
		// The subject defaults to Chinese only when the new query reports -1; any other starting
		// value is kept.
		if (filterState.getSubject() == -1)
			filterState.setSubject(ResourceCode.fromStringResource(context,
					R.string.filter_chinese).getGrade());
		filterState.setStyle(ResourceCode.fromStringResource(context,
				R.string.filter_none).getGrade());
		filterState.setTopic(ResourceCode.fromStringResource(context,
				R.string.filter_none).getGrade());
		filterState.setProposition(ResourceCode.fromStringResource(context,
				R.string.filter_none).getGrade());
		filterState.setDifficulty(ResourceCode.fromStringResource(context,
				R.string.filter_none).getGrade());
		filterState.setType(ResourceCode.fromStringResource(context,
				R.string.filter_none).getGrade());
		// Unlike the other fields, source starts at the proposition category's grade rather than
		// the none option's grade.
		filterState.setSource(ResourceCode.fromStringResource(context,
				R.string.filter_proposition).getGrade());
		// A freshly built state counts as unchanged; resetFilter sets the flag afterwards.
		filterState.setChanged(false);
	}

	// 初始化检索条件选项，并建立相关的对应关系
	private void initOptions() {
		// Every map is keyed 0, 1, 2 and so on in display order, because the adapters and
		// onItemClick fetch row n with get(n); a gap in the keys would show as a blank row.
		defaultOptions = new SparseArrayCompat();
		defaultOptions.put(0, ResourceCode.fromStringResource(context,
				R.string.filter_none));

		gradeOptions = new SparseArrayCompat();
		gradeOptions.put(0, ResourceCode.fromStringResource(context,
				R.string.filter_junior_school));
		gradeOptions.put(1, ResourceCode.fromStringResource(context,
				R.string.filter_high_school));

		languageOptions = new SparseArrayCompat();
		languageOptions.put(0, ResourceCode.fromStringResource(context,
				R.string.filter_chinese));
		languageOptions.put(1, ResourceCode.fromStringResource(context,
				R.string.filter_english));

		// Key 0 is the style category and key 1 is the proposition category. showFilter and
		// onItemClick find them with get(0) and get(1), so swapping them swaps behaviour.
		mainCategories = new SparseArrayCompat();

		mainCategories.put(0, ResourceCode.fromStringResource(context,
				R.string.filter_style));
		mainCategories.put(1, ResourceCode.fromStringResource(context,
				R.string.filter_proposition));

		styleOptions = new SparseArrayCompat();
		styleOptions.put(0, ResourceCode.fromStringResource(context,
				R.string.filter_none));
		styleOptions.put(1, ResourceCode.fromStringResource(context,
				R.string.filter_style_narration));
		styleOptions.put(2, ResourceCode.fromStringResource(context,
				R.string.filter_style_prose));
		styleOptions.put(3, ResourceCode.fromStringResource(context,
				R.string.filter_style_novel));
		styleOptions.put(4, ResourceCode.fromStringResource(context,
				R.string.filter_style_argument));
		styleOptions.put(5, ResourceCode.fromStringResource(context,
				R.string.filter_style_poetry));

		propositionOptions = new SparseArrayCompat();
		propositionOptions.put(0, ResourceCode.fromStringResource(context,
				R.string.filter_none));
		propositionOptions.put(1, ResourceCode.fromStringResource(context,
				R.string.filter_proposition_partly));
		propositionOptions.put(2, ResourceCode.fromStringResource(context,
				R.string.filter_proposition_entirely));
		propositionOptions.put(3, ResourceCode.fromStringResource(context,
				R.string.filter_proposition_topic));
		propositionOptions.put(4, ResourceCode.fromStringResource(context,
				R.string.filter_proposition_martial));
		propositionOptions.put(5, ResourceCode.fromStringResource(context,
				R.string.filter_proposition_picture));
		propositionOptions.put(6, ResourceCode.fromStringResource(context,
				R.string.filter_proposition_scene));

		topicTypes = new SparseArrayCompat();
		topicTypes.put(0, ResourceCode.fromStringResource(context,
				R.string.filter_none));
		topicTypes.put(1, ResourceCode.fromStringResource(context,
				R.string.filter_topic_emotion));
		topicTypes.put(2, ResourceCode.fromStringResource(context,
				R.string.filter_topic_positive));
		topicTypes.put(3, ResourceCode.fromStringResource(context,
				R.string.filter_topic_traditional));

		emotionOptions = new SparseArrayCompat();
		emotionOptions.put(0, ResourceCode.fromStringResource(context,
				R.string.filter_topic_emotion_none));
		emotionOptions.put(1, ResourceCode.fromStringResource(context,
				R.string.filter_topic_emotion_family));
		emotionOptions.put(2, ResourceCode.fromStringResource(context,
				R.string.filter_topic_emotion_friend));
		emotionOptions.put(3, ResourceCode.fromStringResource(context,
				R.string.filter_topic_emotion_teacher));
		emotionOptions.put(4, ResourceCode.fromStringResource(context,
				R.string.filter_topic_emotion_nature));
		emotionOptions.put(5, ResourceCode.fromStringResource(context,
				R.string.filter_topic_emotion_social));
		emotionOptions.put(6, ResourceCode.fromStringResource(context,
				R.string.filter_topic_emotion_country));
		emotionOptions.put(7, ResourceCode.fromStringResource(context,
				R.string.filter_topic_emotion_hometown));

		positiveOptions = new SparseArrayCompat();
		positiveOptions.put(0, ResourceCode.fromStringResource(context,
				R.string.filter_topic_positive_none));
		positiveOptions.put(1, ResourceCode.fromStringResource(context,
				R.string.filter_topic_positive_life));
		positiveOptions.put(2, ResourceCode.fromStringResource(context,
				R.string.filter_topic_positive_attitude));
		positiveOptions.put(3, ResourceCode.fromStringResource(context,
				R.string.filter_topic_positive_growup));
		positiveOptions.put(4, ResourceCode.fromStringResource(context,
				R.string.filter_topic_positive_virtue));
		positiveOptions.put(5, ResourceCode.fromStringResource(context,
				R.string.filter_topic_positive_green));

		traditionalOptions = new SparseArrayCompat();
		traditionalOptions.put(0, ResourceCode.fromStringResource(context,
				R.string.filter_topic_traditional_none));
		traditionalOptions.put(1, ResourceCode.fromStringResource(context,
				R.string.filter_topic_traditional_festival));
		traditionalOptions.put(2, ResourceCode.fromStringResource(context,
				R.string.filter_topic_traditional_ceremonial));
		traditionalOptions.put(3, ResourceCode.fromStringResource(context,
				R.string.filter_topic_traditional_culture));

		styleSubOptions = new SparseArrayCompat();
		styleSubOptions.put(0, ResourceCode.fromStringResource(context,
				R.string.filter_none));
		styleSubOptions.put(1, ResourceCode.fromStringResource(context,
				R.string.filter_style_narration_e));
		styleSubOptions.put(2, ResourceCode.fromStringResource(context,
				R.string.filter_style_argument_e));
		styleSubOptions.put(3, ResourceCode.fromStringResource(context,
				R.string.filter_style_explanation));
		styleSubOptions.put(4, ResourceCode.fromStringResource(context,
				R.string.filter_style_practical));

		narrationOptions = new SparseArrayCompat();
		narrationOptions.put(0, ResourceCode.fromStringResource(context,
				R.string.filter_style_narration_e2));

		argumentOptions = new SparseArrayCompat();
		argumentOptions.put(0, ResourceCode.fromStringResource(context,
				R.string.filter_style_argument_e2));

		explanationOptions = new SparseArrayCompat();
		explanationOptions.put(0, ResourceCode.fromStringResource(context,
				R.string.filter_style_explanation_2));

		practicalOptions = new SparseArrayCompat();
		practicalOptions.put(0, ResourceCode.fromStringResource(context,
				R.string.filter_style_practical_none));
		practicalOptions.put(1, ResourceCode.fromStringResource(context,
				R.string.filter_style_practical_diary));
		practicalOptions.put(2, ResourceCode.fromStringResource(context,
				R.string.filter_style_practical_letter));
		practicalOptions.put(3, ResourceCode.fromStringResource(context,
				R.string.filter_style_practical_email));
		practicalOptions.put(4, ResourceCode.fromStringResource(context,
				R.string.filter_style_practical_notice));
		practicalOptions.put(5, ResourceCode.fromStringResource(context,
				R.string.filter_style_practical_note));

		topicSubOptions = new SparseArrayCompat();
		topicSubOptions.put(0, ResourceCode.fromStringResource(context,
				R.string.filter_none));
		topicSubOptions.put(1, ResourceCode.fromStringResource(context,
				R.string.filter_topic_person_introduction));
		topicSubOptions.put(2, ResourceCode.fromStringResource(context,
				R.string.filter_topic_daily_life));
		topicSubOptions.put(3, ResourceCode.fromStringResource(context,
				R.string.filter_topic_school_life));
		topicSubOptions.put(4, ResourceCode.fromStringResource(context,
				R.string.filter_topic_hobbies_interests));
		topicSubOptions.put(5, ResourceCode.fromStringResource(context,
				R.string.filter_topic_plan_wish));
		topicSubOptions.put(6, ResourceCode.fromStringResource(context,
				R.string.filter_topic_healthy_diet));
		topicSubOptions.put(7, ResourceCode.fromStringResource(context,
				R.string.filter_topic_recreation_sports));
		topicSubOptions.put(8, ResourceCode.fromStringResource(context,
				R.string.filter_topic_tourism_traffic));
		topicSubOptions.put(9, ResourceCode.fromStringResource(context,
				R.string.filter_topic_social_phenomenon));
		topicSubOptions.put(10, ResourceCode.fromStringResource(context,
				R.string.filter_topic_local_introduction));
		topicSubOptions.put(11, ResourceCode.fromStringResource(context,
				R.string.filter_topic_values_conception));
		topicSubOptions.put(12, ResourceCode.fromStringResource(context,
				R.string.filter_topic_holiday_activity));

		// The keys here are grades, not positions; if two parent items share a grade, the later
		// put replaces the earlier map. Maps that showFilter uses directly, such as gradeOptions,
		// languageOptions, mainCategories, topicTypes and topicSubOptions, have no entry here.
		optionsByKey.put(ResourceCode.fromStringResource(context,
				R.string.filter_none).getGrade(), defaultOptions);
		optionsByKey.put(ResourceCode.fromStringResource(context,
				R.string.filter_style).getGrade(), styleOptions);
		optionsByKey.put(ResourceCode.fromStringResource(context,
				R.string.filter_proposition).getGrade(), propositionOptions);
		optionsByKey.put(ResourceCode.fromStringResource(context,
				R.string.filter_topic_emotion).getGrade(), emotionOptions);
		optionsByKey.put(ResourceCode.fromStringResource(context,
				R.string.filter_topic_positive).getGrade(), positiveOptions);
		optionsByKey.put(ResourceCode.fromStringResource(context,
				R.string.filter_topic_traditional).getGrade(), traditionalOptions);
		optionsByKey.put(ResourceCode.fromStringResource(context,
				R.string.filter_style_narration_e).getGrade(), narrationOptions);
		optionsByKey.put(ResourceCode.fromStringResource(context,
				R.string.filter_style_argument_e).getGrade(), argumentOptions);
		optionsByKey.put(ResourceCode.fromStringResource(context,
				R.string.filter_style_explanation).getGrade(),
				explanationOptions);
		optionsByKey.put(ResourceCode.fromStringResource(context,
				R.string.filter_style_practical).getGrade(), practicalOptions);
	}

	/**
	 * Both lists send item taps to onItemClick, which tells them apart by adapter class; taps on
	 * the mask layer go to onClick.
	 */
	private void bindViews() {
		leftList = (ListView) rootView.findViewById(R.id.left_list);
		rightList = (ListView) rootView.findViewById(R.id.right_list);
		rootView.findViewById(R.id.mask_layer).setOnClickListener(this);
		leftList.setOnItemClickListener(this);
		rightList.setOnItemClickListener(this);
	}

	/**
	 * Compares the saved subject with the grade at languageOptions key 0, and the method below
	 * uses key 1. When the subject matches neither, the style and topic tabs load no new lists.
	 */
	private boolean isChineseSelected() {
		return filterState.getSubject() == ((ResourceCode) languageOptions
				.get(0)).getGrade();
	}

	private boolean isEnglishSelected() {
		return filterState.getSubject() == ((ResourceCode) languageOptions
				.get(1)).getGrade();
	}

	/**
	 * Returns the saved subject grade.
	 */
	public int getSelectedId() {
		return filterState.getSubject();
	}

	/**
	 * Scans the values in index order and returns the first one whose grade matches, or null. It
	 * is used to report the left category when the right choice has grade 0.
	 */
	private ResourceCode findItem(SparseArrayCompat items, int grade) {
		for (int i = 0; i < items.size(); i++) {
			ResourceCode item = (ResourceCode) items.valueAt(i);
			if (item.getGrade() == grade)
				return item;
		}
		return null;
	}

	/**
	 * Sets currentTab and shows the panel before anything else, then sizes the two lists and loads
	 * their maps and highlights for the tab. An unknown tab id still shows the panel, with
	 * whatever lists were loaded before.
	 */
	public void showFilter(int tab) {
		currentTab = tab;
		rootView.setVisibility(View.VISIBLE);
		if (listener != null)
			listener.onFilterShown(tab);
		LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) leftList
				.getLayoutParams();
		LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) rightList
				.getLayoutParams();
		// A width of 0 lets the weights decide each list's share; the right list's width is not
		// set here.
		leftParams.width = 0;
		leftParams.height = -2; // wrap_content
		switch (tab) {
		// The subject tab puts grades on the left and languages on the right, split 2:3, with the
		// highlights taken straight from the saved grade and subject.
		case R.id.filter_subject:
			leftParams.weight = 2.0f;
			rightParams.weight = 3.0f;
			leftList.setLayoutParams(leftParams);
			rightList.setLayoutParams(rightParams);
			leftSelected = filterState.getGrade();
			rightSelected = filterState.getSubject();
			setLeftItems(gradeOptions);
			setRightItems(languageOptions);
			break;
		case R.id.filter_style:
			leftParams.weight = 2.0f;
			rightParams.weight = 3.0f;
			leftList.setLayoutParams(leftParams);
			rightList.setLayoutParams(rightParams);
			// leftSelected still holds whatever the previous tab or click left there. When it is
			// neither main category, the category that holds a saved choice is reopened; when
			// none is saved, both the style and the proposition pairs reset to their category
			// with option 0.
			if (isChineseSelected()) {
				int styleCategory = ((ResourceCode) mainCategories.get(0)).getGrade();
				int propositionCategory = ((ResourceCode) mainCategories.get(1)).getGrade();
				// Example: coming from the subject tab, leftSelected holds a grade, so this picks
				// the style category when difficulty holds it, or otherwise the proposition
				// category when a non-zero proposition is saved.
				if (leftSelected != styleCategory && leftSelected != propositionCategory) {
					if (filterState.getDifficulty() == styleCategory)
						leftSelected = styleCategory;
					else if (filterState.getSource() == propositionCategory
							&& filterState.getProposition() != 0)
						leftSelected = propositionCategory;
				}
				// leftSelected is then replaced by the saved difficulty (or by source in the next
				// branch), so the reopened list follows the last confirmed choice rather than a
				// left tap that was never confirmed on the right.
				if (leftSelected == ((ResourceCode) mainCategories.get(0))
						.getGrade()) {
					leftSelected = filterState.getDifficulty();
					rightSelected = filterState.getStyle();
					setLeftItems(mainCategories);
					setRightItems((SparseArrayCompat) optionsByKey
							.get(leftSelected));
				} else if (leftSelected == ((ResourceCode) mainCategories
						.get(1)).getGrade()) {
					leftSelected = filterState.getSource();
					rightSelected = filterState.getProposition();
					setLeftItems(mainCategories);
					setRightItems((SparseArrayCompat) optionsByKey
							.get(leftSelected));
				} else {
					// When neither category is saved, the state itself is rewritten to the style
					// category with option 0 and the proposition category with option 0, without
					// touching the changed flag.
					filterState
							.setDifficulty(((ResourceCode) mainCategories
									.get(0)).getGrade());
					filterState.setStyle(0);
					filterState.setSource(((ResourceCode) mainCategories
							.get(1)).getGrade());
					filterState.setProposition(0);
					leftSelected = filterState.getDifficulty();
					rightSelected = filterState.getStyle();
					setLeftItems(mainCategories);
					setRightItems((SparseArrayCompat) optionsByKey
							.get(leftSelected));
				}
			} else if (isEnglishSelected()) {
				// For English, the left list is styleSubOptions and the right list holds the
				// children of the saved difficulty grade.
				leftSelected = filterState.getDifficulty();
				rightSelected = filterState.getStyle();
				setLeftItems(styleSubOptions);
				setRightItems((SparseArrayCompat) optionsByKey
						.get(leftSelected));
			}
			break;
		case R.id.filter_topic:
			if (isChineseSelected()) {
				// For Chinese, the left list shows topic types and the right list shows the
				// children of the saved type.
				leftSelected = filterState.getType();
				rightSelected = filterState.getTopic();
				leftParams.weight = 2.0f;
				rightParams.weight = 3.0f;
				leftList.setLayoutParams(leftParams);
				rightList.setLayoutParams(rightParams);
				setLeftItems(topicTypes);
				setRightItems((SparseArrayCompat) optionsByKey
						.get(leftSelected));
			} else if (isEnglishSelected()) {
				// The English topic tab has one column: a weight of 0 collapses the left list.
				// leftItems still holds the previous tab's map, and because both adapters count
				// the larger map, it can add blank rows below topicSubOptions.
				leftParams.weight = 0;
				rightParams.weight = 5.0f;
				leftList.setLayoutParams(leftParams);
				rightList.setLayoutParams(rightParams);
				leftSelected = 0;
				rightSelected = filterState.getTopic();
				setRightItems(topicSubOptions);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The adapter is created and bound on first use; later calls only notify it, which is enough
	 * because it reads leftItems directly.
	 */
	public void setLeftItems(SparseArrayCompat items) {
		leftItems = items;
		if (leftAdapter == null) {
			leftAdapter = new LeftFilterAdapter(this);
			leftList.setAdapter(leftAdapter);
		} else {
			leftAdapter.notifyDataSetChanged();
		}
	}

	public void setListener(FilterListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns the live object. resetFilter replaces it, so a reference taken earlier stops
	 * following later choices.
	 */
	public SearchQuery getFilterState() {
		return filterState;
	}

	/**
	 * Works the same way as setLeftItems for the right list; null is accepted and leaves padding
	 * rows only.
	 */
	public void setRightItems(SparseArrayCompat items) {
		rightItems = items;
		if (rightAdapter == null) {
			rightAdapter = new RightFilterAdapter(this);
			rightList.setAdapter(rightAdapter);
		} else {
			rightAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * View.isShown is true only when rootView and all of its ancestors are visible, so this can be
	 * false while rootView itself is VISIBLE.
	 */
	public boolean isShowing() {
		return rootView.isShown();
	}

	/**
	 * Reports currentTab, the tab last shown, to the listener.
	 */
	public void hideFilter() {
		rootView.setVisibility(View.GONE);
		if (listener != null)
			listener.onFilterHidden(currentTab);
	}

	/**
	 * Rebuilds the defaults and then marks them as changed. leftSelected and rightSelected keep
	 * their values until the next showFilter.
	 */
	public void resetFilter() {
		initFilterState();
		filterState.setChanged(true);
	}

	/**
	 * Only the mask layer is handled, and a tap there closes the panel.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mask_layer:
			hideFilter();
			break;
		default:
			break;
		}
	}

	/**
	 * A left tap picks a category and leaves the panel open; a right tap saves the option,
	 * notifies the listener and closes the panel. Taps from a list without an adapter are ignored.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (parent == null || parent.getAdapter() == null)
			return;
		if (parent.getAdapter() instanceof LeftFilterAdapter) {
			// Rows at or past leftItems.size() are padding added by getCount and are ignored.
			if (position < leftItems.size()) {
				selectedLeftItem = (ResourceCode) leftItems.get(position);
				leftSelected = selectedLeftItem.getGrade();
				switch (currentTab) {
				// On the subject tab the grade is saved at once, with no listener call and the
				// panel left open.
				case R.id.filter_subject:
					filterState.setGrade(leftSelected);
					leftAdapter.notifyDataSetChanged();
					break;
				case R.id.filter_style:
					// For Chinese, the right highlight is whatever was saved for the tapped
					// category, style or proposition; any other grade keeps the old highlight.
					if (isChineseSelected()) {
						if (leftSelected == ((ResourceCode) mainCategories
								.get(0)).getGrade()) {
							rightSelected = filterState.getStyle();
						} else if (leftSelected == ((ResourceCode) mainCategories
								.get(1)).getGrade()) {
							rightSelected = filterState.getProposition();
						}
					} else {
						// For English, when neither style nor difficulty is saved yet, a non-zero
						// left grade is reused as the right highlight; otherwise the saved style
						// is kept. Example: style 0, difficulty 0 and left grade 7 give
						// rightSelected 7.
						if (filterState.getStyle() == 0
								&& filterState.getDifficulty() == 0
								&& leftSelected != 0) {
							rightSelected = leftSelected;
						} else {
							rightSelected = filterState.getStyle();
						}
					}
					// The right list switches to the tapped category's children, or to null if it
					// has none.
					setRightItems((SparseArrayCompat) optionsByKey
							.get(leftSelected));
					leftAdapter.notifyDataSetChanged();
					break;
				case R.id.filter_topic:
					// Follows the same rule as the English style case, with topic and type as the
					// saved pair.
					if (filterState.getTopic() == 0
							&& filterState.getType() == 0 && leftSelected != 0) {
						rightSelected = leftSelected;
					} else {
						rightSelected = filterState.getTopic();
					}
					setRightItems((SparseArrayCompat) optionsByKey
							.get(leftSelected));
					leftAdapter.notifyDataSetChanged();

					break;
				default:
					break;
				}

			}
		} else if (parent.getAdapter() instanceof RightFilterAdapter) {
			// Padding rows past rightItems.size() are ignored and do not close the panel.
			if (position < rightItems.size()) {
				selectedRightItem = (ResourceCode) rightItems.get(position);
				rightSelected = selectedRightItem.getGrade();
				switch (currentTab) {
				case R.id.filter_subject:
					// Only a different subject is saved. It clears style, difficulty, topic, type,
					// proposition and source to 0, so the other tabs start empty for the new
					// subject, and sends type 0 with the language item. Picking the same subject
					// just closes the panel.
					if (filterState.getSubject() != rightSelected) {
						filterState.setSubject(rightSelected);
						filterState.setStyle(0);
						filterState.setDifficulty(0);
						filterState.setTopic(0);
						filterState.setType(0);
						filterState.setProposition(0);
						filterState.setSource(0);
						rightAdapter.notifyDataSetChanged();
						if (listener != null)
							listener.onOptionSelected(0, selectedRightItem);
					}
					break;
				case R.id.filter_topic:
					if (isChineseSelected()) {
						// Chinese topic saves the pair and sends type 0 with the Chinese item
						// first, then type 3 with the most specific choice: the none item when the
						// left grade is 0, the left category when the right grade is 0, or else
						// the right option.
						filterState.setType(leftSelected);
						filterState.setTopic(rightSelected);
						rightAdapter.notifyDataSetChanged();
						if (listener != null) {
							listener.onOptionSelected(0,
									(ResourceCode) languageOptions.get(0));
							if (leftSelected == 0) {
								listener.onOptionSelected(3,
										(ResourceCode) defaultOptions.get(0));
							} else if (rightSelected == 0) {
								listener.onOptionSelected(3, findItem(leftItems, leftSelected));
							} else {
								listener.onOptionSelected(3, selectedRightItem);
							}
						}
					} else {
						// English topic has no type, so type is stored as 0, and type 3 gets the
						// none item when the topic grade is 0. No type 0 call is sent here.
						filterState.setType(0);
						filterState.setTopic(rightSelected);
						rightAdapter.notifyDataSetChanged();
						if (listener != null) {
							if (filterState.getTopic() == 0) {
								listener.onOptionSelected(3,
										(ResourceCode) defaultOptions.get(0));
							} else {
								listener.onOptionSelected(3, selectedRightItem);
							}
						}
					}
					break;
				case R.id.filter_style:
					// Chinese style saves into the style pair (type 1) or the proposition pair
					// (type 2), depending on the category, each after a type 0 call with the
					// Chinese item. When leftSelected is neither category nothing is saved, but
					// the panel still closes.
					if (isChineseSelected()) {
						if (leftSelected == ((ResourceCode) mainCategories
								.get(0)).getGrade()) {
							filterState.setDifficulty(leftSelected);
							filterState.setStyle(rightSelected);
							rightAdapter.notifyDataSetChanged();
							if (listener != null) {
								listener.onOptionSelected(0,
										(ResourceCode) languageOptions.get(0));
								listener.onOptionSelected(1, selectedRightItem);
							}
						} else if (leftSelected == ((ResourceCode) mainCategories
								.get(1)).getGrade()) {
							filterState.setSource(leftSelected);
							filterState.setProposition(rightSelected);
							rightAdapter.notifyDataSetChanged();
							if (listener != null) {
								listener.onOptionSelected(0,
										(ResourceCode) languageOptions.get(0));
								listener.onOptionSelected(2, selectedRightItem);
							}
						}
					} else {
						// English style saves difficulty and style, then sends type 1 with the
						// left category when the style grade is 0, or with the right option
						// otherwise.
						filterState.setDifficulty(leftSelected);
						filterState.setStyle(rightSelected);
						rightAdapter.notifyDataSetChanged();
						if (listener != null) {
							if (filterState.getStyle() == 0) {
								listener.onOptionSelected(1, findItem(leftItems, leftSelected));
							} else {
								listener.onOptionSelected(1, selectedRightItem);
							}
						}
					}
					break;
				default:
					break;
				}
				// This is reached for every right tap inside rightItems, including a subject tap
				// that changed nothing.
				hideFilter();
			}
		}
	}
}
