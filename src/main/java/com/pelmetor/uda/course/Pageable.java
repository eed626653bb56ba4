package com.pelmetor.uda.course;

/**
 * Paging position, with target kind, target id and total pages.
 */
public interface Pageable {

    int getTargetKind();

    int getTargetId();
    
    int getTotalPages();

}
