/*
 * CollectKindPopup calls this with a newly picked type, 0 or 1.
 */
package com.pelmetor.uda.ui.view;

public interface OnTypeSelectedListener {
    void onTypeSelected(int type);
}
