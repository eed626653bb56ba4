/*
 * Static logging entry point that routes every call to a single shared AndroidLogger, which cuts
 * messages at 2048 characters; subclasses supply write.
 */
package com.pelmetor.http;

public abstract class Logger {
    private static Logger delegate = new AndroidLogger(2048);

    public static void log(int level, String tag, String msg) {
        delegate.write(level, tag, msg);
    }

    protected abstract void write(int level, String tag, String msg);

    public static String[] split(String text, int line) {
        String[] result = null;
        if (text != null && line > 0) {
            int length = text.length();
            int count = length / line + (length % line == 0 ? 0 : 1);
            result = new String[count];
            for (int i = 0; i < result.length; i++) {
                int start = i * line;
                int end = i == result.length - 1 ? length : start + line;
                result[i] = text.substring(start, end);
            }
        }
        return result;
    }
}
