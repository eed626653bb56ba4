/*
 * Parses a named shelf and its books from JSON. parse requires a "name" string and returns null
 * without it. The optional "books" array is walked in order, and entries that are not objects or
 * that BookItem.parse rejects are skipped.
 */
package com.pelmetor.uda.course;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookShelf {

    private String name;

    private List books;

    public static BookShelf parse(JSONObject json) {
        try {
            BookShelf shelf = new BookShelf();
            shelf.setName(json.getString("name"));
            JSONArray array = json.optJSONArray("books");
            if (array != null) {
                int last = array.length() - 1;
                for (int i = 0; i <= last; i++) {
                    BookItem item = BookItem.parse(array.optJSONObject(i));
                    if (item != null) {
                        shelf.addBook(item);
                    }
                }
            }
            return shelf;
        } catch (JSONException e) {
            return null;
        }
    }

    public String getName() {
        return name;
    }

    public void addBook(BookItem book) {
        // The list is created on the first add, so getBooks returns null for a shelf with no
        // accepted books.
        if (books == null) {
            books = new ArrayList();
        }
        books.add(book);
    }

    public void setName(String name) {
        this.name = name;
    }

    public List getBooks() {
        return books;
    }

}
