package com.pelmetor.uda.course;

/**
 * Paging position, with target kind, count and total pages.
 */
public interface Pageable {

    int getTargetKind();

    int getCount();
    
    int getTotalPages();

}
