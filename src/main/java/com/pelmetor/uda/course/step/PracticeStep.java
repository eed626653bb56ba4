/*
 * A practice step whose "data" object is parsed into a ResourceItem on first use and then cached.
 * createView and getContent both go through getPractice, so the parsing happens once per instance.
 */
package com.pelmetor.uda.course.step;

import com.pelmetor.uda.model.course.impl.learn.ResourceItem;
import com.pelmetor.uda.f.c.mapping.view.ProgressCardView;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.ui.question.BaseQuestionCard;

import org.json.JSONObject;

public class PracticeStep extends Step
{
    private ResourceItem practice;

    public PracticeStep( JSONObject json )
    {
        super( json );
    }

    @Override
    public BaseQuestionCard createView( ExerciseItem exerciseItem )
    {
        return getPractice().createView( exerciseItem );
    }

    public ProgressCardView getPractice()
    {
        if ( practice == null )
        {
            practice = ResourceItem.fromJson( getJsonObject( "data" ) );
        }
        return practice;
    }

    @Override
    public int getCardType()
    {
        // Card type 274 sets practice steps apart from the other step kinds.
        return 274;
    }

    @Override
    public Object getContent()
    {
        return getPractice();
    }
}
