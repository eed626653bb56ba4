package com.pelmetor.uda.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.homework.CourseGroup;

/**
 * Reads the popup's school list directly, so the rows always show its current contents.
 */
class SchoolListAdapter extends BaseAdapter {

    final SchoolSelectPopup popup;

    SchoolListAdapter(SchoolSelectPopup popup) {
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
        return popup.schools == null ? 0 : popup.schools.size();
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
        return popup.schools == null ? null : popup.schools.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        // Rows carry no stable id.
        return 0;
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
        // Reuses a recycled row when given one; otherwise inflates a new one.
        if(convertView ==null){
            convertView = LayoutInflater.from(popup.context).inflate(R.layout.school_list_selector_dialog_item, parent,false);
        }

        CourseGroup school = (CourseGroup) getItem(position);
        TextView schoolName = (TextView)convertView.findViewById(R.id.school_name);
        // school is only null if schools is null, which getCount rules out.
        schoolName.setText(school.getName());
        // Expanded schools use the highlight gray-blue; others use plain gray.
        schoolName.setTextColor(school.isExpanded()?0xFF80B0BA:0xFF939393);
        return convertView;
    }
}
