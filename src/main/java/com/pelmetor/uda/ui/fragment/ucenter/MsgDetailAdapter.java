/*
 * Paged adapter for the mail detail list. PagedAdapter calls loadPage on the app's task executor
 * to fetch pages from listUdaMails. createItemView then shows each MailMessage's trimmed body, a
 * relative time formatted with rules from a string-array resource, and an optional action link
 * that calls back into the fragment's openLink. The loading row's TextView is kept so onError can
 * show a failure message in it as well as reporting through the fragment.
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
import com.pelmetor.uda.notice.MailAction;
import com.pelmetor.uda.notice.MailMessage;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Executor;

public class MsgDetailAdapter extends PagedAdapter {
    /**
     * Holds the loading row created or recycled most recently; onError writes the failure text
     * into it.
     */
    TextView loadingView;
    final MsgDetailFragment fragment;
    /**
     * Read once in the constructor from the datetime_rule_txt array, then passed with each message
     * time to AppUtils.formatRelativeTime.
     */
    String[] timeRules;

    public MsgDetailAdapter(MsgDetailFragment fragment, int countPerPage) {
        super(countPerPage);
        this.fragment = fragment;
        this.timeRules = fragment.getActivity().getResources().getStringArray(R.array.datetime_rule_txt);
    }

    @Override  // com.pelmetor.uda.component.storage.PagedAdapter
    protected View createLoadingView(int position, View convertView, ViewGroup parent) {
        View view;
        if(convertView == null) {
            view = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.item_loading, parent, false);
        }
        else {
            view = convertView;
        }

        // The root of the loading layout is cast to TextView, so the root of item_loading must be
        // a TextView.
        this.loadingView = ((TextView)view);
        return view;
    }

    @Override
    protected void onError(Exception e) {
        fragment.showError(e);
        // The failure text replaces whatever the loading row was showing.
        loadingView.setText(R.string.load_failed);
    }

    @Override  // com.pelmetor.uda.component.storage.PagedAdapter
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        MailMessage item2Display = (MailMessage)this.getItemAt(position);
        if(convertView == null) {
            convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.msg_detail_item_uda, parent, false);
        }

        TextView contentView = (TextView)convertView.findViewById(R.id.msg_content);
        contentView.setText(AppUtils.trimWhitespace(item2Display.getBody()));
        TextView timeView = (TextView)convertView.findViewById(R.id.timer);
        timeView.setText(AppUtils.formatRelativeTime(item2Display.getTime(), this.timeRules));
        MailAction action = item2Display.getAction();
        TextView lookup = (TextView)convertView.findViewById(R.id.lookup);
        if(action == null) {
            // Visibility is set on both branches because a recycled row may come from a message
            // that had an action, or one that did not.
            lookup.setVisibility(8);
        }
        else {
            lookup.setVisibility(0);
            lookup.setText(action.getText());
            // The listener captures this message's action, so a click opens this row's URL and
            // type rather than those of an earlier row.
            lookup.setOnClickListener(new MsgLinkClickListener(this, action));
        }

        return convertView;
    }

    @Override  // com.pelmetor.uda.component.storage.PagedAdapter
    protected List loadPage(int start, int count) throws WrappedException, BizException {
        return this.fragment.getApp().getApiService().listUdaMails(start, count);
    }

    @Override  // android.widget.Adapter
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override  // com.pelmetor.uda.component.storage.PagedAdapter
    protected Executor getExecutor() {
        return this.fragment.getApp().getTaskExecutor();
    }
}
