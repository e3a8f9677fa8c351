/*
 * Runs on its own thread for one TaskBuffer. While holding that buffer's lock, it passes each
 * non-null task whose state is below STATE_PAUSED to HttpManager.removeTask. It then clears the
 * list, so the other tasks are dropped without that call.
 */
package com.galmeto.meshow.http;

import com.galmeto.meshow.struct.ServerTask;

final class TaskFlusher implements Runnable {

    final TaskBuffer owner;
    
    TaskFlusher(TaskBuffer owner) {
        this.owner = owner;
    }
    
    public final void run() {
        synchronized(this.owner.lock) {
            for (int i = 0; i < this.owner.tasks.size(); ++ i) {
            	ServerTask task=this.owner.tasks.get(i);
            	if(task !=null && task.getState()< ServerTask.STATE_PAUSED){
            		 HttpManager.getInstance().removeTask(task);
            	}
            }
            
            this.owner.tasks.clear();
        }
    }
}
