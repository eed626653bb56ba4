/*
 * Writes log messages through Android's Log at the requested level, and any level it does not
 * recognize prints as a warning. A message longer than maxLength is cut into pieces, and each
 * piece gets its 1-based index appended to the tag.
 */
package com.pelmetor.http;

import android.util.Log;

class AndroidLogger extends Logger {
    private final int maxLength;
    public AndroidLogger(int maxLength) {
        this.maxLength = maxLength;
    }

    private void printByLevel(int level, String tag, String msg) {
        if (level == Log.VERBOSE)
            Log.v(tag, msg);
        else if (level == Log.DEBUG)
            Log.d(tag, msg);
        else if (level == Log.INFO)
            Log.i(tag, msg);
        else if (level == Log.WARN)
            Log.w(tag, msg);
        else if (level == Log.ERROR)
            Log.e(tag, msg);
        else
            Log.w(tag, msg);
    }

    @Override
    protected void write(int level, String tag, String msg) {
        if (msg.length() <= maxLength)
            printByLevel(level, tag, msg);
        else {
            String[] ss = split(msg, maxLength);
            // With maxLength 2048, a 5000-character message under tag T prints as T1 and T2 (2048
            // characters each) and T3 (904 characters).
            for (int i = 0; i < ss.length; i++)
                printByLevel(level, tag + (i + 1), ss[i]);
        }
    }
}
