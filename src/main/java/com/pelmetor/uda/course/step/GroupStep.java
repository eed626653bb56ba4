/*
 * Groups child steps, exposes them and totals their time. The child list is not parsed from JSON
 * here. It must be supplied through setChildren, and until then the child count and the duration
 * are both zero. getDurationMinutes adds practice children's seconds directly and walks question
 * children's card trees through countDuration. The class also supplies share content built from
 * app string resources and a configured link.
 */
package com.pelmetor.uda.course.step;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.component.share.ShareData;
import com.pelmetor.uda.component.share.ShareDataProvider;
import com.pelmetor.uda.course.Node;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.f.c.mapping.view.ProgressCardView;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.ui.question.BaseQuestionCard;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class GroupStep extends Step implements ShareDataProvider
{
    /**
     * A raw list expected to hold Step objects, because getDurationMinutes casts each element to
     * Step.
     */
    private List children;

    public GroupStep( JSONObject json )
    {
        super( json );
    }

    /**
     * Recursively sums getState().getSeconds() over the leaf cards. A Node card adds only its
     * children's totals, never its own. A null card, or a Node with no children, adds 0.
     */
    private int countDuration( CourseCardView cardView )
    {
        int duration = 0;
        if ( cardView != null )
        {
            if ( cardView instanceof Node )
            {
                List children = ( ( Node ) cardView ).getChildren();
                if ( children != null && !children.isEmpty() )
                {
                    for ( Iterator i = children.iterator(); i.hasNext(); )
                    {
                        CourseCardView child = ( CourseCardView ) i.next();
                        duration += countDuration( child );
                    }
                }
            }
            else
            {
                duration += cardView.getState().getSeconds();
            }
        }
        return duration;
    }

    @Override
    public BaseQuestionCard createView( ExerciseItem exerciseItem )
    {
        // Always throws, so callers must never ask a group step for a question card.
        throw new RuntimeException( "method not support" );
    }

    public void setChildren( List children )
    {
        this.children = children;
    }

    @Override
    public ShareData getData()
    {
        // Title and summary come from string resources and the target link from the
        // "url.deepshare.href" app property; a new object is built on each call.
        ShareContent processCardContent = new ShareContent();
        processCardContent.setTitle( UdaApplication.getInstance().getString(
                R.string.share_al_result_title ) );
        processCardContent.setSummary( UdaApplication.getInstance().getString(
                R.string.share_al_result_summary ) );
        processCardContent.setTargetUrl( UdaApplication.getInstance()
                .getProperty( "url.deepshare.href" ) );
        return processCardContent;
    }

    public GroupStep getSelf()
    {
        return this;
    }

    @Override
    public int getCardType()
    {
        // Card type 153 sets groups apart from the 272 default in Step and from the 273 to 275
        // codes of the other step kinds.
        return 153;
    }

    @Override
    public Object getContent()
    {
        // Returns the group itself rather than parsed content, unlike the other step kinds.
        return getSelf();
    }

    public String getLevel()
    {
        return getString( "level" );
    }

    public List getChildren()
    {
        return children;
    }

    public int getChildCount()
    {
        return children == null ? 0 : children.size();
    }

    public int getDurationMinutes()
    {
        // Only step kinds 1 and 2 add time, so group and video children contribute nothing.
        // Integer division truncates: a total of 150000 becomes 150 and then 2.
        int duration = 0;
        if ( children != null && !children.isEmpty() )
        {
            for ( Iterator i = children.iterator(); i.hasNext(); )
            {
                Step step = ( Step ) i.next();
                // The cast relies on kind 1 content being a PracticeStep's ProgressCardView;
                // content of any other type would throw ClassCastException.
                if ( step.getStepKind() == 1 )
                {
                    duration += ( ( ProgressCardView ) step.getContent() ).getState()
                            .getSeconds();
                }
                else if ( step.getStepKind() == 2 )
                {
                    duration += countDuration( ( CourseCardView ) step.getContent() );
                }
            }
            // milliseconds to minutes
            duration = duration / 1000 / 60;
        }
        return duration;
    }
}
