/*
 * Lists one kind of collected question for a target id and opens a detail screen when a row is
 * tapped. newInstance stores kind and id as arguments, and onCreate reads them back. onCreateView
 * builds the adapter and list and turns the empty view's HTML into styled text. onResume attaches
 * the adapter on the first resume and calls start(null) on later ones, and onDestroy resets it.
 * The adapter reads list, targetId and dateRuleTexts directly from this fragment.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.notice.CollectedQuestion;
import com.pelmetor.uda.ui.activity.scan.QuestionDetailActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;

public class CollectedQuestionFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Arguments are kept by the framework when it recreates the fragment through the empty
     * constructor, so kind and id survive recreation.
     */
    public static Fragment newInstance(final int kind, final int id) {
        Fragment fragment = new CollectedQuestionFragment();
        Bundle args = new Bundle();
        args.putInt("kind", kind);
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    public CollectedQuestionFragment() {
    }

    @Override
    public String getPageName() {
        return "CollectedQuestionFragment";
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.backup:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is assumed non-null, so the fragment must be created through newInstance.
        kind = getArguments().getInt("kind");
        targetId = getArguments().getInt("id");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ucenter_collection_question, container, false);
        view.findViewById(R.id.backup).setOnClickListener(this);
        // Page size is 20. The adapter is only set on the list later, in onResume.
        adapter = new CollectedQuestionAdapter(this, 20, kind);
        list = (ListView)view.findViewById(R.id.data_list);
        list.setOnItemClickListener(this);
        dateRuleTexts = getResources().getStringArray(R.array.datetime_rule_txt);

        View emptyV = view.findViewById(R.id.empty);
        linkifyText(emptyV);

        list.setEmptyView(emptyV);

        return view;
    }

    private void linkifyText(View emptyV) {
        // Assumes the empty view is a TextView; any other type throws ClassCastException.
        TextView txt = (TextView)emptyV;
        String txtStr = txt.getText().toString();
        // The view's current text is parsed as HTML. Every image tag resolves through the getter
        // below, whatever its source.
        Spanned spText = Html.fromHtml(txtStr, new Html.ImageGetter() {

                    @Override
                    public Drawable getDrawable(String source) {
                        // If the fragment is detached when the image is requested, no drawable is
                        // returned, which avoids calling getResources without an activity.
                        if (getActivity() == null) {
                            return null;
                        }
                        Drawable d = getResources().getDrawable(R.drawable.arrow_left_second);
                        if (d != null) {
                            // Html needs explicit bounds to draw an inline image; the drawable's
                            // intrinsic size is used.
                            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                        }
                        return d;
                    }
                }, null);
        txt.setText(spText);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.reset();
        }
    }

    @Override
    public void onItemClick(final AdapterView parent, final View v, final int position,
            final long id) {
        CollectedQuestion item = (CollectedQuestion) parent.getAdapter().getItem(position);
        // Loading rows yield a null item, which is ignored.
        if (item == null) {
            return;
        }
        CourseCardView card = item.getCard();
        Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
        // Builds a single-quoted JSON-like string from the card's kind, id, uuid and url.
        // has_collected is fixed to true because every row here comes from the collection list.
        intent.putExtra("_question", String.format(
                "{'kind':%d,'id':%d,'uuid':'%s','preview_url':'%s','has_collected':true}", card.getKind(),
                card.getId(), card.getUuid(), card.getUrl()));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume attaches the adapter. Later resumes, when the adapter is already set,
        // call start(null) on it instead.
        if (list.getAdapter() == null) {
            list.setAdapter(adapter);
        } else {
            adapter.start(null);
        }
        
    }
    

    private CollectedQuestionAdapter adapter;
    private int kind;
    ListView list;
    int targetId;
    String[] dateRuleTexts;
}
