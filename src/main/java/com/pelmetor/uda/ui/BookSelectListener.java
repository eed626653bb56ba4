/*
 * Receives the book confirmed in the book selection dialog.
 */
package com.pelmetor.uda.ui;

import com.pelmetor.uda.course.BookItem;

/**
 * 教材选择回调接口
 */
public interface BookSelectListener {
    void onBookSelected(BookItem book);
}
