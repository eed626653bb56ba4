/*
 * Fetches one question item by id from the loader's QuestionStore and reads the question count
 * along the way. The Word is delivered to the ResultListener with the path "/" + id and that
 * count.
 */
package com.pelmetor.uda.question;

import com.pelmetor.uda.component.async.BackgroundTask;
import com.pelmetor.uda.component.pager.ResultListener;
import com.pelmetor.uda.exercise.Word;
import com.pelmetor.uda.exception.TimeoutException;

class ResourceLoadTask extends BackgroundTask
{
	final ResourceLoader outer;
	private int id;
	private ResultListener callback;
	private int sequence;
	
	public ResourceLoadTask(ResourceLoader outer, int id, ResultListener callback)
	{
		this.outer = outer;
		this.id = id;
		this.callback = callback;
	}
	
	protected void onComplete(Word word)
	{
		if(callback != null)
			callback.deliver(word, "/" + id, sequence);
	}
	
	@Override
	protected void onSuccess(Object result)
	{
		onComplete((Word)result);
	}
	
	@Override
	protected Object runTask()
			throws TimeoutException
	{
		return fetch();
	}
	
	protected Word fetch()
			throws TimeoutException
	{
		// Kept in a field because onComplete needs it after runTask has returned.
		sequence = outer.getService().countQuestions();
		return outer.getService().getQuestionItem(id);
	}
}
