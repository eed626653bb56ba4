package com.pelmetor.uda.course;

/**
 * An item that can be collected, with the target kind and id it is collected under.
 */
public interface Selectable {

    public void setCollected(boolean collected);

    public int getTargetKind();

    public int getTargetId();

    public boolean isCollected();

}
