/*
 * Creates threads whose names join a shared prefix with a per-factory counter.
 */
package com.pelmetor.uda.component;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

	private String threadName = "App Thread";

	private AtomicInteger threadCount = new AtomicInteger(0);

	public NamedThreadFactory() {}

	public NamedThreadFactory( String threadName ) {
		this.threadName = threadName;
	}

	@Override
	public Thread newThread( Runnable r ) {
		// The counter starts at zero and is incremented before use, so the default names run App
		// Thread # 1, App Thread # 2, and so on.
		return new Thread( r, threadName + " # " + threadCount.incrementAndGet() );
	}
}
