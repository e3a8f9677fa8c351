/*
 * A single worker thread that runs queued tasks one at a time and reports each completion through
 * a Handler. A subclass implements processTask, which runs on this worker, and onTaskDone, which
 * TaskQueueHandler calls; callers feed tasks through addTask. The worker waits on lock while the
 * queue is empty and is woken by addTask or shutdown. A task stays queued while it runs and is
 * removed only after, so addTask also turns away a task equal to the running one.
 */
package com.galmeto.meshow.util;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class AsyncTaskQueue<AsyTask> extends Thread {
    private final String tag;
    private Object lock;
    private Handler handler;
    private boolean stopped;
    private Queue<AsyTask> taskQueue;
    private int priority;

    public AsyncTaskQueue() {
        this.tag = "AsyTaskQueue";
        this.taskQueue = null;
        this.lock = new Object();
        this.stopped = false;
        this.priority = 10;
        this.taskQueue = new LinkedBlockingQueue();
        // new Handler() with no Looper attaches to the constructing thread's looper, so the queue
        // must be built on a looper thread, and onTaskDone runs there.
        this.handler = new TaskQueueHandler(this);
        // start runs last so that the worker sees the queue, lock and handler already set.
        start();
    }

    /**
     * notify takes place under lock, which pairs with the recheck-then-wait in run so that a
     * wake-up is not lost.
     */
    private void notifyWaiter() {
        try {
            synchronized (this.lock) {
                if (Thread.holdsLock(this.lock)) {
                    Logger.info("AsyTaskQueue", "notifyParser");
                    this.lock.notify();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void onTaskDone();

    public abstract void processTask(AsyTask task);

    /**
     * Setting stopped before the wake-up makes the worker leave its loop instead of waiting again;
     * a task already in processTask still finishes, but no onTaskDone follows it.
     */
    public final void shutdown() {
        this.stopped = true;
        notifyWaiter();
        if (this.taskQueue != null)
            this.taskQueue.clear();
        this.lock = null;
    }


    public final void addTask(AsyTask task) {
        if (task == null)
            throw new NullPointerException("task can't be null");
        synchronized (this.lock) {
            // contains uses equals; with DecodeBmpTask, for instance, two tasks with the same
            // position count as duplicates even if their paths differ.
            if (this.taskQueue.contains(task)) {
                Logger.error("AsyTaskQueue", "this task has added in queue->" + task);
                return;
            }
        }
        synchronized (this.lock) {
            Logger.info("AsyTaskQueue", "addTask->" + task);
            this.taskQueue.add(task);
        }
        notifyWaiter();
    }


    public void run() {
        final Object lock = this.lock;
        while (!this.stopped) {
            boolean empty;
            synchronized (lock) {
                empty = this.taskQueue.isEmpty();
            }
            if (empty) {
                synchronized (lock) {
                    try {
                        // The queue is rechecked under the lock, so a task added or a shutdown
                        // made after the first check is seen here instead of being slept through.
                        if (!this.stopped && this.taskQueue.isEmpty()) {
                            Logger.info("AsyTaskQueue", "======parser wait======");
                            // wait releases lock, so addTask can enqueue meanwhile; after waking,
                            // continue re-runs the loop tests.
                            lock.wait();
                            Logger.info("AsyTaskQueue", "======parser noyify======");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    continue;
                }
            }
            // 10 is Process.THREAD_PRIORITY_BACKGROUND, applied before each task.
            Process.setThreadPriority(this.priority);
            AsyTask task;
            synchronized (lock) {
                // peek leaves the task in the queue during processing, which is what lets the
                // duplicate check in addTask see it.
                task = this.taskQueue.peek();
            }
            if (this.stopped)
                break;
            processTask(task);
            if (this.stopped)
                break;
            synchronized (lock) {
                // Only a task still queued is reported and removed, so a queue cleared meanwhile
                // yields no completion message.
                if (this.taskQueue.contains(task)) {
                    Message message = new Message();
                    message.obj = task;
                    this.handler.sendMessage(message);
                    this.taskQueue.remove(task);
                }
            }
        }
    }
}
