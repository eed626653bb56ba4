/*
 * Supplies the book list of BookSelectDialog from the books of the checked shelf. Rows are
 * CheckableTextViews built in code, so the single-choice ListView can mark the chosen book through
 * the Checkable interface. setBooks only swaps the list, so callers must call notifyDataSetChanged
 * themselves.
 */
package com.pelmetor.uda.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmetor.uda.course.BookItem;

import java.util.List;

class BookAdapter extends BaseAdapter {
    final BookSelectDialog dialog;
    private List books;

    BookAdapter(BookSelectDialog dialog) {
        this.dialog = dialog;
    }

    public void setBooks(List books) {
        this.books = books;
    }

    @Override
    public int getCount() {
        return books == null ? 0 : books.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position or a null list gives null instead of throwing; getItemId then
        // falls back to 0.
        return books != null && books.size() > position ? (BookItem) books.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        BookItem item = (BookItem) getItem(position);
        return item == null ? 0 : item.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            CheckableTextView checkTextView = new CheckableTextView(dialog, this.dialog.getContext());
            checkTextView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dialog.itemMinHeight));
            checkTextView.setGravity(Gravity.CENTER_VERTICAL);
            // The text1 id lets recycled rows be found by findViewById the same way as new ones.
            checkTextView.setId(android.R.id.text1);
            convertView = checkTextView;
        }

        BookItem item = (BookItem) getItem(position);
        TextView text1 = (TextView) convertView.findViewById(android.R.id.text1);
        text1.setText(item.getName());
        return convertView;
    }
}
