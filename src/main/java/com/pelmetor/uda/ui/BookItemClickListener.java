/*
 * When a book row is tapped, shows the chosen book's name as the dialog title; the ListView's
 * single-choice mode keeps the row checked.
 */
package com.pelmetor.uda.ui;

import android.view.View;
import android.widget.AdapterView;

import com.pelmetor.uda.course.BookItem;

class BookItemClickListener implements AdapterView.OnItemClickListener {
    final BookSelectDialog dialog;

    BookItemClickListener(BookSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows with no item are ignored.
        if (parent.getAdapter() != null && parent.getAdapter().getItem(position) != null) {
            BookItem item = (BookItem) parent.getAdapter().getItem(position);

            dialog.titleView.setText(item.getName());
        }
    }
}
