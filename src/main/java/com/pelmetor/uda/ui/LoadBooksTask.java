/*
 * BackgroundTask that loads the shelves for one subject id and hands them to
 * BookSelectDialog.showBookTypes. Before running, it empties both of the dialog's adapters, so
 * stale shelves and books disappear while loading.
 */
package com.pelmetor.uda.ui;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

import java.util.List;

class LoadBooksTask extends BackgroundTask {
    final BookSelectDialog dialog;
    private int typeId;

    public LoadBooksTask(BookSelectDialog dialog, int typeId) {
        this.dialog = dialog;
        // typeId is the subject id passed in from BookSelectDialog.onShow.
        this.typeId = typeId;
    }

    @Override
    public void onPreExecute() {
        dialog.typeAdapter.setTypes(null);
        dialog.typeAdapter.notifyDataSetChanged();
        dialog.bookAdapter.setBooks(null);
        dialog.bookAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(Object result) {
        applyBooks((List) result);
    }

    public void applyBooks(List books) {
        dialog.showBookTypes(books);
    }

    @Override
    public Object doInBackground() throws WrappedException, BizException {
        return loadBooks();
    }

    public List loadBooks() throws WrappedException, BizException {
        // Exceptions from the data service are declared here, not caught.
        return UdaApplication.getInstance().getDataService().listBookShelves(typeId);
    }
}
