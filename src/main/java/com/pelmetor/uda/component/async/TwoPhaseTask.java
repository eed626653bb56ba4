package com.pelmetor.uda.component.async;

import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;

/**
 * Background task that first posts an intermediate result from
 * {@link #doInBackground()}, then computes and returns the final result
 * from {@link #doInBackgroundOrThrow()}.
 */
public abstract class TwoPhaseTask extends BackgroundTask {

	/**
	 * This override declares no checked exceptions, so only unchecked ones can reach the catch
	 * below.
	 */
	protected Object doInBackground() {
		return null;
	}

	protected Object doInBackgroundOrThrow() throws WrappedException, BizException {
		return null;
	}

	protected void onIntermediate( Object result ) {}

	@Override
	public void onSuccess( Object result ) {
		// Final results are routed to onResultReceived.
		onResultReceived( result );
	}

	protected void onResultReceived( Object result ) {}

	protected void onPostExecute( Object result ) {}

	/**
	 * Order matters: the intermediate result is posted before the final computation starts.
	 */
	@Override
	public Object runTask() throws WrappedException, BizException {
		// Failures of the first phase are swallowed, and null is posted instead.
		Object result = null;
		try {
			result = doInBackground();
		}
		catch ( Exception ignored ) {}

		// The intermediate result goes out to the main thread while the worker goes straight on to
		// the final phase.
		postResult( new ResultPoster( this, result ) );

		// Exceptions from this phase are not caught and take the error path.
		result = doInBackgroundOrThrow();

		// Runs on the worker thread, before the final result is delivered through onSuccess.
		onPostExecute( result );

		return result;
	}
}
