/*
 * A video step whose "data" object becomes a LearnItem on the first call to getVideo and is then
 * reused by createView and getContent.
 */
package com.pelmetor.uda.course.step;

import com.pelmetor.uda.model.course.impl.learn.LearnItem;
import com.pelmetor.uda.f.c.mapping.view.LessonView;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.ui.question.BaseQuestionCard;

import org.json.JSONObject;

public class VideoStep extends Step
{
    private LearnItem video;

    public VideoStep( JSONObject json )
    {
        super( json );
    }

    @Override
    public BaseQuestionCard createView( ExerciseItem exerciseItem )
    {
        return getVideo().createView( exerciseItem );
    }

    public LessonView getVideo()
    {
        if ( video == null )
        {
            video = LearnItem.fromJson( getJsonObject( "data" ) );
        }
        return video;
    }

    @Override
    public int getCardType()
    {
        // Card type 275 marks video steps.
        return 275;
    }

    @Override
    public Object getContent()
    {
        return getVideo();
    }
}
