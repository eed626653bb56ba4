/*
 * A question step whose "data" object is turned into a CourseCardView by the session manager on
 * first access and then cached. createView and getContent both go through getQuestion, so the
 * application instance must exist before either of them is called.
 */
package com.pelmetor.uda.course.step;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.ui.question.BaseQuestionCard;

import org.json.JSONObject;

public class QuestionStep extends Step
{
    private CourseCardView question;

    public QuestionStep( JSONObject json )
    {
        super( json );
    }

    @Override
    public BaseQuestionCard createView( ExerciseItem exerciseItem )
    {
        return getQuestion().createView( exerciseItem );
    }

    public CourseCardView getQuestion()
    {
        if ( question == null )
        {
            question = UdaApplication.getInstance()
                    .getSessionManager().parseFromJson( getJsonObject( "data" ) );
        }
        return question;
    }

    @Override
    public int getCardType()
    {
        // Card type 273 marks question steps.
        return 273;
    }

    @Override
    public Object getContent()
    {
        return getQuestion();
    }
}
