package com.pelmetor.uda.component.async;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * FutureTask over an untyped callable; subclasses hook {@link #done()}.
 */
class BaseFutureTask extends FutureTask<Object> {

	/**
	 * The callable is untyped, so results come back as Object and callers cast them.
	 */
	public BaseFutureTask( Callable callable ) {
		super( callable );
	}
}
