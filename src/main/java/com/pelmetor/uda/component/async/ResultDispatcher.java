/*
 * Delivers a finished task's outcome to its owner: a value goes to onSuccess, cancellation or
 * interruption to onCancelled, and a thrown Exception to onError.
 */
package com.pelmetor.uda.component.async;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

class ResultDispatcher implements Runnable {

	final AsyncFutureTask task;

	ResultDispatcher( AsyncFutureTask task ) {
		this.task = task;
	}

	@Override
	public void run() {
		try {
			if ( task.isCancelled() ) {
				throw new CancellationException( "task is cancelled" );
			}
			task._owner.onSuccess( task.get() );
		}
		catch ( InterruptedException e ) {
			task._owner.onCancelled();
		}
		catch ( CancellationException e ) {
			task._owner.onCancelled();
		}
		catch ( ExecutionException e ) {
			Throwable t = e.getCause();
			if ( t instanceof Exception ) {
				task._owner.onError( (Exception)t );
			}
			else {
				// Errors are not passed to onError; they are rethrown, though onFinish still
				// runs.
				throw new RuntimeException( t );
			}
		}
		finally {
			task._owner.onFinish();
			// Runs after onFinish on every path, the rethrow included, so the owner's future
			// reference is cleared once the callbacks end.
			task._owner.future = null;
		}
	}
}
