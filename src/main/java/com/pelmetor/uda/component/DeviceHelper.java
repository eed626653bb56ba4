/*
 * Holds a process-wide device helper singleton, declares the hardware operations it provides, and
 * offers static SDK level checks. init must run before getInstance, which otherwise returns null.
 * Each init call replaces the instance with a new DefaultDeviceHelper bound to the given
 * application.
 */
package com.pelmetor.uda.component;

import android.hardware.Camera;
import android.os.Build;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.exception.NetworkException;

public abstract class DeviceHelper {

	private static DeviceHelper instance;

	public static DeviceHelper getInstance() {
		return instance;
	}

	public static void init( UdaApplication app ) {
		instance = new DefaultDeviceHelper( app );
	}

	public abstract Camera openCamera() throws NetworkException;

	public abstract void turnOnFlash( Camera camera );

	public abstract void turnOffFlash( Camera camera );

	public abstract String getDeviceId();

	public abstract String getMacAddress();

	public abstract boolean isExternalStorageAvailable();

	/**
	 * Each isSdkAtLeast check treats its number as an inclusive minimum, so on level 14
	 * isSdkAtLeast14 is true and isSdkAtLeast16 is false.
	 */
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static boolean isSdkAtLeast9() {
		return getSdkVersion() >= 9;
	}

	public static boolean isSdkAtLeast10() {
		return getSdkVersion() >= 10;
	}

	public static boolean isSdkAtLeast11() {
		return getSdkVersion() >= 11;
	}

	public static boolean isSdkAtLeast14() {
		return getSdkVersion() >= 14;
	}

	public static boolean isSdkAtLeast16() {
		return getSdkVersion() >= 16;
	}

	public static boolean isSdkAtLeast18() {
		return getSdkVersion() >= 18;
	}

	public static boolean isSdkAtLeast19() {
		return getSdkVersion() >= 19;
	}

	public static boolean isSdkAtLeast21() {
		return getSdkVersion() >= 21;
	}
}
