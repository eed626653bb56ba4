/*
 * Dropdown popup, sized to its content, that shows the device's subjects in a grid and highlights
 * the current one by name through SubjectListAdapter. setSelectedSubject must be called before the
 * popup is shown or tapped, because the adapter and onItemClick both read selectedSubject. Tapping
 * a different subject stores it and informs the optional listener. Every tap closes the popup.
 */
package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.course.Subject;

import java.util.List;

public class SubjectSelectPopup extends PopupWindow implements AdapterView.OnItemClickListener {

    private SubjectListAdapter adapter;
    List subjects;
    private OnSubjectSelectedListener listener;
    /**
     * Read by SubjectListAdapter, which colors the row whose name matches this subject.
     */
    Subject selectedSubject;
    Context context;

    public SubjectSelectPopup(Context context) {
        super(context);
        this.context = context;
        init();
    }


    private void init() {

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unlike the other popups, this one uses a colored background and wraps its height instead
        // of filling the screen.
        setBackgroundDrawable(context.getResources().getDrawable(R.color.functional_background));
        setFocusable(true);
        setOutsideTouchable(true);
        View container = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.subject_select_view_for_wrong_list, null);
        GridView listView = (GridView) container.findViewById(R.id.subject_select_list);
        subjects = UdaApplication.getInstance().getResourceLoader().getDeviceItems();
        adapter = new SubjectListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setContentView(container);

    }

    public void showAtAnchor(View anchor) {
        showAsDropDown(anchor, (int) ((anchor.getWidth() - getWidth()) / 2f), 0);
    }

    public void setSelectedSubject(Subject subject) {
        this.selectedSubject = subject;
    }

    public void setListener(OnSubjectSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses equals against the tapped adapter item, so tapping the current subject only
        // dismisses.
        if (!selectedSubject.equals(parent.getAdapter().getItem(position))) {
            selectedSubject = (Subject) parent.getAdapter().getItem(position);
           if (listener!=null) {
               listener.onSubjectSelected(selectedSubject);
           }
        }
        dismiss();
    }
}
