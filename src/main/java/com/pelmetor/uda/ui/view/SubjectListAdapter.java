package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.course.Subject;

/**
 * Grid adapter for SubjectSelectPopup that highlights the row whose name matches the selected
 * subject.
 */
class SubjectListAdapter extends BaseAdapter {

    final SubjectSelectPopup popup;

    SubjectListAdapter(SubjectSelectPopup popup) {
        this.popup = popup;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        // A null list counts as empty.
        return popup.subjects == null ? 0 : popup.subjects.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Object getItem(int position) {
        return popup.subjects == null ? null : popup.subjects.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        Object obj = getItem(position);
        // The subject id is the row id, and 0 when there is no list.
        return obj == null ? 0 : ((Subject) obj).getId();
    }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters defined in the cell's
     * layout file. You can also prevent the parent from applying its layout parameters by setting
     * the third argument to false.
     * You can also create different cells depending on the data type.<br>
     * <p/>
     * <b>This method should be optimized if you plan to have multiple cell types</b> and take
     * into account the fact that the cells may be recycled instead of created. See
     * {@link #getItemViewType(int)} and
     * {@link #getViewTypeCount()} for more information.
     *
     * @param position    The position of the item within the adapter's data set of the item whose view we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to convert
     *                    this view to display the correct data, this method can create a new view.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when given one; otherwise inflates a new one.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) popup.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.subject_select_list_item_for_wrong_list, parent, false);
        }
        TextView subjectText = (TextView) convertView.findViewById(R.id.subject_text);
        Subject subject = (Subject) getItem(position);
        subjectText.setText(subject.getName());
        // Matches by name, not by equals. An empty selected name highlights nothing. The color is
        // set in both branches, so recycled cells never keep an old highlight.
        if (!TextUtils.isEmpty(popup.selectedSubject.getName()) && popup.selectedSubject.getName().equals(subject.getName())) {
            subjectText.setTextColor(popup.context.getResources().getColor(R.color.clickable_text_color));
        } else {
            subjectText.setTextColor(popup.context.getResources().getColor(R.color.functional_text_color));
        }
        return convertView;
    }
}
