package com.pelmetor.uda.course;

/**
 * An item that can be selected, with its index and a count.
 */
public interface Selectable {

    public void setSelected(boolean selected);

    public int getIndex();

    public int getCount();

    public boolean isSelected();

}
