/*
 * Looks up a subject by id and reads, writes or asynchronously handles saved device data as text.
 */
package com.pelmetor.uda.api;

import android.content.Context;

import com.pelmetor.uda.course.Subject;

import java.util.concurrent.Future;

public interface DeviceStore
{
	Subject findItem(int id);
	
	String readDeviceData();
	
	Future fetchDeviceData(Context context , CompletionListener callback);
	
	void writeDeviceData(String data);
}
