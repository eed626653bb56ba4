package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.course.Subject;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.ucenter.CollectQuestionKindFragment;
import com.pelmetor.uda.ui.fragment.ucenter.CollectedSpecialListFragment;
import com.pelmetor.uda.ui.fragment.ucenter.CollectedVideoListFragment;
import com.pelmetor.uda.ui.view.OnSubjectSelectedListener;
import com.pelmetor.uda.ui.view.OnTypeSelectedListener;
import com.pelmetor.uda.ui.view.SubjectSelectPopup;
import com.pelmetor.uda.ui.view.CollectKindPopup;

public class CollectIndexActivity extends BaseActivity implements View.OnClickListener, OnSubjectSelectedListener, OnTypeSelectedListener {

    /**
     * Subject id, 2 when the intent has none. It is also the id that turns kind 1 into the special
     * list.
     */
    private int subjectId;
    /**
     * 0 shows collected questions and 1 shows collected specials or videos; any other value loads
     * no fragment.
     */
    private int collectKind = 0;

    private View filterContainer;
    private TextView subjectTitleView;
    private TextView kindView;

    private SubjectSelectPopup subjectPopup;

    private CollectKindPopup kindPopup;

    /**
     * Collection index with two filters, subject and collection kind, held in subjectId and
     * collectKind and kept across recreation through saved state. Choosing a value in either popup
     * updates the field and its label, then reloads the content through loadFragment, which picks
     * the fragment from the pair. All setup is skipped when the start was redirected.
     */
    @Override
    protected void onInitialize(Bundle savedInstanceState, boolean redirected) {
        super.onInitialize(savedInstanceState, redirected);
        enableRegistration();
        if (redirected) {
            return;
        }
        if (savedInstanceState == null) {
            subjectId = getIntent().getIntExtra("_subject", 2);
            collectKind = getIntent().getIntExtra("_collect_kind", 0);
        } else {
            subjectId = savedInstanceState.getInt("_subject");
            collectKind = savedInstanceState.getInt("_collect_kind");
        }

        setContentView(R.layout.ucenter_collection_category);
        filterContainer = findViewById(R.id.filter_container);
        findViewById(R.id.backup).setOnClickListener(this);
        Subject subject = getApp().getSettingsStore().findItem(subjectId);
        subjectTitleView = (TextView) findViewById(R.id.subject_title);
        subjectTitleView.setText(subject.getName());
        subjectTitleView.setOnClickListener(this);
        kindView = (TextView) findViewById(R.id.colletion_kind);
        kindView.setText(CollectKindPopup.getTypeName(collectKind));
        kindView.setOnClickListener(this);

        // Only a fresh start loads a fragment; after recreation the fragment manager brings back
        // the one last shown.
        if (savedInstanceState == null) {
            loadFragment();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("_subject", subjectId);
        outState.putInt("_collect_kind", collectKind);
    }

    @Override
    public void onSubjectSelected(Subject subject) {
        subjectId = subject.getId();
        subjectTitleView.setText("科目：" + subject.getName());
        loadFragment();
    }

    @Override
    public void onTypeSelected(int kind) {
        collectKind = kind;
        kindView.setText("类型：" + CollectKindPopup.getTypeName(collectKind));

        loadFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backup:
            finish();
            break;
        case R.id.subject_title:
            showSubjectFilter();
            break;
        case R.id.colletion_kind:
            showKindFilter();
        default:
            break;
        }

    }

    protected void loadFragment() {
        Fragment fragment = null;

        // For example, kind 1 with subject 2 gives CollectedSpecialListFragment, and kind 1 with
        // subject 3 gives CollectedVideoListFragment. Kind 2 leaves fragment null, so the content
        // already shown stays.
        if (collectKind == 0) {
            fragment = CollectQuestionKindFragment.newInstance(subjectId);
        } else if (collectKind == 1) {
            if (subjectId == 2) {
                fragment = CollectedSpecialListFragment.newInstance(subjectId);
            } else {
                fragment = CollectedVideoListFragment.newInstance(subjectId);

            }

        }

        if (fragment != null) {
            // replace swaps out whatever the container held and adds no back-stack entry, so back
            // does not step through earlier filter choices.
            getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        }
    }

    protected void showSubjectFilter() {
        // The popup is built once and then reused. Its selected subject is set only here, from the
        // subject that is current at the first open.
        if (subjectPopup == null) {
            subjectPopup = new SubjectSelectPopup(this);
            subjectPopup.setSelectedSubject(getApp().getSettingsStore().findItem(subjectId));
            subjectPopup.setListener(this);
        }
        subjectPopup.showAtAnchor(filterContainer);

    }

    protected void showKindFilter() {

        // Built once and reused like the subject popup; the selected kind is set only when it is
        // first created.
        if (kindPopup == null) {
            kindPopup = new CollectKindPopup(this);
            kindPopup.setSelectedType(collectKind);
            kindPopup.setOnTypeSelectedListener(this);
        }

        kindPopup.showAbove(filterContainer);

    }
}
