/*
 * Full-screen dropdown popup that lists schools. setSchools stores the list that SchoolListAdapter
 * reads. Tapping a row passes that CourseGroup to the listener and closes the popup. Tapping the
 * mask layer, or outside the window, also dismisses it.
 */
package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.homework.CourseGroup;

import java.util.List;

public class SchoolSelectPopup extends PopupWindow implements AdapterView.OnItemClickListener {

    Context context;

    private BaseAdapter adapter = new SchoolListAdapter(this);

    List schools;

    private OnSchoolSelectedListener listener;

    public SchoolSelectPopup(Context context) {
        super(context);
        this.context = context;
        init();
    }


    private void init() {

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // PopupWindow needs a background so that outside touches and the back key dismiss it on
        // older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        View container = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.school_list_select_dialog, null);
        ListView listView = (ListView) container.findViewById(R.id.list);
        container.findViewById(R.id.mask_layer).setOnClickListener(
                new PopupDismissListener(this)
        );
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setContentView(container);

    }

    public void showAtAnchor(View anchor) {
        showAsDropDown(anchor, (int) ((anchor.getWidth() - getWidth()) / 2f), 0);
    }

    public void setListener(OnSchoolSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter is not notified, so set the list before the popup is shown.
     */
    public void setSchools(List schools) {
        this.schools = schools;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener is called without a null check, so it must be set before the user can tap a
        // row.
        CourseGroup school = (CourseGroup) parent.getAdapter().getItem(position);
        listener.onSchoolSelected(school);
        dismiss();
    }
}
