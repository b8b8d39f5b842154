/*
 * Runs tasks on one static pool shared by all callers. The first 5 tasks get their own threads and
 * the next 10 wait in the queue. Only then are extra threads started, up to 100.
 */
package com.kk.http;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 开启线程池，执行任务
 * 
 */
public final class HttpExecutor {
	private static int CORE_POOL_SIZE = 5;
	private static int MAX_POOL_SIZE = 100;
	/**
	 * Read as seconds, so idle threads above the core five stay alive for 10000 seconds.
	 */
	private static int KEEP_ALIVE_TIME = 10000;

	private static BlockingQueue workQueue = new ArrayBlockingQueue(10);
	private static ThreadFactory threadFactory = new NamedThreadFactory();

	private static ThreadPoolExecutor executor = new ThreadPoolExecutor(
			CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
			workQueue, threadFactory);

	public static void execute(Runnable command) {
		executor.execute(command);
	}
}
