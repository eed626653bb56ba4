/*
 * Storage rooted in the app's private "Uda" directory from Context.getDir, which Android creates
 * on demand. Any exception while getting or ensuring it is rethrown as TimeoutException.
 */
package com.pelmetor.uda.component.storage;

import android.content.Context;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.exception.TimeoutException;

import java.io.File;

public class AppStorageDir extends StorageDir {

    private UdaApplication app;

    public AppStorageDir(UdaApplication app) {
        this.app = app;
    }

    @Override
    public File getBaseDir() throws TimeoutException {
        try {
            File file = app.getDir("Uda", Context.MODE_PRIVATE);
            ensureExists(file);
            return file;
        } catch (Exception e) {
            throw new TimeoutException(e);
        }
    }

}
