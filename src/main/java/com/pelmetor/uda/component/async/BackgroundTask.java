package com.pelmetor.uda.component.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Base of the app's background jobs. {@link #execute(Executor)} calls {@link #onPreExecute()} on
 * the caller's thread, runs {@link #runTask()} (by default {@link #doInBackground()}) on the given
 * executor, and delivers exactly one of {@link #onSuccess}, {@link #onCancelled()} or
 * {@link #onError(Exception)} on the main thread, then always {@link #onFinish()}.
 */
public abstract class BackgroundTask<T> {

	/**
	 * Shared by every task; created on first use.
	 */
	private static Handler mainHandler;

	/** The running job; cleared by the dispatcher once the callbacks have run. */
	volatile Future future;

	public BackgroundTask() {
	}

	/**
	 * onPreExecute runs synchronously. If it throws, nothing is submitted and no callbacks run.
	 */
	public Future execute( Executor executor ) {
		onPreExecute();
		AsyncFutureTask task = new AsyncFutureTask( this, new Callable() {
			@Override
			public Object call() throws Exception {
				return runTask();
			}
		} );
		// future is set before submission, so it is already set even if the executor runs the task
		// inline.
		future = task;
		executor.execute( task );
		return task;
	}

	public Future getFuture() {
		return future;
	}

	/** Posts to the main thread. */
	protected void postResult( Runnable runnable ) {
		// The lock stops two threads from each creating a handler.
		synchronized ( BackgroundTask.class ) {
			if ( mainHandler == null ) {
				mainHandler = new Handler( Looper.getMainLooper() );
			}
		}
		mainHandler.post( runnable );
	}

	/** Worker thread. */
	protected T runTask() throws Exception {
		return doInBackground();
	}

	/** Worker thread. */
	protected T doInBackground() throws Exception {
		// This default gives a null result, delivered through onSuccess.
		return null;
	}

	/** Caller's thread, before the work starts. */
	protected void onPreExecute() {
	}

	/** Main thread. */
	protected void onSuccess( T result ) {
	}

	/** Main thread. */
	protected void onError( Exception e ) {
	}

	/** Main thread. */
	protected void onCancelled() {
	}

	/** Main thread, after success, error or cancel. */
	protected void onFinish() {
	}
}
