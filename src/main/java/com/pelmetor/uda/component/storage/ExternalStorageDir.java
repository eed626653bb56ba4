/*
 * Storage rooted at a "Uda" folder at the top of external storage, created on access. Any
 * exception while building or ensuring the path is wrapped in TimeoutException.
 */
package com.pelmetor.uda.component.storage;

import android.os.Environment;

import com.pelmetor.uda.exception.TimeoutException;

import java.io.File;

public class ExternalStorageDir extends StorageDir {

    @Override
    public File getBaseDir() throws TimeoutException {
        try {
            File dir = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator + "Uda");
            ensureExists(dir);
            return dir;
        } catch (Exception e) {
            throw new TimeoutException(e);
        }
    }

}
