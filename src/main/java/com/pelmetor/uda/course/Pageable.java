package com.pelmetor.uda.course;

/**
 * An item an erratum can be reported for: the target kind, id and type it is reported under.
 */
public interface Pageable {

    int getTargetKind();

    int getTargetId();
    
    int getTargetType();

}
