/*
 * Implements the device helper with the legacy Camera API and Android system services: flash
 * switching, opening the camera, hardware identifiers and external storage state. The flash
 * methods act only when a camera is passed and the package manager reports a flash feature. The
 * application given to the constructor serves the telephony and package lookups.
 */
package com.pelmetor.uda.component;

import static android.hardware.Camera.Parameters.FLASH_MODE_OFF;
import static android.hardware.Camera.Parameters.FLASH_MODE_ON;
import static android.hardware.Camera.Parameters.FLASH_MODE_TORCH;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.exception.NetworkException;

public class DefaultDeviceHelper extends DeviceHelper {

	private UdaApplication app;

	public DefaultDeviceHelper( UdaApplication app ) {
		this.app = app;
	}

	@Override
	public void turnOnFlash( Camera camera ) {
		if ( camera != null && hasFlashFeature() ) {
			Parameters p = camera.getParameters();
			// Writes nothing when the flash is already on or in torch mode; otherwise torch is
			// preferred when supported, with flash-on as the fallback.
			if ( !FLASH_MODE_ON.equals( p.getFlashMode() ) && !FLASH_MODE_TORCH.equals( p.getFlashMode() ) ) {
				if ( p.getSupportedFlashModes().contains( FLASH_MODE_TORCH ) ) {
					p.setFlashMode( FLASH_MODE_TORCH );
				}
				else {
					p.setFlashMode( FLASH_MODE_ON );
				}
				camera.setParameters( p );
			}
		}
	}

	@Override
	public void turnOffFlash( Camera camera ) {
		if ( camera != null && hasFlashFeature() ) {
			Parameters p = camera.getParameters();
			if ( !FLASH_MODE_OFF.equals( p.getFlashMode() ) ) {
				p.setFlashMode( FLASH_MODE_OFF );
			}
			// Parameters are written back even when the mode was already off, whereas turnOnFlash
			// writes them only when it changes the mode.
			camera.setParameters( p );
		}
	}

	@Override
	public Camera openCamera() throws NetworkException {
		Camera camera;
		try {
			camera = Camera.open();
		}
		catch ( Exception ex ) {
			// Any exception from Camera.open, such as the camera being in use elsewhere, reaches
			// callers as a NetworkException.
			throw new NetworkException( "open camera failed " + ex.getMessage(), ex );
		}
		return camera;
	}

	@Override
	public String getDeviceId() {
		String deviceId;
		try {
			TelephonyManager tm = (TelephonyManager)app.getSystemService( Context.TELEPHONY_SERVICE );
			deviceId = tm.getDeviceId();
		}
		catch ( Exception ex ) {
			// A fixed fallback identifier is returned when the telephony lookup throws.
			deviceId = "E00000000000000";
		}
		return deviceId;
	}

	@Override
	public String getMacAddress() {
		// Uses the global application instance, not the one stored in this object.
		WifiManager wifiManager = (WifiManager)UdaApplication.getInstance().getSystemService( Context.WIFI_SERVICE );
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getMacAddress();
	}

	@Override
	public boolean isExternalStorageAvailable() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals( state ) || Environment.MEDIA_MOUNTED_READ_ONLY.equals( state );
	}

	public boolean hasFlashFeature() {
		PackageManager packageManager = app.getPackageManager();
		return packageManager.hasSystemFeature( PackageManager.FEATURE_CAMERA_FLASH );
	}
}
