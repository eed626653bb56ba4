/*
 * Holds the request code, result code and Intent of one activity result, all set together by set
 * and read back through getters.
 */
package com.pelmetor.uda.course;

import android.content.Intent;

public class ActivityResult {

    private int requestCode;

    private int resultCode;

    private Intent data;

    public int getRequestCode() {
        return requestCode;
    }

    public void set(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints e.g. "[3,-1,null]" when no Intent is set, otherwise the Intent's data string in
        // the last slot.
        sb.append("[").append(requestCode)
          .append(",").append(resultCode)
          .append(",").append((data != null ? data.getDataString() : "null")).append("]");
        return sb.toString();
    }

}
