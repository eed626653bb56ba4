/*
 * List adapter that shows the weak-knowledge titles as rich text, one row per string in items.
 * setItems replaces the list and notifies the view. Rows reuse a WeakKnowledgeViewHolder kept in
 * each view's tag, and the renderer comes from the activity's app config.
 */
package com.pelmetor.uda.ui.activity.course;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.richtext.RichTextRenderer;

import java.util.List;

/**
 * 薄弱知识点报告适配器类
 *
 */
public class WeakKnowledgeAdapter extends BaseAdapter {

    final CourseWeakReportActivity activity;
    List items;
    private RichTextRenderer richText;

    public WeakKnowledgeAdapter(CourseWeakReportActivity activity) {
        this.activity = activity;
        richText = activity.getApp().getRichTextConfig();
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // If no items are set yet, the list reads as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : ((String) items.get(position));
    }

    @Override
    public long getItemId(int position) {
        return items == null ? -1 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeakKnowledgeViewHolder holder = null;
        // A new row is inflated only when the list has none to recycle, and recycled rows get
        // their holder back from the tag.
        if (convertView == null) {
            holder = new WeakKnowledgeViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.course_weak_knowledge_item, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.course_weak_knowledge_title);
            convertView.setTag(holder);
        } else {
            holder = (WeakKnowledgeViewHolder) convertView.getTag();
        }
        String title = (String) items.get(position);
        // A null title skips rendering, so a recycled row keeps the text it showed before.
        if (title != null) {
            richText.display(holder.titleView, (CharSequence) items.get(position));
        }

        return convertView;
    }
}
