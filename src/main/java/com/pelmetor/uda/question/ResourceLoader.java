/*
 * Turns a path token into a ResourceLoadTask on the background executor and returns its Future.
 */
package com.pelmetor.uda.question;

import android.text.TextUtils;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.pager.PageLoader;
import com.pelmetor.uda.component.pager.ResultListener;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.storage.QuestionStore;

import java.util.concurrent.Future;

public class ResourceLoader implements 
	PageLoader
{
	private ExerciseItem dataSource;
	
	public ResourceLoader(ExerciseItem dataSource)
	{
		this.dataSource = dataSource;
	}
	
	final QuestionStore getService()
	{
		return UdaApplication.getInstance().getDataStore();
	}
	
	@Override
	public void cancel()
	{
		// Only clears the data source; tasks already started keep running.
		dataSource = null;
	}
	
	@Override
	public Future load(String token, ResultListener callback)
	{
		// Leading slashes are stripped and only the first segment becomes the id; e.g. "//12/3"
		// loads id 12. An empty token gives a null Future, and a non-numeric first segment makes
		// parseInt throw.
		while(token.startsWith("/"))
			token = token.substring(1);
		Future future;
		if(TextUtils.isEmpty(token))
			future = null;
		else
		{
			String[] parts = token.split("[/]");
			future = new ResourceLoadTask(this, Integer.parseInt(parts[0]), callback)
				.execute(UdaApplication.getInstance().getBackgroundExecutor());
		}
		return future;
	}
}
