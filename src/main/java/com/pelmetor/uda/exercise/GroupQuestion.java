/*
 * A leaf question inside a question group. addChild stores the group as its parent, it has no
 * children, and its sequence id comes from the "seq_id" field of its data instead of the inherited
 * value.
 */
package com.pelmetor.uda.exercise;

import com.pelmetor.uda.course.Node;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;

import java.util.List;

public class GroupQuestion extends com.pelmetor.uda.exercise.SubjectiveQuestion {

    //parent node
    private CourseCardView group;

    @Override
    public List getChildren() {
        return null;
    }

    /**
     * The node must be a CourseCardView or the cast throws ClassCastException.
     */
    @Override
    public void addChild(Node child) {
        group = (CourseCardView) child;
    }

    @Override
    public Node getParent() {
        return (Node) group;
    }

    @Override
    public boolean hasChildren() {
        return false;
    }

    @Override
    public boolean isLeaf() {
        return true;
    }

    @Override
    public int getSequenceId() {
        return getInt("seq_id");
    }
}
