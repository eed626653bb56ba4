/*
 * Runs a callable at background thread priority and, when done() fires, hands the owning
 * background task a dispatcher built from this task to post.
 */
package com.pelmetor.uda.component.async;

import java.util.concurrent.Callable;

class AsyncFutureTask extends BaseFutureTask {

	final BackgroundTask _owner;

	public AsyncFutureTask( BackgroundTask owner, Callable calleable ) {
		super( calleable );

		_owner = owner;
	}

	@Override
	protected void done() {
		_owner.postResult( new ResultDispatcher( this ) );
	}

	@Override
	public void run() {
		android.os.Process.setThreadPriority( android.os.Process.THREAD_PRIORITY_BACKGROUND );
		super.run();
	}
}
