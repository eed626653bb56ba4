/*
 * Handles a tap on a shelf: clears the checked book, restores the default title that
 * BookItemClickListener replaced with a book name, and shows the tapped shelf's books in the book
 * list.
 */
package com.pelmetor.uda.ui;

import android.view.View;
import android.widget.AdapterView;

import com.mf070230.be798.R;
import com.pelmetor.uda.course.BookShelf;

class TypeItemClickListener implements AdapterView.OnItemClickListener {
    final BookSelectDialog dialog;

    TypeItemClickListener(BookSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 取消教材列表当前的选中项
        dialog.bookList.setItemChecked(dialog.bookList.getCheckedItemPosition(), false);
        dialog.titleView.setText(dialog.getContext().getResources().getString(R.string.book_select));

        // A row with no shelf leaves the book list unchanged after the reset above.
        if (parent.getAdapter() != null && parent.getAdapter().getItem(position) != null) {
            BookShelf section = (BookShelf) parent.getAdapter().getItem(position);

            dialog.bookAdapter.setBooks(section.getBooks());
            dialog.bookAdapter.notifyDataSetChanged();
        }
    }
}
