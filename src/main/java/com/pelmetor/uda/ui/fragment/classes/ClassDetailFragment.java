/*
 * Shows one class's details from a JSON argument and lets the user join it. The layout changes
 * with the class status: it shows the join button, the QR code, the approval notice or none of
 * them. Tapping join starts two tasks together: ClassApplyTask on the task executor with the pad
 * school id, and ClassJoinTask on the background executor with the class code. Each tap first
 * cancels the previous task of each kind, so at most one of each is tracked. The raw JSON string
 * is what gets saved and restored, so the class is re-parsed on every recreation.
 */
package com.pelmetor.uda.ui.fragment.classes;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.homework.Classroom;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.uda.util.QrCodeLoader;

import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassDetailFragment extends BaseFragment implements View.OnClickListener {
    public static Fragment newInstance(String classDetailJson) {
        Fragment fragment = new ClassDetailFragment();
        Bundle args = new Bundle();
        args.putString("class_detail", classDetailJson);
        fragment.setArguments(args);
        return fragment;
    }

    private Classroom classInfo;
    /**
     * The unparsed JSON is kept alongside the parsed class so onSaveInstanceState can store it
     * exactly as received.
     */
    private String classDetailJson;
    private Future joinTask;
    private Future applyTask;

    @Override
    public String getPageName() {
        return "ClassesDetailFragment";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup:
                getActivity().finish();
                break;
            case R.id.join:
                // Cancelling before reassigning drops the handle of an earlier tap's task, so
                // repeated taps leave one tracked task of each kind.
                AppUtils.cancelFuture(applyTask, true);
                applyTask = new ClassApplyTask(this, classInfo.getPadSchoolId()).execute(getApp().getTaskExecutor());

                AppUtils.cancelFuture(joinTask, true);
                // The join request runs on a different executor from the apply request above.
                joinTask = new ClassJoinTask(this, classInfo.getCode()).execute(getApp().getBackgroundExecutor());
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            classDetailJson = getArguments().getString("class_detail");
        } else {
            classDetailJson = savedInstanceState.getString("class_detail");
        }
        try {
            // On a JSON error classInfo stays as it was and the error is swallowed.
            classInfo = Classroom.fromJson(new JSONObject(classDetailJson));
        } catch (JSONException e) {
            // ignore
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.homework_classes_detail, container, false);
        TextView className = (TextView) rootView.findViewById(R.id.class_name);
        className.setText(classInfo.getName());
        TextView subTV = (TextView) rootView.findViewById(R.id.subject);
        subTV.setText(classInfo.getSubjectName());
        TextView tcTV = (TextView) rootView.findViewById(R.id.teacher);
        tcTV.setText(classInfo.getTeacherName());
        TextView join = (TextView) rootView.findViewById(R.id.join);
        ImageView qrCode = (ImageView) rootView.findViewById(R.id.qr_code);
        TextView approval = (TextView) rootView.findViewById(R.id.approval);
        rootView.findViewById(R.id.backup).setOnClickListener(this);
        join.setOnClickListener(this);
        // Status 1 hides all three views, 2 shows the QR code, 3 shows the join button and 4 shows
        // the approval notice. Any other value leaves the visibility set in the layout.
        switch (classInfo.getStatus()) {
            case 1:
                join.setVisibility(View.GONE);
                approval.setVisibility(View.GONE);
                qrCode.setVisibility(View.GONE);
                break;
            case 2:
                join.setVisibility(View.GONE);
                approval.setVisibility(View.GONE);
                qrCode.setVisibility(View.VISIBLE);
                String qrCodeStr = classInfo.getQrcode();
                // The QR bitmap is requested 20 pixels larger than the qrcode_width dimension,
                // square in both directions.
                int size = getResources().getDimensionPixelOffset(R.dimen.qrcode_width) + 20;
                QrCodeLoader.showQrCode(getActivity(), qrCodeStr, size, size
                        , qrCode, null);
                break;
            case 3:
                join.setVisibility(View.VISIBLE);
                approval.setVisibility(View.GONE);
                qrCode.setVisibility(View.GONE);
                break;
            case 4:
                join.setVisibility(View.GONE);
                approval.setVisibility(View.VISIBLE);
                qrCode.setVisibility(View.GONE);
                break;
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("class_detail", classDetailJson);
    }

    @Override
    public void onDestroy() {
        // Cancels the join task before the base class tears the fragment down.
        AppUtils.cancelFuture(joinTask, true);
        super.onDestroy();
    }

}
