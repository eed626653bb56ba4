/*
 * Full-screen dropdown popup that shows the device's subjects in a grid, read once from the
 * resource loader at construction. Tapping a subject that differs from the one in the user profile
 * saves it as the "subject" setting. SubjectSubmitCallback tells the listener only if the save
 * succeeds. Every tap closes the popup, and the mask layer dismisses it through
 * MaskDismissListener.
 */
package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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

public class SubjectFilterPopup extends PopupWindow implements AdapterView.OnItemClickListener {

    private SubjectFilterAdapter adapter;

    /**
     * Package-visible so SubjectSubmitCallback can reach it; may be null.
     */
    OnSubjectPickedListener listener;

    List subjects;

    Context context;

    private View maskLayer;

    public SubjectFilterPopup(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        View container = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.subject_select_view, null);
        GridView listView = (GridView) container.findViewById(R.id.subject_select_list);
        subjects = UdaApplication.getInstance().getResourceLoader().getDeviceItems();
        adapter = new SubjectFilterAdapter(this);
        maskLayer = container.findViewById(R.id.mask_layer);
        maskLayer.setOnClickListener(new MaskDismissListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setContentView(container);
    }

    public Context getContext() {
        return context;
    }

    public void showAtAnchor(View anchor) {
        showAsDropDown(anchor, (int) ((anchor.getWidth() - getWidth()) / 2f), 0);
    }

    protected void submitSubject(final Subject subject) {
        // The subject id is boxed as the setting value; the listener hears nothing until the save
        // reports success.
        UdaApplication.getInstance().getResourceLoader().saveSetting("subject", Integer.valueOf(subject.getId()), new SubjectSubmitCallback(this, subject));
    }

    public void setListener(OnSubjectPickedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Subject item = (Subject) parent.getAdapter().getItem(position);
        // Picking the subject already in the profile skips the save and the callback, but the
        // popup still closes.
        if (UdaApplication.getInstance().getUserProfile().getSubjectId() != item.getId()) {
            submitSubject(item);
        }
        dismiss();
    }
}
