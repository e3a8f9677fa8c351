/*
 * Runs one worker loop for HttpManager: it repeatedly takes a ServerTask, marks it active and
 * dispatches on the task's operation code to the matching HttpManager request method. For each
 * listed code the loop itself then marks the task done and removes it from the manager's
 * taskQueue. Unlisted codes are handed to handleTaskByLogined. After each task the worker checks,
 * under the manager's queueLock, whether the other workers are enough for the queued tasks and, if
 * so, removes itself from workers and ends. The taskQueue, queueLock and workers fields belong to
 * the shared manager, so every worker built on the same manager sees the same ones.
 */
package com.galmeto.meshow.http;

import android.os.Process;

import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.util.Logger;

/**
 * Package-private and final. Each instance is created with an HttpManager and started as an
 * ordinary thread, and it ends for good once it retires, since a Java Thread cannot be started
 * twice.
 */
final class HttpThread extends Thread {

    /**
     * The manager whose fields this thread reads directly: taskQueue for removal and size checks,
     * queueLock for the retire decision, and workers for the pool it leaves.
     */
    final HttpManager manager;
    /**
     * Written only by this thread inside the retire block. Once it is true the while test fails
     * after the current pass, and no path sets it back to false.
     */
    private boolean stopped = false;
    
    HttpThread(HttpManager manager) {
        this.manager = manager;
    }
    
    /**
     * One pass handles at most one task: take it, mark it ACTIVE, dispatch it, mark it DONE and
     * remove it (for listed codes), then decide whether to retire. A null from takeTask skips both
     * the dispatch and the retire check, and the loop simply tries again.
     */
    public final void run() {
        Logger.verbose("HttpManager", "==>HTTP thread start");
        while (! stopped) {
        	// Reads taskQueue outside queueLock, so the logged value is only a snapshot for the
        	// log; nothing in the loop depends on it.
        	Logger.info("HttpManager", "HTTPLoop run,isEmpty=>" + this.manager.taskQueue.isEmpty());
            // The priority is reapplied on every pass, so even if a handler changes this thread's
            // priority, the next task again runs at THREAD_PRIORITY_BACKGROUND.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);  
            // Only a non-null result is processed. This loop adds no wait of its own when nothing
            // is returned, so how long a pass takes with an empty queue depends on takeTask.
            ServerTask task = this.manager.takeTask();
            if (task != null) {
                // ACTIVE is set before the request method runs, so code that reads the task's
                // state sees it as in flight for the whole call; it becomes DONE only after the
                // handler returns.
                task.setState(ServerTask.STATE_ACTIVE);

                Logger.info("HttpManager", "getTask===>"+task);
                // Every listed branch follows the same three steps. A new operation code needs the
                // handler call, then setState(STATE_DONE), then taskQueue.remove(task); otherwise
                // the task stays in the queue and keeps counting toward the retire check below.
                switch(task.getOperation()) {
                    case 4001:
                        this.manager.fetchQuotedValue(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10001006:
                        this.manager.openPlatformRegister(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10001008:
                        this.manager.updateInfo(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10001013:
                        this.manager.login(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10001018:
                        this.manager.verifyCode(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10001022:
                        this.manager.sendSms(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10002004:
                        this.manager.getRankList(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10002008:
                        this.manager.searchRoom(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10002009:
                        this.manager.getGiftList(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    // 10002010 reaches the same getGiftList as 10002009; the handler receives the
                    // whole task, including its operation code.
                    case 10002010:
                        this.manager.getGiftList(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    // Two operation codes stacked on one branch share getMyFans and the same
                    // completion steps.
                    case 10003003:
                    case 10003004:
                        this.manager.getMyFans(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10003013:
                        this.manager.getUserRankList(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10003015:
                        this.manager.getRecommendList(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10004003:
                        this.manager.getPhotos(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005001:
                        this.manager.viewNameCard(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005011:
                        this.manager.getShopCars(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005013:
                        this.manager.getCars(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005014:
                        this.manager.getBalance(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005019:
                        this.manager.getMyProps(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005020:
                        this.manager.getTaskList(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005021:
                        this.manager.completeTask(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005022:
                        this.manager.getTaskReward(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005025:
                        this.manager.getStarList(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005033:
                        this.manager.changeCarIn(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005042:
                    	this.manager.getOnline(task);
                    	 task.setState(ServerTask.STATE_DONE);
                    	this.manager.taskQueue.remove(task);
                    	break;
                    case 10005046:
                        this.manager.changeLuckId(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005051:
                        this.manager.useCoupon(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10005052:
                        this.manager.viewLuckId(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10006002:
                        this.manager.publishDynamic(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10006003:
                        this.manager.deleteDynamic(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10006004:
                        this.manager.getUserDynamic(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10006005:
                        this.manager.commentUserDynamic(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10006007:
                        this.manager.getDynamicCommentList(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10006012:
                        this.manager.getUserDynamicById(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10006013:
                        this.manager.rewardUserDynamic(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10006014:
                        this.manager.getUserDiscovery(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10006015:
                        this.manager.getDynamicRewardsTop(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10006016:
                        this.manager.getRewardsList(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    // Unlike the other branches, deleteRoomMessage also takes three extra
                    // arguments read from the task's own id, start time and name. A task with this
                    // code must carry those values, and its name must be the decimal text of an
                    // int.
                    case 10006103:
                        // the third value arrives as text and is passed on as a number
                        this.manager.deleteRoomMessage(task, task.getTaskId(), task.getStartTime(),
                                Integer.parseInt(task.getTaskName()));
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10007003:
                        this.manager.sendDevicesInfo(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10008003:
                        this.manager.getFamilyRank(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10008005:
                        this.manager.applyJoinFamily(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10008006:
                        this.manager.getUserFamily(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10008007:
                        this.manager.applyQuitFamily(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10008021:
                        this.manager.buyFamilyMedal(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 10009001:
                        this.manager.getVipPrices(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    // 21212121 calls the same login handler as 10001013, so both codes go through
                    // one login path with identical completion steps.
                    case 21212121:
                        this.manager.login(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 40000010:
                        this.manager.bindPhone(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    case 40000011:
                        this.manager.verifyRegisterCode(task);
                        task.setState(ServerTask.STATE_DONE);
                        this.manager.taskQueue.remove(task);
                        break;
                    // Unlisted codes go to handleTaskByLogined, and this loop neither marks them
                    // DONE nor removes them from taskQueue; both are left to that handler.
                    default:
                        this.manager.handleTaskByLogined(task);
                        break;
                }

                // The sizes of workers and taskQueue are read, and workers is changed, while
                // holding queueLock. Two workers that enter this block one after the other under
                // that lock therefore see each other's removal.
                synchronized(this.manager.queueLock) {
                    // retire this worker when other workers can cover the remaining tasks
                    if (this.manager.workers.size() > 1
                            && this.manager.taskQueue.size() < this.manager.workers.size()) {
                        // With three workers and one queued task, the first worker to get here
                        // sees 1 < 3 and leaves. The next sees 1 < 2 and leaves. The last sees
                        // workers.size() of 1 and stays, so this check never removes the last
                        // worker.
                        stopped = true;
                        // The removal from workers happens before the loop ends, so the manager
                        // can count this thread as gone while run is still finishing its last log
                        // call.
                        this.manager.workers.remove(this);
                        Logger.verbose("HttpManager", "==>HTTP thread end");
                    }
                }
            }
        }
    }
}
