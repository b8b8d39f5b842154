/*
 * Names pool threads with a running number, such as myThreadPool thread:0, then thread:1.
 */
package com.kk.http;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
	private final AtomicInteger threadCounter = new AtomicInteger();

	@Override
	public Thread newThread(Runnable runnable) {
		return new Thread(runnable, "myThreadPool thread:"
				+ threadCounter.getAndIncrement());
	}
}
