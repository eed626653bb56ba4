package com.pelmetor.uda.course;

/**
 * Paging position, with index, count and total pages.
 */
public interface Pageable {

    int getIndex();

    int getCount();
    
    int getTotalPages();

}
