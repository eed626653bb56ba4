/*
 * Base for a storage root chosen by subclasses through getBaseDir, with cache, tmp and named
 * subdirectories built from it and created on each access. The cache and tmp getters declare no
 * exceptions. A TimeoutException from the base is rethrown as is and any other exception is
 * wrapped in one, both through sneakyThrow, so callers still receive a checked TimeoutException
 * they were not forced to catch.
 */
package com.pelmetor.uda.component.storage;

import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.util.IoUtils;

import java.io.File;

public abstract class StorageDir {

	public abstract File getBaseDir() throws TimeoutException;

	protected void ensureExists(File file) {
		IoUtils.mkdirs(file);
	}

	public File getRootDir() throws TimeoutException {
		return getBaseDir();
	}

	public File getCacheDir() {
		try {
			File dir = new File(getBaseDir().getAbsolutePath() + File.separator
					+ "cache");
			ensureExists(dir);
			return dir;
		} catch (TimeoutException e) {
			throw StorageDir.<RuntimeException>sneakyThrow(e);
		} catch (Exception e) {
			throw StorageDir.<RuntimeException>sneakyThrow(new TimeoutException(e));
		}
	}

	public File getCacheFile(String name) {
		try {
			File file = new File(getCacheDir().getAbsolutePath()
					+ File.separator + name);
			ensureExists(file);
			return file;
		} catch (Exception e) {
			if (e instanceof TimeoutException) {
				throw StorageDir.<RuntimeException>sneakyThrow(e);
			}
			throw StorageDir.<RuntimeException>sneakyThrow(new TimeoutException(e));
		}
	}

	public File getTmpDir() {
		try {
			File tmp = new File(getBaseDir().getAbsolutePath() + File.separator
					+ "tmp");
			ensureExists(tmp);
			return tmp;
		} catch (TimeoutException e) {
			throw StorageDir.<RuntimeException>sneakyThrow(e);
		} catch (Exception e) {
			throw StorageDir.<RuntimeException>sneakyThrow(new TimeoutException(e));
		}
	}

	public File getTmpFile(String name) {
		try {
			File file = new File(getTmpDir().getAbsolutePath() + File.separator
					+ name);
			ensureExists(file);
			return file;
		} catch (Exception e) {
			if (e instanceof TimeoutException) {
				throw StorageDir.<RuntimeException>sneakyThrow(e);
			}
			throw StorageDir.<RuntimeException>sneakyThrow(new TimeoutException(e));
		}
	}

	/**
	 * A named directory under the base directory, such as "scan", created on access.
	 */
	public File getStorageDir(String name) throws TimeoutException {
		// Unlike the cache and tmp getters, this declares TimeoutException, so callers of the
		// photo and image directories must handle it.
		File dir = new File(getBaseDir().getAbsolutePath() + File.separator + name);
		ensureExists(dir);
		return dir;
	}

	/**
	 * Where photos taken or picked for an answer or an avatar are written.
	 */
	public File getPhotoDir() throws TimeoutException {
		return getStorageDir("photo");
	}

	/**
	 * Where images the app makes itself, such as shared screenshots, are written.
	 */
	public File getImageDir() throws TimeoutException {
		return getStorageDir("image");
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable propagates unchanged.
		// Callers put throw before the call only so the compiler sees that branch end.
		throw (T) thrown;
	}
}
