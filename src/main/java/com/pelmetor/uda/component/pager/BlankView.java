/*
 * Gives a question card with no content: createView ignores the data and returns an empty View
 * built on the container's context.
 */
package com.pelmetor.uda.component.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.ui.question.BaseQuestionCard;

class BlankView extends BaseQuestionCard {

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Object d) {
        return new View(container.getContext());
    }
}
