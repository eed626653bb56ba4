/*
 * Delivers a two-phase task's intermediate result to onIntermediate, skipping it when the task has
 * no future or that future was cancelled.
 */
package com.pelmetor.uda.component.async;

import java.util.concurrent.Future;

class ResultPoster implements Runnable {

	public Object result;

	final TwoPhaseTask task;

	public ResultPoster( TwoPhaseTask task, Object result ) {
		this.task = task;
		this.result = result;
	}

	@Override
	public void run() {
		Future f = task.getFuture();
		if ( f != null && !f.isCancelled() ) {
			task.onIntermediate( result );
		}
	}
}
