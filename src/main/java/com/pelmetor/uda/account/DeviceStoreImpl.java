/*
 * Implements DeviceStore with a lookup in the static Subject list and with reading and writing one
 * text file, device.data, in the application's files directory. Both file methods swallow every
 * exception: a failed read returns null and a failed write reports nothing. fetchDeviceData starts
 * a ClearDeviceTask on the background executor and returns its Future.
 */
package com.pelmetor.uda.account;

import android.content.Context;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.api.CompletionListener;
import com.pelmetor.uda.api.DeviceStore;
import com.pelmetor.uda.course.Subject;
import com.pelmetor.uda.api2.AccountApi;
import com.pelmetor.uda.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.concurrent.Future;

public class DeviceStoreImpl 
	implements DeviceStore 
{
	private AccountApi accountApi;
	
	@Override
	public Subject findItem(int linkId) 
	{
		// Returns a clone of the first subject with a matching id, or null when none matches; if
		// cloning a match fails, the scan goes on to later entries.
		for(Subject subject : Subject.SUBJECTS)
		{
			if(subject.getId() != linkId)
				continue;
			try {
				return (Subject)subject.clone();
			} catch (CloneNotSupportedException ignored) {
				
			}
		}
		return null;
	}
	
	@Override
	public String readDeviceData()
	{
		String r = null;
		FileInputStream inputStream = null;
		try {
			File f = new File(UdaApplication
				.getInstance()
				.getFilesDir()
				, "device.data");
			// A missing file is turned into an exception so the catch below leaves r null.
			if(!f.exists())
				throw new FileNotFoundException("device.data");
			inputStream = new FileInputStream(f);
			r = IoUtils.readText(inputStream);
		} catch (Exception ignored) {
			
		} finally {
			IoUtils.closeQuietly(inputStream);
		}
		return r;
	}
	
	@Override
	public void writeDeviceData(String data)
	{
		PrintWriter outputStream = null;
		try {
			File f = new File(UdaApplication
				.getInstance()
				.getFilesDir()
				, "device.data");			
			// PrintWriter(File) creates or truncates the file, so each write replaces the previous
			// content.
			outputStream = new PrintWriter(f);
			outputStream.write(data);	
		} catch (Exception ignored) {
			
		} finally {
			IoUtils.closeQuietly(outputStream);
		}
	}
	
	@Override
	public Future fetchDeviceData(Context context, 
			CompletionListener listener)
	{
		return new ClearDeviceTask(this, listener)
			.execute(UdaApplication
					.getInstance()
					.getBackgroundExecutor());
	}

	public void setAccountApi(AccountApi accountApi) {
		this.accountApi = accountApi;
	}
}
