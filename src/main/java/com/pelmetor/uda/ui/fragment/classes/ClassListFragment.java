/*
 * Shows the courses of one chosen class group, lets the user switch groups from a popup under the
 * title, and accepts a class code to look a class up. Helper classes in this package keep a
 * reference to the fragment and read or write its package-private fields directly. ClassListTask
 * loads the groups, ClassSelectListener replaces selectedClass, JoinClassTask looks a code up, and
 * SchoolClassTask sends a school or group id to the network service. GlobalLayoutListener starts
 * the first load; later loads come from pull to refresh, or from onResume once firstLoad is set.
 */
package com.pelmetor.uda.ui.fragment.classes;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.homework.Classroom;
import com.pelmetor.uda.f.homework.CourseGroup;
import com.pelmetor.uda.ui.activity.homework.AssignmentActivity;
import com.pelmetor.uda.ui.activity.homework.ClassesDetailActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.ui.view.SchoolSelectPopup;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Future;

public class ClassListFragment extends BaseFragment implements  SwipeRefreshLayout.OnRefreshListener,View.OnClickListener, AdapterView.OnItemClickListener{

    /**
     * Created once by showCodeDialog and reused on every later show.
     */
    Dialog exchangeCodeDialog;

    private SchoolSelectPopup classPopup;

    /**
     * codeInput is looked up again from the dialog on every show; refresher is the spinner that
     * ClassListTask and GlobalLayoutListener switch on and off.
     */
    EditText codeInput;    SwipeRefreshLayout refresher;

    TextView titleView;

    View rootView;

    View emptyView;

    ClassListAdapter adapter;

    /**
     * onRefresh cancels the previous loadFuture before starting a new one; onDestroy cancels both
     * loadFuture and joinFuture.
     */
    private Future loadFuture;

     Future joinFuture;

    Future selectFuture;

    /**
     * Set when the user leaves for a detail or assignment screen; while it is true, every onResume
     * reloads the list. It is saved and restored with the instance state.
     */
    boolean firstLoad;

    private List classes;

    private int schoolId;

    /**
     * Starts as an empty group so the adapter has something to read before any load. Later it is
     * replaced by onClassesLoaded and ClassSelectListener.
     */
    CourseGroup selectedClass = new CourseGroup();

    public static Fragment newInstance(int schoolId) {
        ClassListFragment fragment = new ClassListFragment();
        Bundle args = new Bundle();
        args.putInt("school_id", schoolId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A text of eight or more characters keeps its first eight and gets an ellipsis: "Mathematics"
     * becomes "Mathemat...", and a name of exactly eight characters also gets the ellipsis.
     */
    void setTitleText (String text) {
        if (!TextUtils.isEmpty(text) && text.length() >= 8) {
            text = text.substring(0,8) + "...";
        }
        titleView.setText(text);
    }

    void onClassesLoaded(List list) {
        // A null or empty result, or a fragment no longer attached, leaves the earlier groups and
        // selection as they were.
        if (getActivity() == null || isDetached() || list == null || list.isEmpty()) {
            return;
        }
        this.classes = list;
        // The first group is the default, and the loop below then lets the last group flagged as
        // selected replace it.
        if(list.get(0) != null){
            this.selectedClass = (CourseGroup) list.get(0);
        }
        for(Object object : list) {
            CourseGroup group = (CourseGroup)object;
            if(group.isSelected()){
                selectedClass = group;
            }
        }
        setTitleText(selectedClass.getName());
        // The title becomes clickable only here, so showPopup, which walks classes, cannot run
        // before a list has arrived.
        titleView.setOnClickListener(this);
        adapter.notifyDataSetChanged();
    }

    private void showPopup() {
        titleView.setSelected(true);
        if (classPopup == null) {
            classPopup = new SchoolSelectPopup(getActivity());
        }
        // Only the group whose id matches the current selection is expanded, so the popup opens on
        // the current choice.
        for (Object object : classes) {
            CourseGroup group = (CourseGroup) object;
            if (group.getId() == selectedClass.getId()) {
                group.setExpanded(true);
            } else {
                group.setExpanded(false);
            }
        }
        classPopup.setSchools(classes);
        classPopup.setOnDismissListener(new PopupDismissListener(this));
        classPopup.setListener(new ClassSelectListener(this));
        classPopup.showAtAnchor(rootView.findViewById(R.id.header));
    }

    @Override
    public String getPageName() {
        return "ClassesListFragment";
    }

    protected void showCodeDialog() {
        if (exchangeCodeDialog == null) {
            exchangeCodeDialog = new Dialog(getActivity(), R.style.floatingDialog);
            exchangeCodeDialog.setContentView(R.layout.exchange_code_input_dialog);
            exchangeCodeDialog.setCancelable(true);
        }
        // Window settings, the input field lookup and both listeners are applied on every show,
        // not only when the dialog is created.
        Window window = exchangeCodeDialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        codeInput = (EditText) exchangeCodeDialog.findViewById(R.id.input_exchange_code);
        codeInput.setHint(getString(R.string.please_input_class_code));
        Button submit = (Button) exchangeCodeDialog.findViewById(R.id.submit_confirm);
        submit.setText(getString(R.string.confirm));
        exchangeCodeDialog.findViewById(R.id.submit_confirm).setOnClickListener(new ExchangeSubmitListener(this));
        exchangeCodeDialog.setOnDismissListener(new InputDismissListener(this));
        // If showing the dialog throws, the exception is swallowed.
        try {
            exchangeCodeDialog.show();
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title:
                showPopup();
                break;
            case R.id.backup:
                getActivity().finish();
                break;
            case R.id.add_class:
                showCodeDialog();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored state takes precedence over the arguments set by newInstance.
        if (savedInstanceState != null) {
            firstLoad = savedInstanceState.getBoolean("first_load", false);
            schoolId = savedInstanceState.getInt("school_id");
        } else {
            schoolId = getArguments().getInt("school_id");
        }
        // A school id of 0 starts no SchoolClassTask.
        if (schoolId != 0) {
            selectFuture = new SchoolClassTask(this, schoolId).execute(getApp().getTaskExecutor());
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.homework_class_list, container, false);
        rootView.findViewById(R.id.backup).setOnClickListener(this);
        rootView.findViewById(R.id.add_class).setOnClickListener(this);

        refresher = (SwipeRefreshLayout) rootView.findViewById(R.id.refresher);
        refresher.setColorSchemeResources(R.color.refresh_1, R.color.refresh_2, R.color.refresh_3);
        refresher.setOnRefreshListener(this);

        titleView = (TextView) rootView.findViewById(R.id.title);

        emptyView = rootView.findViewById(R.id.empty);
        ListView content = (ListView) rootView.findViewById(R.id.content);
        adapter = new ClassListAdapter(this);
        content.setAdapter(adapter);
        content.setOnItemClickListener(this);
        // The first load waits for the first layout pass.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.cancelFuture(loadFuture, true);
        AppUtils.cancelFuture(joinFuture, true);
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // Because this flag is set, the list reloads in onResume when the user returns from either
        // screen.
        firstLoad = true;
        Classroom item = (Classroom) parent.getAdapter().getItem(position);
        // Status 4 opens the class detail screen with the JSON under class_detail; any other
        // status opens the assignment screen with it under _json.
        if (item.getStatus() == 4) {
            Intent intent = new Intent(getActivity(), ClassesDetailActivity.class);
            intent.putExtra("class_detail", item.toJsonString());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), AssignmentActivity.class);
            intent.putExtra("_json", item.toJsonString());
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        AppUtils.cancelFuture(loadFuture, true);
        loadFuture = new ClassListTask(this).execute(getApp().getTaskExecutor());
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a fresh start firstLoad is false, so the first onResume loads nothing; that load
        // comes from GlobalLayoutListener.
        if (firstLoad) {
            loadFuture = new ClassListTask(this).execute(getApp().getTaskExecutor());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("first_load", firstLoad);
        outState.putInt("school_id", schoolId);
    }
}
