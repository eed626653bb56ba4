/*
 * Contract for an exercise screen item. It reports count, title, type, position and device kind,
 * takes attach, resume, pause and reset callbacks, binds an ActivityResult and inflates its own
 * view. Question models read isPad to choose between pad and phone cards.
 */
package com.pelmetor.uda.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.component.pager.Navigator;
import com.pelmetor.uda.component.pager.PageStateListener;
import com.pelmetor.uda.course.ActivityResult;

public interface ExerciseItem {

    int getCount();
    
    boolean isEditable();

    PageStateListener getViewStyle();

    Navigator getItemStyle();
    
    String getTitle();

    int getType();

    boolean isPad();

    void onAttach();

    void onDetach();

    void onResume();

    void onPause();

    void reset();

    void bindData(ActivityResult data);

    View createView(LayoutInflater inflate, ViewGroup container);

    int getPosition();
    
    Context getContext();
}
