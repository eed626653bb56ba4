/*
 * Book selection dialog with two single-choice lists: shelves on the left, and the books of the
 * checked shelf on the right. Views and listeners are set up in the constructor. Each time the
 * dialog shows, any earlier load is cancelled, the lists are hidden behind a loading view, and
 * LoadBooksTask fetches the shelves for the user's subject. The result comes back through
 * showBookTypes, which checks the shelf and book matching the book the session holds for that
 * subject. OK reports the checked book to the listener and dismisses; cancel and dismiss both stop
 * the load.
 */
package com.pelmetor.uda.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.course.BookItem;
import com.pelmetor.uda.course.BookShelf;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Future;

/**
 * <p/>
 * 教材选择对话框
 */
public class BookSelectDialog extends Dialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener {
    /**
     * 标题
     */
    TextView titleView;
    private ListView typeList;
    BookTypeAdapter typeAdapter;
    /**
     * 教材列表配置
     */
    ListView bookList;
    BookAdapter bookAdapter;
    /**
     * 后台加载的异步任务，一般是加载教材列表的任务
     */
    private Future loadTask;
    /**
     * 选择教材监听器
     */
    private BookSelectListener listener;
    /**
     * 列表项高度
     */
    int itemMinHeight;

    public BookSelectDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    protected void initViews() {
        setContentView(R.layout.dialog_book_select);
        titleView = (TextView) findViewById(R.id.title);
        //教材类型列表
        typeList = (ListView) findViewById(R.id.book_type_list);
        typeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        typeList.setOnItemClickListener(new TypeItemClickListener(this));
        typeAdapter = new BookTypeAdapter(this);
        typeList.setAdapter(typeAdapter);
        //教材列表
        bookList = (ListView) findViewById(R.id.book_list);
        bookList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        bookList.setOnItemClickListener(new BookItemClickListener(this));
        bookAdapter = new BookAdapter(this);
        bookList.setAdapter(bookAdapter);
        // 48 dp converted to pixels for the current screen, so at density 2.0 it is 96 px. Both
        // adapters use it as the row height.
        itemMinHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0f, getContext().getResources().getDisplayMetrics());

        //确定、取消按钮
        findViewById(R.id.ok).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);

        setOnCancelListener(this);
        setOnDismissListener(this);
        setOnShowListener(this);
    }

    /**
     * 查找当前课程教材
     *
     * @return 返回的数组的0位置表示分组的索引， 1位置是具体的子项索引，没找到时返回{0, -1}
     */
    private int[] findSelectedPosition(List types) {
        // Scans shelves in order and returns the first shelf and book indexes whose book id equals
        // the session's saved book for the user's subject. For shelves [A: ids 5, 7] and [B: id 9]
        // with saved id 9, the result is {1, 0}; with saved id 4 it stays {0, -1}. Shelves with a
        // null book list are skipped.
        int[] result = { 0, -1 };

        int courseId = UdaApplication.getInstance().getUserProfile().getSubjectId();
        int bookId = UdaApplication.getInstance().getSession().getBookId(courseId);
        int booksGroupSize = types.size();
        for (int i = 0; i < booksGroupSize; i++) {
            BookShelf group = (BookShelf) types.get(i);
            List groupData = group.getBooks();
            if (groupData != null) {
                int groupDataSize = groupData.size();
                for (int j = 0; j < groupDataSize; j++) {
                    BookItem book = (BookItem) groupData.get(j);
                    if (book.getId() == bookId) {
                        result[0] = i;
                        result[1] = j;
                        return result;
                    }
                }
            }
        }

        return result;

    }

    /**
     * 设置一个选择对话框的监听器
     *
     * @param listener 选择对话框的回调接口
     */
    public void setListener(BookSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 显示所有教材列表
     *
     * @param types 书籍分类列表
     */
    protected void showBookTypes(List types) {
        findViewById(R.id.loading).setVisibility(View.GONE);
        // The loading view is hidden even if the dialog has closed, but the lists are only filled
        // while it is showing.
        if (isShowing()) {
            if (typeAdapter != null) {
                typeAdapter.setTypes(types);
                typeAdapter.notifyDataSetChanged();

                findViewById(R.id.more_lesson).setVisibility(View.VISIBLE);
                typeList.setVisibility(View.VISIBLE);
                bookList.setVisibility(View.VISIBLE);

                // With no shelves, the book list is emptied and nothing is checked.
                if (types != null && types.size() > 0) {
                    int[] itemIndex = findSelectedPosition(types);
                    typeList.setItemChecked(itemIndex[0], true);

                    // The book list is filled from whichever shelf was checked, which is the first
                    // one when no saved book was found.
                    bookAdapter.setBooks(((BookShelf) types.get(itemIndex[0])).getBooks());
                    bookList.setItemChecked(itemIndex[1], true);
                    bookAdapter.notifyDataSetChanged();

                } else {
                    bookAdapter.setBooks(null);
                    bookAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * 确认选择并提交
     */
    protected void confirmSelection() {
        int position = bookList.getCheckedItemPosition();
        // With no book checked, the dialog stays open and a toast asks for a choice.
        if (position == ListView.INVALID_POSITION) {
            Toast.makeText(getContext(), "请选择一本教材", Toast.LENGTH_SHORT).show();

        } else {
            if (listener != null) {
                if (bookAdapter.getItem(position) != null) {
                    listener.onBookSelected((BookItem) bookAdapter.getItem(position));
                }
            }

            // Dismisses after a valid pick even when no listener is set.
            dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling a dialog also dismisses it, so both this method and onDismiss run; each
        // clears the stored task.
        AppUtils.cancelFuture(loadTask, true);
        loadTask = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok :
                confirmSelection();
                break;
            case R.id.cancel :
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppUtils.cancelFuture(loadTask, true);
        loadTask = null;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // A load left over from an earlier show is cancelled before the new one starts.
        AppUtils.cancelFuture(loadTask, true);

        // The user's subject id goes to the task as its type id, and findSelectedPosition reads
        // the same id to look up the saved book.
        int courseId = UdaApplication.getInstance().getUserProfile().getSubjectId();
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        findViewById(R.id.more_lesson).setVisibility(View.GONE);
        bookList.setVisibility(View.GONE);
        typeList.setVisibility(View.GONE);
        loadTask = new LoadBooksTask(this, courseId).execute(UdaApplication.getInstance().getTaskExecutor());
    }
}
