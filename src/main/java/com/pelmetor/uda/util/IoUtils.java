package com.pelmetor.uda.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream and file helpers.
 */
public class IoUtils {

    public static void close(Closeable closeable) throws IOException {
        if (closeable != null) {
            closeable.close();
        }
    }

    /**
     * Accepts null. Any IOException from close is dropped.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            close(closeable);
        } catch (IOException ignored) {
        }
    }

    /**
     * Reads the whole stream as UTF-8 text; the stream is left open.
     */
    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 only at the end of the stream. A short read just goes round again.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Decoding once at the end keeps a multi-byte character that was split across two reads in
        // one piece.
        return out.toString("UTF-8");
    }

    public static String readText(InputStream in) throws IOException {
        return readString(in);
    }

    /**
     * Total size in bytes of a file, or of a folder and everything in it.
     */
    public static long getDirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null when a folder cannot be listed. Such a folder then counts as 0
        // bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    public static boolean mkdirs(File dir) {
        // True when the folder already exists or was just made. False when mkdirs fails, for
        // example because a file holds the path.
        return dir.isDirectory() || dir.mkdirs();
    }
}
