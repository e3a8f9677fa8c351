package com.galmeto.meshow.http;

import android.os.Process;

import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.util.Logger;

/**
 * Worker that takes ServerTasks from the manager, runs the handler for each operation code, and
 * retires when other workers can cover the queue.
 */
final class HttpThread extends Thread {

    final HttpManager manager;
    /**
     * Written and read only inside run() on this thread; once true, the loop ends after the
     * current pass.
     */
    private boolean stopped = false;
    
    HttpThread(HttpManager manager) {
        this.manager = manager;
    }
    
    /**
     * One pass per task: take it, mark it ACTIVE, dispatch on its operation, then check whether
     * this worker should retire.
     */
    public final void run() {
        Logger.verbose("HttpManager", "==>HTTP thread start");
        while (! stopped) {
        	Logger.info("HttpManager", "HTTPLoop run,isEmpty=>" + this.manager.taskQueue.isEmpty());
            // setThreadPriority changes the calling thread, so it has to run here in run(); called
            // in the constructor it would lower the thread that creates the worker.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);  
            // A null result skips both the dispatch and the retirement check, so a worker can only
            // retire after it has handled a task.
            ServerTask task = this.manager.takeTask();
            if (task != null) {
                // Set before dispatch, so the task reads as ACTIVE for the whole time its handler
                // runs.
                task.setState(ServerTask.STATE_ACTIVE);

                Logger.info("HttpManager", "getTask===>"+task);
                // For each listed code the order is: handler, then STATE_DONE, then removal from
                // taskQueue. If a handler throws, the last two steps never happen: the task stays
                // ACTIVE and in taskQueue, the exception leaves run(), and this worker stays in
                // workers.
                switch(task.getOperation()) {
                    // Because removal comes after the handler, taskQueue.size() still counts this
                    // task while the handler runs; the retirement check below sees the queue
                    // without it.
                    case 4001:
                        this.manager.handleOperation4001(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    // Handlers with no arguments get nothing from the task, so any data it carries
                    // is not used on this path.
                    case 10001002:
                        this.manager.handleOperation10001002();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10001006:
                        this.manager.handleOperation10001006(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10001008:
                        this.manager.handleOperation10001008(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10001011:
                        this.manager.handleOperation10001011();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10001013:
                        this.manager.handleOperation10001013(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10001018:
                        this.manager.handleOperation10001018(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10001022:
                        this.manager.handleOperation10001022(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10002001:
                        this.manager.handleOperation10002001();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10002002:
                        this.manager.handleOperation10002002();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10002004:
                        this.manager.handleOperation10002004(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10002006:
                        this.manager.handleOperation10002006();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10002008:
                        this.manager.handleOperation10002008(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10002009:
                        this.manager.handleOperation10002009(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    // This code runs the handler of 10002009; the task is passed, so its own
                    // operation code is still available to that handler.
                    case 10002010:
                        this.manager.handleOperation10002009(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10002017:
                        this.manager.handleOperation10002017();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10002022:
                        this.manager.handleOperation10002022();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10002024:
                        this.manager.handleOperation10002024();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10002025:
                        this.manager.handleOperation10002025();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10002026:
                        this.manager.handleOperation10002026();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10002027:
                        this.manager.handleOperation10002027();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10002028:
                        this.manager.handleOperation10002028();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10002029:
                        this.manager.handleOperation10002029();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10002030:
                        this.manager.handleOperation10002030();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10002031:
                        this.manager.handleOperation10002031();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10002032:
                        this.manager.handleOperation10002032();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10002033:
                        this.manager.handleOperation10002033();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10002034:
                        this.manager.handleOperation10002034();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10002035:
                        this.manager.handleOperation10002035();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10002036:
                        this.manager.handleOperation10002036();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10002037:
                        this.manager.handleOperation10002037();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    // Two operation codes share one handler and receive the same task object.
                    case 10003003:
                    case 10003004:
                        this.manager.handleOperation10003003(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10003012:
                        this.manager.handleOperation10003012();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10003013:
                        this.manager.handleOperation10003013(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10003015:
                        this.manager.handleOperation10003015(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10004003:
                        this.manager.handleOperation10004003(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005001:
                        this.manager.handleOperation10005001(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005011:
                        this.manager.handleOperation10005011(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005013:
                        this.manager.handleOperation10005013(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005014:
                        this.manager.handleOperation10005014(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005019:
                        this.manager.handleOperation10005019(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005020:
                        this.manager.handleOperation10005020();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005021:
                        this.manager.handleOperation10005021();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005022:
                        this.manager.handleOperation10005022();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005025:
                        this.manager.handleOperation10005025(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005026:
                        this.manager.handleOperation10005026();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005033:
                        this.manager.handleOperation10005033(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005035:
                        this.manager.handleOperation10005035();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005042:
                    	this.manager.handleUserSecurityAccountInfoReq(task);
                    	 task.setState(ServerTask.STATE_DONE);
                    	break;
                    case 10005046:
                        this.manager.handleOperation10005046(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005051:
                        this.manager.handleOperation10005051(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005052:
                        this.manager.handleOperation10005052(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10006002:
                        this.manager.handleOperation10006002(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10006003:
                        this.manager.handleOperation10006003(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10006004:
                        this.manager.handleOperation10006004(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10006005:
                        this.manager.handleOperation10006005(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10006007:
                        this.manager.handleOperation10006007(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10006012:
                        this.manager.handleOperation10006012(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10006013:
                        this.manager.handleOperation10006013(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10006014:
                        this.manager.handleOperation10006014(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10006015:
                        this.manager.handleOperation10006015(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10006016:
                        this.manager.handleOperation10006016(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10006101:
                        this.manager.handleOperation10006101();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10006102:
                        this.manager.handleOperation10006102();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    // Integer.parseInt throws NumberFormatException for null or non-numeric text
                    // before the handler is called, so the task keeps ACTIVE and stays in
                    // taskQueue, and run() ends. The value must fit in an int; for example "42"
                    // passes 42, while "4000000000" throws.
                    case 10006103:
                        // the third value arrives as text and is passed on as a number
                        this.manager.handleOperation10006103(task, task.getParam(), task.getExtraParam(),
                                Integer.parseInt(task.getNumberText()));
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10006104:
                        this.manager.handleOperation10006104();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10007002:
                        this.manager.handleOperation10007002();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10007003:
                        this.manager.handleOperation10007003(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10007006:
                        this.manager.handleOperation10007006();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10008001:
                        this.manager.handleOperation10008001();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10008002:
                        this.manager.handleOperation10008002();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10008003:
                        this.manager.handleOperation10008003(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10008004:
                        this.manager.handleOperation10008004();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10008005:
                        this.manager.handleOperation10008005(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10008006:
                        this.manager.handleOperation10008006(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10008007:
                        this.manager.handleOperation10008007(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10008021:
                        this.manager.handleOperation10008021(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10009001:
                        this.manager.handleOperation10009001(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    // Runs the handler of 10001013 with this task; it is not passed through as
                    // 10001013.
                    case 21212121:
                        this.manager.handleOperation10001013(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 40000007:
                        this.manager.handleOperation40000007();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 40000010:
                        this.manager.handleOperation40000010(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 40000011:
                        this.manager.handleOperation40000011(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 40000013:
                        this.manager.handleOperation40000013();
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    // Unlisted codes go to handleOtherOperation, and this loop neither marks them
                    // DONE nor removes them from taskQueue; both are left to that handler.
                    default:
                        this.manager.handleOtherOperation(task);
                        break;
                }

                // Checking and removing under queueLock makes each worker see the worker count
                // left by the one before. Example: 3 workers and an empty queue. The first retires
                // (2 left), the second sees 2 > 1 and 0 < 2 and retires too, and the third sees a
                // count of 1 and stays.
                synchronized(this.manager.queueLock) {
                    // retire this worker when other workers can cover the remaining tasks
                    if (this.manager.workers.size() > 1
                            && this.manager.taskQueue.size() < this.manager.workers.size()) {
                        // The thread exits after this pass; nothing in this class restarts it or
                        // adds it back to workers.
                        stopped = true;
                        this.manager.workers.remove(this);
                        Logger.verbose("HttpManager", "==>HTTP thread end");
                    }
                }
            }
        }
    }
}
