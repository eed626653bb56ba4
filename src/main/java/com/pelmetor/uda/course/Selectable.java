package com.pelmetor.uda.course;

/**
 * An item that can be selected, with its target kind and target id.
 */
public interface Selectable {

    public void setSelected(boolean selected);

    public int getTargetKind();

    public int getTargetId();

    public boolean isSelected();

}
