/*
 * Buffers ServerTask objects under lock. On flush it starts a TaskFlusher thread that passes those
 * whose state is below STATE_PAUSED to HttpManager.removeTask and then empties the list.
 */
package com.galmeto.meshow.http;

import com.galmeto.meshow.struct.ServerTask;

import java.util.ArrayList;

public class TaskBuffer {
	private final static String TAG = TaskBuffer.class.getSimpleName();
	ArrayList<ServerTask> tasks = new ArrayList<ServerTask>();
	Object lock = new Object();

	/**
	 * Returns without waiting, so tasks enqueued before the new thread takes lock are flushed in
	 * the same run.
	 */
	public final void flush() {
		if (tasks != null) {
			new Thread(new TaskFlusher(this)).start();
		}
	}

	public final void enqueue(ServerTask task) {
		synchronized (lock) {
			if (tasks != null && task != null) {
				tasks.add(task);
			}
		}
	}
}
