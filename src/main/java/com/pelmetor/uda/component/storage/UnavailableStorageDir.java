/*
 * Storage root used when none is available: every base, cache, tmp or named directory lookup fails
 * with TimeoutException.
 */
package com.pelmetor.uda.component.storage;

import com.pelmetor.uda.exception.TimeoutException;

import java.io.File;

public class UnavailableStorageDir extends StorageDir {

	@Override
	public File getBaseDir() throws TimeoutException {
		throw new TimeoutException("no storage");
	}

}
