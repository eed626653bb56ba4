/*
 * Pages one kind of collected question into CollectedQuestionFragment's list through PagedAdapter,
 * pageSize items at a time. loadPage asks the API service for a slice of the fragment's targetId
 * and this adapter's kind, running on the app's task executor. Item rows show the abstract as rich
 * text, the origin and a relative record time. Loading rows use a separate loading layout. On
 * error the fragment shows the error, and a TextView first child is relabelled as failed.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.storage.PagedAdapter;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.notice.CollectedQuestion;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Executor;

class CollectedQuestionAdapter extends PagedAdapter {
    public CollectedQuestionAdapter(final CollectedQuestionFragment fragment,
            final int pageSize, final int kind) {
        super(pageSize);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    protected View createItemView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(fragment.getActivity()).inflate(
                    R.layout.ucenter_collection_question_item, parent, false);
        }
        // Assumes the position holds a loaded item; a null would throw on getAbstract.
        CollectedQuestion collection = (CollectedQuestion) getItemAt(position);
        TextView abstractView = (TextView)view.findViewById(R.id.question_abstract_txt);
        fragment.getApp().getRichTextConfig().displayWithOptions(abstractView, collection.getAbstract(), false ,false);
        ((TextView) view.findViewById(R.id.origin)).setText(collection.getOrigin());
        ((TextView) view.findViewById(R.id.record_time)).setText(AppUtils
                .formatRelativeTime(collection.getRecordTime(), fragment.dateRuleTexts));
        return view;
    }

    @Override
    protected View createLoadingView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_loading,
                    parent, false);
        }
        return view;
    }

    @Override
    public long getItemId(final int position) {
        CollectedQuestion itemObject = (CollectedQuestion) getItemAt(position);
        // Positions with no loaded item map to id 0.
        return itemObject == null ? 0 : itemObject.getId();
    }

    @Override
    protected Executor getExecutor() {
        return fragment.getApp().getTaskExecutor();
    }

    @Override
    protected String keyOf(final int start, final int limit) {
        // Prefixing the kind keeps page keys distinct across kinds. For example, kind 2 with start
        // 0 and limit 20 gives "2," followed by the base key for 0 and 20.
        return kind + "," + super.keyOf(start, limit);
    }

    @Override
    protected List loadPage(final int start, final int limit) throws WrappedException,
            BizException {
        // Read at load time, so the id that the fragment's onCreate took from its arguments is
        // used.
        int targetId = fragment.targetId;
        return fragment.getApp().getApiService().listCollectedQuestions(targetId, kind, start, limit);
    }
    
    @Override
    protected void onError(final Exception error) {
    	fragment.showError(error);
    	// Only the first child is inspected. When it is a TextView, its text becomes the
    	// load-failed string.
    	View firstChildView = fragment.list.getChildAt(0);
    	if(firstChildView instanceof TextView)
    		((TextView) firstChildView).setText(R.string.load_failed);
    }

    final CollectedQuestionFragment fragment;
    public int kind;
}
