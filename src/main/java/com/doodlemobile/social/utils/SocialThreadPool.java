/*
 * Runs queued Runnables one at a time on a single background worker, which execute starts on
 * demand. The worker stops after roughly ten idle seconds, or once isover is set.
 */
package com.doodlemobile.social.utils;

import java.util.concurrent.ConcurrentLinkedQueue;

public class SocialThreadPool {
	static ConcurrentLinkedQueue<Runnable> runnableQ = new ConcurrentLinkedQueue<Runnable>();

	public static boolean isover = false;
	public static boolean isexecute = false;

	public static synchronized void execute(Runnable command) {
		runnableQ.add(command);

		if (!isexecute) {
			isexecute = true;
			new Thread(new Runnable() {
				int count = 0;

				@Override
				public void run() {
					while (!isover) {
						if (!runnableQ.isEmpty()) {
							count = 0;
							try {
								// A RuntimeException is caught per task, so one failing task
								// doesn't end the worker.
								runnableQ.poll().run();
							} catch (RuntimeException e) {
								e.printStackTrace();
							}
						} else {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

							// stop the worker after about 10 seconds without work
							if(++count > 100){
								// The class lock is the one execute holds, and the queue is
								// checked again under it. Without this, a task queued just then
								// could see isexecute still true and never run.
								synchronized (SocialThreadPool.class) {
									if (runnableQ.isEmpty()) {
										isexecute = false;
										return;
									}
								}
							}
						}
					}
					isover = false;
					isexecute = false;
				}
			}).start();
		}
	}
}
