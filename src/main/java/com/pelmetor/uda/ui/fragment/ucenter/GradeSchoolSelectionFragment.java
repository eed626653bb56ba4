/*
 * Lets the user pick a school and a grade by launching AreaSchoolSelectActivity or
 * GradeExamSelectActivity. The current choices are shown by having the session bind its values
 * into this fragment's view. That binding happens in onStart, after onCreateView has built the
 * view, so it reruns each time the fragment returns to the foreground, such as after a selection
 * activity finishes.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mf070230.be798.R;
import com.pelmetor.uda.ui.activity.ucenter.AreaSchoolSelectActivity;
import com.pelmetor.uda.ui.activity.ucenter.GradeExamSelectActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;

public class GradeSchoolSelectionFragment extends BaseFragment implements View.OnClickListener
{
    public static String fragmentName = "GradeSchoolSelectionFragment";
    public static GradeSchoolSelectionFragment newInstance()
    {
        return new GradeSchoolSelectionFragment();
    }

    @Override
    public String getPageName()
    {
        // Reads the static fragmentName field, so changing that field changes the name reported
        // for every instance.
        return this.fragmentName;
    }


    public void bindProfile(View content)
    {
        getApp().getSession().bindEditView(content);
    }

    protected void openSchoolSelection()
    {
        Intent intent = new Intent(getActivity(), AreaSchoolSelectActivity.class);
        startActivity(intent);
    }


    protected void openGradeSelection()
    {
        Intent intent = new Intent(getActivity(), GradeExamSelectActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v)
    {
        // Neither selection is started for a result; updated values appear through the rebinding
        // in onStart.
        switch (v.getId())
        {
            case R.id.backup:
                getActivity().finish();
                break;
            case R.id.school:
                openSchoolSelection();
                break;
            case R.id.grade:
                openGradeSelection();
                break;
        }
    }

    @Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        View contentView = inflater.inflate(R.layout.ucenter_grade_school_selection, container, false);
        contentView.findViewById(R.id.backup).setOnClickListener(this);
        contentView.findViewById(R.id.school).setOnClickListener(this);
        contentView.findViewById(R.id.grade).setOnClickListener(this);
        return contentView;
	}

    @Override
    public void onStart()
    {
        super.onStart();
        // getView() is non-null here because onCreateView has already returned the content view.
        bindProfile(getView());
    }

}
