package com.pelmetor.uda.ui.view;

/**
 * Told by ClearEditText when its clear icon empties the text.
 */
public interface OnTextClearedListener {
    /**
     * Called once the clear icon has emptied the text.
     */
    void onTextCleared();
}
