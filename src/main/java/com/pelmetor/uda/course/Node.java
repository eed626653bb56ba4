/*
 * Tree-node contract giving a parent, a child list, child insertion and leaf tests.
 */
package com.pelmetor.uda.course;

import java.util.List;

public interface Node
{
    public List getChildren();

    public void addChild( Node child );

    public Node getParent();

    public boolean hasChildren();

    public boolean isLeaf();
}
