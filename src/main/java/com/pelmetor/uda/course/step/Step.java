/*
 * Base for course steps built from JSON, where each accessor reads a named key from the stored
 * properties. create picks the subclass from "step_kind": 0 or a missing key gives a group, 1 a
 * practice step, 2 a question step and 3 a video step, and any other value gives null. parse wraps
 * create and returns null when the text is not valid JSON.
 */
package com.pelmetor.uda.course.step;

import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Step extends JsonModel implements ItemCardView
{
    public static Step parse( String value )
    {
        Step step = null;
        try
        {
            step = create( new JSONObject( value ) );
        }
        catch ( JSONException e )
        {
        }
        return step;
    }

    public static Step create( JSONObject json )
    {
        Step result = null;
        int stepKind = json.optInt( "step_kind" );
        switch ( stepKind )
        {
            case 0:
                result = new GroupStep( json );
                break;
            case 1:
                result = new PracticeStep( json );
                break;
            case 2:
                result = new QuestionStep( json );
                break;
            case 3:
                result = new VideoStep( json );
            default:
        }
        return result;
    }

    public Step( JSONObject json )
    {
        // Hands the JSON to setProps; the getters below read their keys back through JsonModel.
        setProps( json );
    }

    @Override
    public void applyState( BaseItem state )
    {
    }

    @Override
    public int getKind()
    {
        return getInt( "kind" );
    }

    @Override
    public int getSeqNum()
    {
        // The sequence number, seconds and state are fixed defaults here, and none of the
        // subclasses shown overrides them.
        return 0;
    }

    @Override
    public int getSeconds()
    {
        return 0;
    }

    @Override
    public int getCardType()
    {
        return 272;
    }

    @Override
    public String getKindName()
    {
        return getString( "kind_name" );
    }

    /**
     * Returns the "subject_id" value.
     */
    @Override
    public int getSubjectId()
    {
        int subjectId = getInt( "subject_id" );
        return subjectId == 0 ? 0 : subjectId;
    }

    @Override
    public BaseItem getState()
    {
        return null;
    }

    public abstract Object getContent();

    public void setPath( String value )
    {
        // Writes "path" into the same property store that getPath reads.
        put( "path", value );
    }

    /**
     * Returns the step "id".
     */
    @Override
    public int getId()
    {
        return getInt( "id" );
    }

    /**
     * Returns "module_tag".
     */
    @Override
    public int getModuleTag()
    {
        return getInt( "module_tag" );
    }

    public int getStepKind()
    {
        // Reads the same "step_kind" key that create used to choose the subclass.
        return getInt( "step_kind" );
    }

    public String getAdaptiveId()
    {
        return getString( "adaptive_id" );
    }

    public String getPath()
    {
        return getString( "path" );
    }
}
