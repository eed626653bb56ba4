/*
 * Base for a runnable future with no result value: run calls the subclass's execute at most once
 * and tracks progress in an atomic state. Both get methods return null at once without waiting.
 */
package com.pelmetor.uda.component.async;

import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class SimpleFuture implements RunnableFuture<Void> {

	private static final int WAITING = 0;

	private static final int RUNNING = 1;

	private static final int CANCELLED = 2;

	private static final int COMPLETE = 3;

	private AtomicInteger state = new AtomicInteger( WAITING );

	protected abstract void execute();

	@Override
	public boolean cancel( boolean mayInterruptIfRunning ) {
		// Cancelling always reports success and never interrupts; a run already under way still
		// finishes and then overwrites the state with COMPLETE.
		state.set( CANCELLED );
		return true;
	}

	public Void get() {
		return getResult();
	}

	public Void get( long timeout, TimeUnit unit ) {
		return getResult( timeout, unit );
	}

	@Override
	public boolean isCancelled() {
		return state.get() == CANCELLED;
	}

	@Override
	public boolean isDone() {
		// States are ordered so that CANCELLED and COMPLETE both count as done.
		return state.get() >= CANCELLED;
	}

	public void run() {
		if ( !isCancelled() ) {
			if ( state.get() > WAITING ) {
				throw new RuntimeException( "cannot execute repeatedly" );
			}
			state.set( RUNNING );
			execute();
			state.set( COMPLETE );
		}
	}

	public Void getResult() {
		return null;
	}

	public Void getResult( long timeout, TimeUnit unit ) {
		return null;
	}
}
