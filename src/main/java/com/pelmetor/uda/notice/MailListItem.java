/*
 * Summarizes a mail list as one message-list row, showing only the first mail's body and time.
 * hasMails is set only by setProps, which the JSON constructor calls only for non-null input with
 * a non-null "mails" value. Without it the row shows a placeholder and no time.
 */
package com.pelmetor.uda.notice;

import android.view.View;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.util.AppUtils;

import org.json.JSONObject;

public class MailListItem extends JsonModel {

    private boolean hasMails = false;

    public MailListItem() {
        super();
    }

    public MailListItem(JSONObject json) {
        if (json != null && !json.isNull("mails")) {
            setProps(json);
        }
    }

    public MailMessage getFirstMail() {
        if (!hasMails) {
            return null;
        }

        // Parses the "mails" array into MailMessage models and returns the first.
        return (MailMessage) getModelList("mails", MailMessage.class).get(0);
    }

    public boolean isUnread() {
        if (!hasMails) {
            return false;
        }

        return getBoolean("unread");
    }

    public int getLayoutRes() {
        return R.layout.msg_center_item_uda;
    }

    public void bindView(View view) {
        View dot = view.findViewById(R.id.dot);
        if (isUnread()) {
            dot.setVisibility(View.VISIBLE);
        } else {
            dot.setVisibility(View.GONE);
        }
        TextView txtBody = (TextView) view.findViewById(R.id.msg);
        TextView txtTime = (TextView) view.findViewById(R.id.timer);

        // With no mails the body shows the fixed placeholder and the time is hidden. Otherwise the
        // time is made visible again, which a recycled row needs.
        if (getFirstMail() != null) {
            txtBody.setText(getFirstMail().getBody());
            String[] str = view.getContext().getResources()
                    .getStringArray(R.array.datetime_rule_txt);
            txtTime.setText(AppUtils.formatRelativeTime(
                    getFirstMail().getTime(), str));
            txtTime.setVisibility(View.VISIBLE);
        } else {
            txtBody.setText(R.string.no_msg_uda);
            txtTime.setVisibility(View.GONE);
        }
    }


    @Override
    protected void setProps(JSONObject json) {
        // Any call that loads props also enables the mail accessors.
        super.setProps(json);
        hasMails = true;
    }
}
