/*
 * The keyword box, three filter tabs and SearchFilterView together build a SearchQuery. Each
 * search, started by the search button or by picking a filter option, cancels the running
 * CompositionSearchTask and starts a new one for the first 20 results, which come back through
 * showResults. The filter panel drives tab highlighting through onFilterShown and onFilterHidden,
 * and Back closes an open panel before leaving. A tapped result opens CompositionDetailActivity
 * with its uuid, kind, optional title and the panel's selected id.
 */
package com.pelmetor.uda.ui.activity.lc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.search.Material;
import com.pelmetor.uda.search.ResourceCode;
import com.pelmetor.uda.search.SearchQuery;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.activity.practice.CompositionDetailActivity;
import com.pelmetor.uda.ui.view.FilterListener;
import com.pelmetor.uda.ui.view.SearchFilterView;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Future;

/**
 * Composition search (url.api.composition.search): a keyword plus the subject, style and topic
 * filters of SearchFilterView; a result opens the composition.
 */
public class CompositionSearchActivity extends BaseActivity implements View.OnClickListener, FilterListener, AdapterView.OnItemClickListener {

    /**
     * Filter panel; its state is the base of every query.
     */
    private SearchFilterView filterView;

    private EditText keywordEdit;

    private ListView resultList;

    private TextView subjectTab;

    private TextView styleTab;

    private TextView topicTab;

    /**
     * Future of the running search, kept so a new search or onDestroy can cancel it.
     */
    private Future searchTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.composition_search);
        findViewById(R.id.backup).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        keywordEdit = (EditText) findViewById(R.id.search_edit);
        subjectTab = (TextView) findViewById(R.id.filter_subject);
        styleTab = (TextView) findViewById(R.id.filter_style);
        topicTab = (TextView) findViewById(R.id.filter_topic);
        subjectTab.setOnClickListener(this);
        styleTab.setOnClickListener(this);
        topicTab.setOnClickListener(this);

        resultList = (ListView) findViewById(R.id.search_result_list);
        // The empty view shows while there is no adapter or an empty one, including before the
        // first search.
        resultList.setEmptyView(findViewById(R.id.empty));
        resultList.setOnItemClickListener(this);

        filterView = new SearchFilterView(this, findViewById(R.id.filter_panel));
        filterView.setListener(this);
        getApp().getStatsManager().trackEssay(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup:
                finish();
                break;
            case R.id.search:
                // Only the button press is tracked as input; after that it runs the same search as
                // a filter pick.
                getApp().getStatsManager().trackEssayInput(this);
                search();
                break;
            case R.id.filter_subject:
            case R.id.filter_style:
            case R.id.filter_topic:
                // A second tap on the open tab closes the panel.
                if (filterView.isShowing() && v.isSelected()) {
                    filterView.hideFilter();
                } else {
                    filterView.showFilter(v.getId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFilterShown(int type) {
        // Only the tab whose id matches the opened panel type is marked selected; onClick reads
        // this selection to detect a second tap on the same tab.
        subjectTab.setSelected(type == R.id.filter_subject);
        styleTab.setSelected(type == R.id.filter_style);
        topicTab.setSelected(type == R.id.filter_topic);
    }

    @Override
    public void onFilterHidden(int type) {
        // Whatever type closed, all three tabs are deselected.
        subjectTab.setSelected(false);
        styleTab.setSelected(false);
        topicTab.setSelected(false);
    }

    /**
     * Type 0 is the subject, 1 the style, 2 the proposition (shown on the style tab) and 3 the
     * topic; the tab shows the picked option's name and the search runs again.
     */
    @Override
    public void onOptionSelected(int type, ResourceCode code) {
        switch (type) {
            case 0:
                subjectTab.setText(code.getName());
                break;
            case 1:
            case 2:
                styleTab.setText(code.getName());
                break;
            case 3:
                topicTab.setText(code.getName());
                break;
            default:
                break;
        }
        // Every pick runs the search again, even with an empty keyword.
        search();
    }

    private void search() {
        // The filter state supplies subject, style and topic; the keyword and paging are then
        // written onto it.
        SearchQuery query = filterView.getFilterState();
        // Surrounding whitespace is stripped; an empty keyword is still sent.
        String keyword = keywordEdit.getText().toString().trim();
        query.setKeyword(keyword);
        query.enable();
        // Each search starts again at offset 0 with a limit of 20; no later pages are requested.
        query.setStart(0);
        query.setLimit(20);
        getApp().getStatsManager().trackEssaySearch(this);
        // Stops the search still running before the new one is started.
        AppUtils.cancelFuture(searchTask, true);
        searchTask = new CompositionSearchTask(this, query).execute(getApp().getTaskExecutor());
    }

    void showResults(List materials) {
        // A null or empty list is tracked as a search without results.
        getApp().getStatsManager().trackEssaySearchResult(this, materials != null && !materials.isEmpty());
        // Each result gets a new adapter; a null list gives zero rows and shows the empty view.
        resultList.setAdapter(new CompositionResultAdapter(this, materials));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The Material comes from the adapter at the clicked position.
        Material material = (Material) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, CompositionDetailActivity.class);
        intent.putExtra("uuid", material.getUuid());
        intent.putExtra("kind", material.getKind());
        // The title extra is only added when the material has a non-empty title.
        if (!TextUtils.isEmpty(material.getTitle())) {
            intent.putExtra("title", material.getTitle());
        }
        // The subject sent is the filter panel's current selection, not a value taken from the
        // material.
        intent.putExtra("subject", filterView.getSelectedId());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // With the panel open, Back only closes the panel; a second Back leaves the screen.
        if (filterView.isShowing()) {
            filterView.hideFilter();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.cancelFuture(searchTask, true);
    }
}
