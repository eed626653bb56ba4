/*
 * Supplies the shelf list of BookSelectDialog. Rows are CheckableTextViews of the dialog's row
 * height, so the single-choice ListView can mark the checked shelf. setTypes only swaps the list
 * and leaves notifying to the caller.
 */
package com.pelmetor.uda.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.course.BookShelf;

import java.util.List;

class BookTypeAdapter extends BaseAdapter {
    final BookSelectDialog dialog;
    private List types;

    BookTypeAdapter(BookSelectDialog dialog) {
        this.dialog = dialog;
    }

    public BookShelf getTypeAt(int position) {
        return getItem(position) == null ? null : (BookShelf) getItem(position);
    }

    public void setTypes(List types) {
        this.types = types;
    }

    @Override
    public int getCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public Object getItem(int position) {
        return types != null && types.size() > position ? (BookShelf) types.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        BookShelf shelf = getTypeAt(position);
        // Ids come from the hash of the shelf name, so shelves with equal names share an id;
        // positions with no shelf get 0.
        return shelf == null ? 0 : shelf.getName().hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        if (convertView == null) {
            TextView textView = new CheckableTextView(dialog, this.dialog.getContext());
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, this.dialog.itemMinHeight));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setId(android.R.id.text1);
            v = textView;
        } else {
            v = convertView;
        }

        BookShelf shelf = getTypeAt(position);
        TextView text1 = (TextView) v.findViewById(android.R.id.text1);
        // Each bind resets the unchecked style. ListView applies the checked state after getView
        // returns, so the checked row still gets the larger highlighted text.
        text1.setTextSize(18f);
        text1.setTextColor(this.dialog.getContext().getResources().getColor(R.color.tip_color));
        text1.setText(shelf.getName());
        return v;
    }
}
