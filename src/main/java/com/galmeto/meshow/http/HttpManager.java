/*
 * Runs every server request as a queued ServerTask, handled on a small pool of HttpThread workers.
 * The createTask and submit methods fill a task's fields and hand it to enqueueTask. Workers pull
 * idle tasks through takeTask, and one handler per operation builds a GET URL, parses the body and
 * dispatches a ServerMessage with the outcome. All four queue methods hold queueLock while they
 * touch taskQueue, and a task's state (idle, active, paused, done) decides whether a worker may
 * take it. The state also decides whether a finished request is still reported. Sign-in handlers
 * additionally write the shared session in UserManager's app context.
 */
package com.galmeto.meshow.http;

import android.text.TextUtils;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.parser.AlipayParser;
import com.galmeto.meshow.http.parser.BalanceParser;
import com.galmeto.meshow.http.parser.CarListParser;
import com.galmeto.meshow.http.parser.CommentListParser;
import com.galmeto.meshow.http.parser.CouponParser;
import com.galmeto.meshow.http.parser.DynamicByIdParser;
import com.galmeto.meshow.http.parser.DynamicDetailParser;
import com.galmeto.meshow.http.parser.DynamicListParser;
import com.galmeto.meshow.http.parser.DynamicNewsParser;
import com.galmeto.meshow.http.parser.DynamicRewardParser;
import com.galmeto.meshow.http.parser.FillPreferentialParser;
import com.galmeto.meshow.http.parser.GiftListParser;
import com.galmeto.meshow.http.parser.LoginParser;
import com.galmeto.meshow.http.parser.LuckIdParser;
import com.galmeto.meshow.http.parser.MoneyParser;
import com.galmeto.meshow.http.parser.NameCardParser;
import com.galmeto.meshow.http.parser.ParseHelper;
import com.galmeto.meshow.http.parser.PayecoParser;
import com.galmeto.meshow.http.parser.PhotoListParser;
import com.galmeto.meshow.http.parser.PropsParser;
import com.galmeto.meshow.http.parser.RegisterParser;
import com.galmeto.meshow.http.parser.RewardTopParser;
import com.galmeto.meshow.http.parser.RewardsListParser;
import com.galmeto.meshow.http.parser.RoomListParser;
import com.galmeto.meshow.http.parser.ShopCarParser;
import com.galmeto.meshow.http.parser.SimpleParser;
import com.galmeto.meshow.http.parser.StarListParser;
import com.galmeto.meshow.http.parser.TaskListParser;
import com.galmeto.meshow.http.parser.TaskRewardParser;
import com.galmeto.meshow.http.parser.UserFamilyParser;
import com.galmeto.meshow.http.parser.VerifyCodeParser;
import com.galmeto.meshow.http.parser.VipPriceParser;
import com.galmeto.meshow.struct.DeviceInfo;
import com.galmeto.meshow.struct.LoginResult;
import com.galmeto.meshow.struct.PhotoInfo;
import com.galmeto.meshow.struct.PlayerView;
import com.galmeto.meshow.struct.RoomStats;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.struct.UserBase;
import com.galmeto.meshow.struct.UserProfile;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.ServerMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * request http server
 */
public final class HttpManager {
    /**
     * Log tag passed to every Logger call in this class.
     */
    private final String TAG = "HttpManager";
    /**
     * Created on the first getInstance call. Building it starts the first worker thread, so no
     * request runs before then.
     */
    private static HttpManager instance = null;

    /**
     * waiting task queue
     */
    Queue<ServerTask> taskQueue = null;
    /**
     * worker thread list
     */
    List<HttpThread> workers = null;

    /**
     * Monitor used by enqueueTask, takeTask, removeTask and reset around their work on taskQueue,
     * and the object workers wait on. takeTask waits here and enqueueTask calls notifyAll here, so
     * both must own it. The blocking methods of the LinkedBlockingQueue itself are never called in
     * this class.
     */
    Object queueLock = new Object();
    /**
     * Set to true by a successful login and cleared by submitLoginCheckTask, which uses it to skip
     * exactly one check. Both read and write it inside blocks synchronized on the flag's current
     * value.
     */
    Boolean loggedIn = false;

    /**
     * Creates an empty queue and worker list and starts one worker at once. Further workers are
     * started only by enqueueTask, when queued tasks outnumber workers.
     */
    private HttpManager() {
        taskQueue = new LinkedBlockingQueue<ServerTask>();
        workers = new ArrayList<HttpThread>();

        startWorker();

    }

    /**
     * Builds an HttpThread bound to this manager and records it in workers before starting it,
     * because enqueueTask counts that list to decide whether to grow the pool. Nothing in this
     * class stops a worker or removes it from the list, so the list only grows, and never past
     * MAX_WORKER through enqueueTask.
     */
    private void startWorker() {
        HttpThread worker = new HttpThread(this);
        workers.add(worker);
        worker.start();
    }

    /**
     * Queues a task carrying only its operation code and returns it, or null when enqueueTask
     * refuses it because taskQueue.contains already finds an equal task. login and verifyCode call
     * it after a successful sign-in, always just before submitLoginCheckTask.
     */
    final ServerTask submitLogoutTask() {
        ServerTask task = new ServerTask(10006105);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * Returns null without queuing anything when the app context already reports a login, or when
     * loggedIn was set by a login that has just finished. Trace: login succeeds and sets loggedIn,
     * then calls this method. If isLoggedIn is still false, the flag is found set, cleared and
     * null returned, so only a later call queues a check. The queued task's name is the text
     * produced by String.valueOf(false).
     */
    final ServerTask submitLoginCheckTask() {
        ServerTask task = null;
        if (UserManager.getAppContext().isLoggedIn())
            return task;
        synchronized (loggedIn) {
            // a login has just finished: consume the flag and skip this check once
            if (loggedIn) {
                loggedIn = false;
                return task;
            }
        }
        task = new ServerTask(10006102);
        task.setTaskName(String.valueOf(false));
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * take a waiting task from queue,to execute
     */
    final ServerTask takeTask() {
        // Blocks the calling worker until the queue holds something. It then returns the oldest
        // task that is still idle and marks it active, leaving it in the queue. An interrupt while
        // the queue is empty returns null at once. Callers must also accept null when every queued
        // task is already active or paused, after one more wait.
        ServerTask task = null;
        synchronized (queueLock) {
            // A loop rather than a single wait, so that a wakeup which finds the queue empty
            // again, for example after reset cleared it, goes back to waiting instead of scanning
            // an empty queue.
            while (taskQueue.size() == 0) {
                Logger.info(TAG, "mHttpQueue size == 0");
                try {
                    Logger.verbose(TAG, "no task and waitting");
                    queueLock.wait();
                    Logger.verbose(TAG, "mHttpQueue notifyed");
                } catch (InterruptedException e) {
                    Logger.verbose(TAG, "InterruptedException:" + e.getMessage());
                    return null;
                }
            }
            // The queue iterates in insertion order, so among idle tasks the earliest enqueued is
            // taken first. A task that handleTaskByLogined moved back to the tail waits behind
            // everything queued before that move.
            Iterator<ServerTask> iter = taskQueue.iterator();
            while (iter.hasNext()) {
                task = iter.next();
                if (task != null && task.getState() == ServerTask.STATE_IDLE) {
                    // Marking the task active while still holding the lock is what stops two
                    // workers from taking the same task. The task itself stays queued until a
                    // handler or removeTask takes it out.
                    task.setState(ServerTask.STATE_ACTIVE);
                    Logger.info(TAG, "get task:" + task);
                    break;
                }
                // Reset on every non-matching element so that, when the loop ends without finding
                // an idle task, the last element visited is not returned by mistake.
                task = null;
            }
            // No idle task was found, for example when every queued task is active on other
            // workers. The worker waits for the next notifyAll from enqueueTask and then returns
            // null whatever woke it, so the caller has to call takeTask again.
            if (task == null) {
                try {
                    queueLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return task;
    }

    /**
     * Upper bound on the threads enqueueTask will start. Counting the one started by the
     * constructor, at most three more are ever added.
     */
    private final int MAX_WORKER = 4;

    /**
     * Lazily creates the single manager on the first call; every later call returns that same
     * object and its worker pool.
     */
    public static HttpManager getInstance() {
        if (null == instance) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * Default limits used by almost every handler: 20 seconds to connect and 20 seconds to read.
     * Only the report case and the order-query case of handleTaskByLogined pass longer ones.
     */
    private RequestConnection openStream(String url, int taskType, String taskName) {
        return openStreamWithTimeouts(url, taskType, taskName, 20 * 1000, 20 * 1000);
    }

    /**
     * Opens a GET request and returns the body stream together with its connection, or null on any
     * failure. A failure is reported to listeners here, so handlers that get null only skip their
     * own work. Status other than 200 gives error 103, SocketException 90, SocketTimeoutException
     * 91 and any other IOException, including a malformed or null URL, 92. The report is
     * ServerMessage(taskType, error, status, taskName, null, null). Callers disconnect the
     * connection and close the stream.
     */
    private RequestConnection openStreamWithTimeouts(String url, int taskType, String taskName, int connTimeOut, int readTimeOut) {
        URL httpUrl = null;
        HttpURLConnection conn = null;
        int status = -1;
        int errState = 0;
        RequestConnection requestConnection = null;

        try {
            httpUrl = new URL(url);
            conn = (HttpURLConnection) httpUrl.openConnection();

            conn.setRequestMethod("GET");

            conn.setConnectTimeout(connTimeOut);
            conn.setReadTimeout(readTimeOut);

            conn.setRequestProperty("Charset", "utf-8");
            Logger.info(TAG, "connect...");
            // Both timing logs measure from this point, so the figure logged after getInputStream
            // includes the connect time already logged.
            long start = System.currentTimeMillis();
            conn.connect();

            long end = System.currentTimeMillis();
            Logger.info(TAG, "connect complete->" + (end - start));


            // getResponseCode sends the request and reads the status line. Only exactly 200 counts
            // as success, so 204 or any final non-200 status becomes error 103 with that status in
            // the message.
            status = conn.getResponseCode();
            if (status == 200) {
                InputStream inputStream = conn.getInputStream();
                requestConnection = new RequestConnection(this, inputStream, conn);
                end = System.currentTimeMillis();
                Logger.info(TAG, "getInputStream ->" + (end - start));
            } else {
                Logger.error(TAG, "status error----->" + status);
                errState = 103;
                requestConnection = null;
            }
        } catch (SocketException e) {
            e.printStackTrace();
            errState = 90;
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            errState = 91;
        } catch (IOException e) {
            e.printStackTrace();
            errState = 92;
        }

        // Status stays -1 when the failure happened before a response code was read. Example: a
        // connect timeout on an operation 10003001 task dispatches (10003001, 91, -1, taskName,
        // null, null) and returns null. A taskType of 0 or less, or 10006014, returns null with no
        // message at all.
        if (errState != 0 && taskType > 0) {
            if (taskType == 10006014)
                requestConnection = null;
            else
                MessageDispatcher.getInstance().dispatch(
                        new ServerMessage(taskType, errState, status, taskName, null,
                                null));
        }
        return requestConnection;
    }

    /**
     * join task to the queue
     */
    private boolean enqueueTask(ServerTask task) {
        // Adds a task unless taskQueue.contains finds an equal one, may grow the worker pool, and
        // wakes every waiting worker. It returns true only when the task was added. Every
        // createTask and submit method turns a false result into a null task for its caller, so
        // callers must handle null.
        boolean status = false;
        synchronized (queueLock) {
            if (!taskQueue.contains(task)) {
                try {
                    Logger.verbose(TAG, "addTask:" + task);
                    // Logging only; tasks of these two operation codes are queued exactly like any
                    // other.
                    if (task.getOperation() == 10001013 || task.getOperation() == 40000002) {
                        Logger.verbose(TAG, "HTTP_LOGIN");
                    }
                    taskQueue.add(task);
                    // Grows the pool by at most one thread per added task. Example: with one
                    // worker, adding a second task makes the size 2, which is more than 1 worker,
                    // so a second worker starts. At four workers no more start, however long the
                    // queue grows. Active tasks are still in the queue, so they count toward this
                    // size.
                    if (taskQueue.size() > workers.size() && workers.size() < MAX_WORKER) {
                        startWorker();
                    }
                    // notifyAll rather than notify, because several workers may be waiting at
                    // once. Some wait for the queue to become non-empty and others for an idle
                    // task in takeTask, and any of them may be the one that can take the new task.
                    queueLock.notifyAll();
                    status = true;
                } catch (Exception e) {
                    Logger.error(TAG, "" + e.getMessage());
                }
            } else {
                Logger.verbose(TAG, "mHttpQueue has contains this task->" + task.getOperation());
            }
        }
        return status;
    }

    /**
     * Requests the user-assets URL for the user id in taskId and dispatches the parsed lucky ids
     * as a new ArrayList, a copy made before parser.release. Like every handler below, it starts
     * only while the task is active and checks the state again after the request. It sends no
     * message of its own on a null response, because openStreamWithTimeouts has already reported
     * the failure.
     */
    void viewLuckId(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String url = MeshowApiUrls.getUserAssetsUrl(task.getTaskId());
            Logger.info(TAG, "viewLuckId url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            // Second state check: removeTask or reset may have paused the task while the request
            // was in flight. In that case the response is neither parsed nor reported.
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                LuckIdParser parser = new LuckIdParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                MessageDispatcher.getInstance()
                        .dispatch(new ServerMessage(task.getOperation(), rc, -1, null, null, new ArrayList<>(parser.getLuckIds())));
                // Release order used throughout this class: parser first, then the connection is
                // disconnected and the stream closed. A close failure is only printed, never
                // passed on to the worker.
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the room list from the my-rooms URL. The rooms are copied and the total read before
     * release. The total goes out as the long parameter and the task name is echoed as the string,
     * which lets a listener match the reply to the request that asked for it.
     */
    void getRecommendList(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String url = MeshowApiUrls.getMyRoomsUrl();
            Logger.info(TAG, "get tuijian list url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                RoomListParser parser = new RoomListParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                List list = new ArrayList<>();
                list.addAll(parser.getRooms());
                int total = parser.getTotal();
                parser.release();
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, total, task.getTaskName(), null, list));
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same flow for the list at getUserCarsUrl with the id from taskId. The long parameter is
     * always 0 and no string is returned, so only the copied list carries information.
     */
    void getStarList(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String url = MeshowApiUrls.getUserCarsUrl(task.getTaskId());
            Logger.info(TAG, "get star list url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                StarListParser parser = new StarListParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                ArrayList list = new ArrayList<>();
                list.addAll(parser.getStars());
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, 0, null, null, list));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reports the parser's count as the long parameter and taskId as text. The preferentials
     * object is passed exactly as the parser returns it, without the copy the list handlers make.
     */
    void getFillPreferential(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String url = MeshowApiUrls.getFillPreferentialUrl();
            Logger.info(TAG, "getFillPreferental url===" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                FillPreferentialParser parser = new FillPreferentialParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                MessageDispatcher.getInstance()
                        .dispatch(new ServerMessage(task.getOperation(), rc, parser.getCount(), "" + task.getTaskId(), null, parser.getPreferentials()));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Photos for the user in taskId, filtered by taskType inside the URL; taskId comes back as the
     * long parameter. A null response or a paused task only adds an error log here, on top of any
     * report from openStreamWithTimeouts.
     */
    void getPhotos(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String url = MeshowApiUrls.getUserPhotosUrl(task.getTaskId(), task.getTaskType());
            Logger.info(TAG, "getPhotoEx url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                PhotoListParser parser = new PhotoListParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                MessageDispatcher.getInstance()
                        .dispatch(new ServerMessage(task.getOperation(), rc, task.getTaskId(), null, null, new ArrayList<>(parser.getPhotos())));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Logger.error(TAG, "getPhotoEx stream null");
            }
        }
    }

    /**
     * Bag contents for the user in taskId. taskType is not part of the URL, but it returns as the
     * long parameter so the listener can tell replies apart.
     */
    void getCars(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            Logger.info(TAG, "getCarsEx");
            String url = MeshowApiUrls.getUserBagUrl(task.getTaskId());
            Logger.verbose(TAG, "getCarsEx url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                CarListParser parser = new CarListParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                MessageDispatcher.getInstance()
                        .dispatch(new ServerMessage(task.getOperation(), rc, task.getTaskType(), null, null, new ArrayList<>(parser.getCars())));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Logger.error(TAG, "getCarsEx stream null");
            }
        }
    }

    /**
     * The payload must be a DeviceInfo; the cast throws ClassCastException for anything else. On
     * success no message is dispatched: rc 0 only sets the app context's device-info-sent flag,
     * and another rc is logged. login clears that flag whenever the signed-in user id changes.
     */
    void sendDevicesInfo(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String url = MeshowApiUrls.getReportDeviceUrl((DeviceInfo) task.getPayload());
            Logger.info(TAG, "send devices info url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                SimpleParser parser = new SimpleParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                if (rc == 0) {
                    Logger.info(TAG, "sendDevicesInfoEx success,rc=" + rc);
                    UserManager.getAppContext().setDeviceInfoSent(true);
                } else {
                    Logger.error(TAG, "sendDevicesInfoEx failed,rc=" + rc);
                }
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Logger.error(TAG, "sendDevicesInfoEx failed");
            }
        }
    }

    /**
     * Balance request with no task fields in the URL. The parsed balance is the message payload
     * and the long parameter is always -1.
     */
    void getBalance(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String url = MeshowApiUrls.getBalanceUrl();
            Logger.info(TAG, "getBalance url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                BalanceParser parser = new BalanceParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                parser.release();
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, -1, null, null, parser.getBalance()));
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * publish a dynamic: one uploaded image (type 1, no audio or video) with its text
     */
    void publishDynamic(ServerTask task) {
        // The values 1, 0 and 0 and the string array go to getPublishMediaUrl. The task name and
        // description sit in the array's second and third slots. taskId returns as the long
        // parameter so the sender can match the reply.
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String url = MeshowApiUrls.getPublishMediaUrl(1, 0, 0, new String[]{"", task.getTaskName(), task.getTaskDesc()});
            Logger.info(TAG, "publishDynamic url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                SimpleParser parser = new SimpleParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                parser.release();
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, task.getTaskId(), null, null, null));
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * taskName, when present, must hold an integer. null becomes -1, and non-numeric text throws
     * NumberFormatException on the worker thread. taskId is passed to openStream as the task name,
     * so even a network-failure report carries it. The success message repeats taskId with
     * taskType and the parser's description.
     */
    void getFamilyRank(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            int taskId = task.getTaskId();
            int taskType = task.getTaskType();
            String url = MeshowApiUrls.getFamilyRankUrl(task.getTaskName() != null ? Integer.parseInt(task.getTaskName()) : -1, taskId, taskType);
            Logger.info(TAG, "getFamilyRankEx url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), "" + taskId);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                RoomListParser parser = new RoomListParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                ArrayList list = new ArrayList<>();
                list.addAll(parser.getRooms());
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, taskType, "" + taskId, parser.getDescription(), list));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The family id comes from taskType; the reply carries only the rc, with the long parameter
     * always 0.
     */
    void applyJoinFamily(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String url = MeshowApiUrls.getFamilyJoinUrl(task.getTaskType());
            Logger.info(TAG, "applyJoinFamilyEx url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                SimpleParser parser = new SimpleParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, 0, null, null, null));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same flow as applyJoinFamily but with the leave URL, and the same bare rc reply.
     */
    void applyQuitFamily(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String url = MeshowApiUrls.getFamilyLeaveUrl(task.getTaskType());
            Logger.info(TAG, "applyQuitFamilyEx url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                SimpleParser parser = new SimpleParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, 0, null, null, null));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * taskType, taskId and the payload form the URL. The payload must be a Long object; an Integer
     * payload throws ClassCastException because the cast does not convert. The parser's money
     * value is the message payload.
     */
    void buyFamilyMedal(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String url = MeshowApiUrls.getBuyFamilyMedalUrl(task.getTaskType(), task.getTaskId(), (Long) task.getPayload());
            Logger.info(TAG, "buyFamilyMedalEx url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                MoneyParser parser = new MoneyParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                MessageDispatcher.getInstance()
                        .dispatch(new ServerMessage(task.getOperation(), rc, 0, null, null, parser.getMoney()));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The phone number from taskName goes into the URL with taskId. The phone is echoed as the
     * message string, which tells the listener which number the code was sent to.
     */
    void sendSms(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String phone = task.getTaskName();
            String url = MeshowApiUrls.getSmsCodeUrl(phone, task.getTaskId());
            Logger.info(TAG, "sendSMSEx url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                SimpleParser parser = new SimpleParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                parser.release();
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, 0, phone, null, null));
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Phone in taskName, code in taskDesc. On rc 0 it stores user and token, sets login type -3
     * and queues the same two follow-up tasks as login. It does not set loggedIn, so the check is
     * skipped only if isLoggedIn already reports true. A separate message with code 2011 follows
     * when the parser reports a notice.
     */
    void verifyCode(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String url = MeshowApiUrls.getVerifyPhoneUrl(task.getTaskName(), task.getTaskDesc());
            Logger.info(TAG, "verifyCodeEx url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                VerifyCodeParser parser = new VerifyCodeParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                if (rc == 0) {
                    UserManager.getAppContext().setUser(parser.getUser());
                    UserManager.getAppContext().setToken(parser.getToken());
                    UserManager.getAppContext().setLoginType(-3);
                    getInstance().submitLogoutTask();
                    submitLoginCheckTask();
                }
                // Dispatched for success and failure alike; the parser's user id as text and its
                // message are the two strings.
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, 0, "" + parser.getUserId(), parser.getMessage(), null));
                if (parser.hasNotice()) {
                    MessageDispatcher.getInstance().dispatch(new ServerMessage(2011, 0, 0, null, null, null));
                }
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Phone and code as in verifyCode, but the session is left untouched. The reply echoes
     * taskType as the long parameter and the phone as the string.
     */
    void bindPhone(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String phone = task.getTaskName();
            String url = MeshowApiUrls.getPhoneVerifyUrl(phone, task.getTaskDesc());
            Logger.info(TAG, "bindPhoneEx url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                SimpleParser parser = new SimpleParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                parser.release();
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, task.getTaskType(), phone, null, null));
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * On rc 0 it stores user, token and phone number and sets login type -4. It then dispatches
     * the user id as the long parameter with the parser's message and a copy of its items. On
     * failure only the rc and -1 go out. Unlike login, no follow-up tasks are queued and loggedIn
     * is untouched.
     */
    void verifyRegisterCode(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String phone = task.getTaskName();
            String url = MeshowApiUrls.getPhoneRegisterUrl(phone, task.getTaskDesc());
            Logger.info(TAG, "verifyRegisterCode url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                RegisterParser parser = new RegisterParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                if (rc == 0) {
                    UserManager.getAppContext().setUser(parser.getUser());
                    ArrayList list = new ArrayList<>(parser.getItems());
                    UserManager.getAppContext().setToken(parser.getToken());
                    UserManager.getAppContext().setPhoneNumber(phone);
                    UserManager.getAppContext().setLoginType(-4);
                    MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, parser.getUserId(), parser.getMessage(), null, list));
                } else {
                    MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, -1, null, null, null));
                }
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Logger.error(TAG, "getRoomCategory stream null");
            }
        }
    }

    /**
     * taskId goes into the URL; the parser's message is the only detail returned, in the string
     * slot.
     */
    void useCoupon(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String url = MeshowApiUrls.getUserLevelUrl(task.getTaskId());
            Logger.info(TAG, "userCouponEx url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                CouponParser parser = new CouponParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, 0, parser.getMessage(), null, null));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * reads the whole response and dispatches the text between its two double quotes
     */
    void fetchQuotedValue(ServerTask task) {
        // Builds the request URL by formatting AppConstants.liveUrlFormat with the task's start
        // time, a long. The rc sent is always 0, even when no value was found, so listeners must
        // test the string for null.
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            long startTime = task.getStartTime();
            RequestConnection response = openStream(String.format(AppConstants.liveUrlFormat, startTime), task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                InputStream in = response.inputStream;
                String value;
                if (in != null) {
                    // InputStreamReader without a charset argument decodes with the platform's
                    // default charset.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuffer buffer = new StringBuffer();
                    try {
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            buffer.append(line);
                        }
                        // Lines are joined without separators, then split on double quotes, and
                        // the value is accepted only when there are exactly three parts. Example:
                        // x"abc"y splits into x, abc and y and yields abc. "abc" on its own gives
                        // only two parts, because split drops the trailing empty string, so the
                        // value is null.
                        String content = buffer.toString();
                        String[] parts;
                        if (content != null && (parts = content.split("\"")).length == 3) {
                            value = parts[1];
                        } else {
                            value = null;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        value = null;
                    }
                } else {
                    value = null;
                }
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), 0, 0, value, null, null));
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * runs a task that needs a token; without one the task goes back to the queue
     */
    void handleTaskByLogined(ServerTask task) {
        // With a token present, the switch runs the request for the task's operation. The task is
        // then marked done and dropped from the queue whatever the outcome, including network
        // failure and operation codes with no case. A missing token only reschedules the task, so
        // these requests always go out with a token.
        Logger.verbose(TAG, "-->handleTaskByLogined");
        Logger.info(TAG, "has token->" + (UserManager.getAppContext().getToken() != null));
        if (UserManager.getAppContext().getToken() != null) {
            Logger.verbose(TAG, "do loginedTask ->" + task.getOperation());
            switch (task.getOperation()) {
                // Built by createTask413: taskId and taskType go into the URL, and taskName holds
                // the third argument as text, parsed back here. The parser's code returns as the
                // long parameter and its pay info as the payload.
                case 413:
                    if (task.getState() == ServerTask.STATE_ACTIVE) {
                        String url = MeshowApiUrls.getPaymentS0Url(task.getTaskId(), task.getTaskType(), Integer.parseInt(task.getTaskName()));
                        Logger.info(TAG, "getPayecoInfo url==" + url);
                        RequestConnection response = openStream(url, task.getOperation(), null);
                        if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                            PayecoParser parser = new PayecoParser();
                            int rc = ParseHelper.parse(response.inputStream, parser);
                            MessageDispatcher.getInstance()
                                    .dispatch(new ServerMessage(task.getOperation(), rc, parser.getCode(), null, null, parser.getPayInfo()));
                            if (response.connection != null) {
                                response.connection.disconnect();
                            }
                            try {
                                if (response.inputStream != null) {
                                    response.inputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                // taskDesc and taskName form the URL; the name is echoed as the message string.
                case 10001005:
                    if (task.getState() == ServerTask.STATE_ACTIVE) {
                        String name = task.getTaskName();
                        String url = MeshowApiUrls.getDpUrl(task.getTaskDesc(), name);
                        Logger.info(TAG, "reset psw");
                        RequestConnection response = openStream(url, task.getOperation(), null);
                        if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                            SimpleParser parser = new SimpleParser();
                            int rc = ParseHelper.parse(response.inputStream, parser);
                            MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, -1, name, null, null));
                            parser.release();
                            if (response.connection != null) {
                                response.connection.disconnect();
                            }
                            try {
                                if (response.inputStream != null) {
                                    response.inputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                // No task fields are read; the reply carries only the rc and -1. The next two
                // cases follow the same pattern with their own URLs.
                case 10001016:
                    if (task.getState() == ServerTask.STATE_ACTIVE) {
                        String url = MeshowApiUrls.getUserStatusUrl();
                        Logger.info(TAG, "qqUnBindEx url=" + url);
                        RequestConnection response = openStream(url, task.getOperation(), null);
                        if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                            SimpleParser parser = new SimpleParser();
                            int rc = ParseHelper.parse(response.inputStream, parser);
                            MessageDispatcher.getInstance()
                                    .dispatch(new ServerMessage(task.getOperation(), rc, -1, null, null, null));
                            parser.release();
                            if (response.connection != null) {
                                response.connection.disconnect();
                            }
                            try {
                                if (response.inputStream != null) {
                                    response.inputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 10001017:
                    if (task.getState() == ServerTask.STATE_ACTIVE) {
                        String url = MeshowApiUrls.getUserProfileUrl();
                        Logger.info(TAG, "weiboUnBindEx url=" + url);
                        RequestConnection response = openStream(url, task.getOperation(), null);
                        if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                            SimpleParser parser = new SimpleParser();
                            int rc = ParseHelper.parse(response.inputStream, parser);
                            MessageDispatcher.getInstance()
                                    .dispatch(new ServerMessage(task.getOperation(), rc, -1, null, null, null));
                            parser.release();
                            if (response.connection != null) {
                                response.connection.disconnect();
                            }
                            try {
                                if (response.inputStream != null) {
                                    response.inputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                // No log line for this case; like the two before it, only the rc is reported.
                case 10001020:
                    if (task.getState() == ServerTask.STATE_ACTIVE) {
                        RequestConnection response = openStream(MeshowApiUrls.getUserInfoUrl(), task.getOperation(), null);
                        if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                            SimpleParser parser = new SimpleParser();
                            int rc = ParseHelper.parse(response.inputStream, parser);
                            MessageDispatcher.getInstance()
                                    .dispatch(new ServerMessage(task.getOperation(), rc, -1, null, null, null));
                            parser.release();
                            if (response.connection != null) {
                                response.connection.disconnect();
                            }
                            try {
                                if (response.inputStream != null) {
                                    response.inputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                // The message is dispatched before the app context's logout is called, and logout
                // runs only on rc 0, so a failed request leaves the session as it was.
                case 10001025:
                    if (task.getState() == ServerTask.STATE_ACTIVE) {
                        String url = MeshowApiUrls.getUserTokenUrl();
                        Logger.info(TAG, "logout url==" + url);
                        RequestConnection response = openStream(url, task.getOperation(), null);
                        if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                            SimpleParser parser = new SimpleParser();
                            int rc = ParseHelper.parse(response.inputStream, parser);
                            parser.release();
                            MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, 0, null, null, null));
                            if (rc == 0) {
                                UserManager.getAppContext().logout();
                            }
                            if (response.connection != null) {
                                response.connection.disconnect();
                            }
                            try {
                                if (response.inputStream != null) {
                                    response.inputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                // createTask10003001 stores the user id in taskType, the only field this URL uses;
                // the reply is the bare rc.
                case 10003001:
                    if (task.getState() == ServerTask.STATE_ACTIVE) {
                        String url = MeshowApiUrls.getFollowListUrl(task.getTaskType());
                        Logger.info(TAG, "followFriendEx url=" + url);
                        RequestConnection response = openStream(url, task.getOperation(), null);
                        if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                            SimpleParser parser = new SimpleParser();
                            int rc = ParseHelper.parse(response.inputStream, parser);
                            MessageDispatcher.getInstance()
                                    .dispatch(new ServerMessage(task.getOperation(), rc, -1, null, null, null));
                            parser.release();
                            if (response.connection != null) {
                                response.connection.disconnect();
                            }
                            try {
                                if (response.inputStream != null) {
                                    response.inputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                // Mirror of the case above for createTask10003002, again reading only taskType.
                case 10003002:
                    if (task.getState() == ServerTask.STATE_ACTIVE) {
                        String url = MeshowApiUrls.getUnfollowUrl(task.getTaskType());
                        Logger.info(TAG, "cancelFollowEx url=" + url);
                        RequestConnection response = openStream(url, task.getOperation(), null);
                        if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                            SimpleParser parser = new SimpleParser();
                            int rc = ParseHelper.parse(response.inputStream, parser);
                            MessageDispatcher.getInstance()
                                    .dispatch(new ServerMessage(task.getOperation(), rc, -1, null, null, null));
                            parser.release();
                            if (response.connection != null) {
                                response.connection.disconnect();
                            }
                            try {
                                if (response.inputStream != null) {
                                    response.inputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                // Both createTask10003016 overloads arrive here.
                case 10003016:
                    if (task.getState() == ServerTask.STATE_ACTIVE) {
                        int taskId = task.getTaskId();
                        String reason = task.getTaskName();
                        String url;
                        // A non-empty taskName, the reason from the three-argument overload,
                        // selects the news-report URL. TextUtils.isEmpty treats null and an empty
                        // string alike, so a task without a reason gets the room-report URL.
                        if (!TextUtils.isEmpty(reason)) {
                            url = MeshowApiUrls.getReportNewsUrl(taskId, task.getTaskType(), reason);
                        } else {
                            url = MeshowApiUrls.getReportRoomUrl(taskId, task.getTaskType());
                        }
                        Logger.info(TAG, "reportEx url==" + url);
                        // This case and 10005027 are the only ones with the longer limits: 30
                        // seconds to connect and 60 seconds to read.
                        RequestConnection response = openStreamWithTimeouts(url, task.getOperation(), null, 30000, 60000);
                        if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                            SimpleParser parser = new SimpleParser();
                            int rc = ParseHelper.parse(response.inputStream, parser);
                            parser.release();
                            MessageDispatcher.getInstance()
                                    .dispatch(new ServerMessage(task.getOperation(), rc, -1, null, null, null));
                            if (response.connection != null) {
                                response.connection.disconnect();
                            }
                            try {
                                if (response.inputStream != null) {
                                    response.inputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 10003017:
                    if (task.getState() == ServerTask.STATE_ACTIVE) {
                        // taskId is the room id for the URL; the reply is the bare rc with 0. The
                        // next case does the same with the exit URL.
                        String url = MeshowApiUrls.getRoomEnterUrl(task.getTaskId());
                        Logger.info(TAG, "addRoomFlag url==" + url);
                        RequestConnection response = openStream(url, task.getOperation(), null);
                        if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                            SimpleParser parser = new SimpleParser();
                            int rc = ParseHelper.parse(response.inputStream, parser);
                            parser.release();
                            MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, 0, null, null, null));
                            if (response.connection != null) {
                                response.connection.disconnect();
                            }
                            try {
                                if (response.inputStream != null) {
                                    response.inputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 10003018:
                    if (task.getState() == ServerTask.STATE_ACTIVE) {
                        String url = MeshowApiUrls.getRoomExitUrl(task.getTaskId());
                        Logger.info(TAG, "deleteRoomFlag url==" + url);
                        RequestConnection response = openStream(url, task.getOperation(), null);
                        if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                            SimpleParser parser = new SimpleParser();
                            int rc = ParseHelper.parse(response.inputStream, parser);
                            parser.release();
                            MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, 0, null, null, null));
                            if (response.connection != null) {
                                response.connection.disconnect();
                            }
                            try {
                                if (response.inputStream != null) {
                                    response.inputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 10004002:
                    // The payload must be the PhotoInfo set by createTask10004002, whose id and
                    // URL go into the request. The photo is dispatched whatever the rc. It is
                    // removed from the app context only on rc 0, after that dispatch.
                    if (task.getState() == ServerTask.STATE_ACTIVE) {
                        PhotoInfo photo = (PhotoInfo) task.getPayload();
                        String url = MeshowApiUrls.getUploadPhotoUrl(photo.getPhotoId(), photo.getPhotoUrl());
                        Logger.info(TAG, "delete photo url=" + url);
                        RequestConnection response = openStream(url, task.getOperation(), null);
                        if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                            SimpleParser parser = new SimpleParser();
                            int rc = ParseHelper.parse(response.inputStream, parser);
                            MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, -1, null, null, photo));
                            if (rc == 0) {
                                UserManager.getAppContext().removePhoto(photo);
                            }
                            parser.release();
                            if (response.connection != null) {
                                response.connection.disconnect();
                            }
                            try {
                                if (response.inputStream != null) {
                                    response.inputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 10005002:
                    // The UserProfile payload builds the URL and is returned unchanged as the
                    // message payload. Listeners therefore receive the profile that was submitted,
                    // not one parsed from the reply.
                    if (task.getState() == ServerTask.STATE_ACTIVE) {
                        UserProfile user = (UserProfile) task.getPayload();
                        String url = MeshowApiUrls.getUserInfoUpdateUrl(user);
                        Logger.info(TAG, "updateMyProfileEx url= " + url);
                        RequestConnection response = openStream(url, task.getOperation(), null);
                        if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                            SimpleParser parser = new SimpleParser();
                            int rc = ParseHelper.parse(response.inputStream, parser);
                            MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, -1, null, null, user));
                            parser.release();
                            if (response.connection != null) {
                                response.connection.disconnect();
                            }
                            try {
                                if (response.inputStream != null) {
                                    response.inputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 10005010:
                    // Filled by createTask10005010. taskId becomes the stored vip type on success,
                    // and taskType plus the parsed taskName go into the URL, with a null name
                    // turning into -1. taskDesc, taken from that method's last argument, is read
                    // as the price.
                    if (task.getState() == ServerTask.STATE_ACTIVE) {
                        int vipId = task.getTaskId();
                        String url = MeshowApiUrls.getBuyPropUrl(vipId, task.getTaskType(), task.getTaskName() != null ? Integer.parseInt(task.getTaskName()) : -1);
                        Logger.info(TAG, "buy vip url=" + url);
                        RequestConnection response = openStream(url, task.getOperation(), null);
                        if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                            SimpleParser parser = new SimpleParser();
                            int rc = ParseHelper.parse(response.inputStream, parser);
                            if (rc == 0) {
                                Logger.info(TAG, "buy vip success ");
                                if (task.getTaskDesc() != null) {
                                    int price = Integer.parseInt(task.getTaskDesc());
                                    // The price is taken off the locally held money and the result
                                    // is clamped at zero. Example: money 100 and price 150 give
                                    // -50, which is stored as 0.
                                    long money = UserManager.getAppContext().getMoney() - price;
                                    if (money < 0L) {
                                        Logger.error(TAG, "buy vip but not enough money???");
                                        money = 0L;
                                    }
                                    UserManager.getAppContext().setMoney(money);
                                    UserManager.getAppContext().setVipType(vipId);
                                } else {
                                    Logger.error(TAG, " buy vip for free ?");
                                }
                            } else {
                                Logger.error(TAG, "buy vip failed " + rc);
                            }
                            MessageDispatcher.getInstance()
                                    .dispatch(new ServerMessage(task.getOperation(), rc, -1, null, null, null));
                            if (response.connection != null) {
                                response.connection.disconnect();
                            }
                            try {
                                if (response.inputStream != null) {
                                    response.inputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 10005012:
                    if (task.getState() == ServerTask.STATE_ACTIVE) {
                        // The car id from createTask10005012 goes into the URL and returns as the
                        // long parameter.
                        int carId = task.getTaskId();
                        String url = MeshowApiUrls.getBuyNormalCarUrl(carId);
                        Logger.info(TAG, "bub car url=" + url);
                        RequestConnection response = openStream(url, task.getOperation(), null);
                        if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                            SimpleParser parser = new SimpleParser();
                            int rc = ParseHelper.parse(response.inputStream, parser);
                            parser.release();
                            MessageDispatcher.getInstance()
                                    .dispatch(new ServerMessage(task.getOperation(), rc, carId, null, null, null));
                            if (response.connection != null) {
                                response.connection.disconnect();
                            }
                            try {
                                if (response.inputStream != null) {
                                    response.inputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 10005017:
                    // taskName already holds the complete URL built by createTask10005017, so
                    // nothing is assembled here.
                    if (task.getState() == ServerTask.STATE_ACTIVE) {
                        RequestConnection response = openStream(task.getTaskName(), task.getOperation(), null);
                        if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                            MoneyParser parser = new MoneyParser();
                            int rc = ParseHelper.parse(response.inputStream, parser);
                            // Local money is replaced only on rc 0 with a positive amount; a zero
                            // or negative parsed value leaves it unchanged. The parser's result
                            // code returns as the long parameter.
                            if (rc == 0 && parser.getMoney() > 0L) {
                                UserManager.getAppContext().setMoney(parser.getMoney());
                            }
                            parser.release();
                            MessageDispatcher.getInstance()
                                    .dispatch(new ServerMessage(task.getOperation(), rc, parser.getResultCode(), null, null, null));
                            if (response.connection != null) {
                                response.connection.disconnect();
                            }
                            try {
                                if (response.inputStream != null) {
                                    response.inputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 10005027:
                    // taskName holds the order reference for the query URL. The parsed balance is
                    // passed in the fourth argument, where getBalance passes it last, and the long
                    // parameter is -1.
                    if (task.getState() == ServerTask.STATE_ACTIVE) {
                        String url = MeshowApiUrls.getOrderQueryUrl(task.getTaskName());
                        Logger.info(TAG, "queryUnionPayMoney url==" + url);
                        RequestConnection response = openStreamWithTimeouts(url, task.getOperation(), null, 30000, 60000);
                        if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                            BalanceParser parser = new BalanceParser();
                            int rc = ParseHelper.parse(response.inputStream, parser);
                            parser.release();
                            MessageDispatcher.getInstance()
                                    .dispatch(new ServerMessage(task.getOperation(), rc, -1, parser.getBalance(), null, null));
                            if (response.connection != null) {
                                response.connection.disconnect();
                            }
                            try {
                                if (response.inputStream != null) {
                                    response.inputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 10005028:
                    // From createTask10005028: taskId user id, taskType size, and taskName the
                    // page as text, parsed back with parseInt. A taskName that is not a number
                    // throws NumberFormatException on the worker thread.
                    if (task.getState() == ServerTask.STATE_ACTIVE) {
                        String url = MeshowApiUrls.getPayByMoneyUrl(task.getTaskId(), task.getTaskType(), Integer.parseInt(task.getTaskName()));
                        Logger.info(TAG, "getAlipayInfo url==" + url);
                        RequestConnection response = openStream(url, task.getOperation(), null);
                        if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                            AlipayParser parser = new AlipayParser();
                            int rc = ParseHelper.parse(response.inputStream, parser);
                            parser.release();
                            MessageDispatcher.getInstance()
                                    .dispatch(new ServerMessage(task.getOperation(), rc, parser.getCode(), parser.getPayInfo(), null, null));
                            if (response.connection != null) {
                                response.connection.disconnect();
                            }
                            try {
                                if (response.inputStream != null) {
                                    response.inputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 10005030:
                    // The URL uses no task fields; taskId from createTask10005030 returns as the
                    // long parameter with the parsed balance.
                    if (task.getState() == ServerTask.STATE_ACTIVE) {
                        String url = MeshowApiUrls.getOrderListUrl();
                        Logger.info(TAG, "refreshMoney url==" + url);
                        RequestConnection response = openStream(url, task.getOperation(), null);
                        if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                            BalanceParser parser = new BalanceParser();
                            int rc = ParseHelper.parse(response.inputStream, parser);
                            parser.release();
                            MessageDispatcher.getInstance()
                                    .dispatch(new ServerMessage(task.getOperation(), rc, task.getTaskId(), parser.getBalance(), null, null));
                            if (response.connection != null) {
                                response.connection.disconnect();
                            }
                            try {
                                if (response.inputStream != null) {
                                    response.inputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 10007001:
                    // The feedback text comes from taskName; only the rc returns.
                    if (task.getState() == ServerTask.STATE_ACTIVE) {
                        String url = MeshowApiUrls.getFeedbackUrl(task.getTaskName());
                        Logger.info(TAG, "feedback url=" + url);
                        RequestConnection response = openStream(url, task.getOperation(), null);
                        if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                            SimpleParser parser = new SimpleParser();
                            int rc = ParseHelper.parse(response.inputStream, parser);
                            MessageDispatcher.getInstance()
                                    .dispatch(new ServerMessage(task.getOperation(), rc, -1, null, null, null));
                            parser.release();
                            if (response.connection != null) {
                                response.connection.disconnect();
                            }
                            try {
                                if (response.inputStream != null) {
                                    response.inputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 40000012:
                    // taskName holds the new password, which goes into the URL and is echoed as
                    // the message string.
                    if (task.getState() == ServerTask.STATE_ACTIVE) {
                        String password = task.getTaskName();
                        String url = MeshowApiUrls.getModifyPasswordUrl(password);
                        Logger.info(TAG, "set psw");
                        RequestConnection response = openStream(url, task.getOperation(), null);
                        if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                            SimpleParser parser = new SimpleParser();
                            int rc = ParseHelper.parse(response.inputStream, parser);
                            MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, -1, password, null, null));
                            parser.release();
                            if (response.connection != null) {
                                response.connection.disconnect();
                            }
                            try {
                                if (response.inputStream != null) {
                                    response.inputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 40000014:
                    // taskName, taskDesc and the payload are echoed unchanged in the reply along
                    // with the rc.
                    if (task.getState() == ServerTask.STATE_ACTIVE) {
                        String url = MeshowApiUrls.getChangeNicknameUrl(task.getTaskName());
                        Logger.info(TAG, "resetLoginNameEx url=" + url);
                        RequestConnection response = openStream(url, task.getOperation(), null);
                        if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                            SimpleParser parser = new SimpleParser();
                            int rc = ParseHelper.parse(response.inputStream, parser);
                            MessageDispatcher.getInstance()
                                    .dispatch(new ServerMessage(task.getOperation(), rc, -1, task.getTaskName(), task.getTaskDesc(), task.getPayload()));
                            parser.release();
                            if (response.connection != null) {
                                response.connection.disconnect();
                            }
                            try {
                                if (response.inputStream != null) {
                                    response.inputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // Runs after every case and after the default, whatever the rc or any network failure,
            // so a pass with a token always ends the task.
            task.setState(ServerTask.STATE_DONE);
            taskQueue.remove(task);
        } else {
            // No token yet: the task is removed, marked idle and re-added, which moves it to the
            // tail of the queue where takeTask can hand it out again. A token stored meanwhile,
            // for example by login, lets a later attempt run.
            taskQueue.remove(task);
            task.setState(ServerTask.STATE_IDLE);
            taskQueue.add(task);
        }
    }

    /**
     * taskName is the login name, or encoded credentials for tasks from
     * createTask10001013(String). taskDesc is the password and taskType the login type. On rc 0
     * the parsed user, token, type, coupon count and purchase flags are stored, loggedIn is set
     * and two follow-up tasks are queued. The message always carries type, name, password and a
     * LoginResult, filled with gift and message only on success.
     */
    void login(ServerTask task) {
        boolean needEncode = true;
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String loginName = task.getTaskName();
            String password = task.getTaskDesc();
            int loginType = task.getTaskType();
            // A non-zero taskId marks the name as already encoded, so the URL builder receives
            // needEncode false.
            if (task.getTaskId() != 0) {
                needEncode = false;
            }
            Logger.verbose(TAG, "loginEx type=" + loginType);
            String url = MeshowApiUrls.getLoginTypeUrl(loginName, password, loginType, needEncode);
            Logger.info(TAG, "loginEx");
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                LoginParser parser = new LoginParser();
                LoginResult result = new LoginResult();
                int rc = ParseHelper.parse(response.inputStream, parser);
                if (rc == 0) {
                    // Set before submitLoginCheckTask below. That call therefore consumes the flag
                    // and returns null unless isLoggedIn already reports true.
                    synchronized (loggedIn) {
                        loggedIn = true;
                    }
                    // Compared before setUser overwrites the stored user, so the old id is still
                    // what the app context returns. A different user id clears the
                    // device-info-sent flag.
                    if (parser.getUser().getUserId() != UserManager.getAppContext().getUserId()) {
                        UserManager.getAppContext().setDeviceInfoSent(false);
                    }
                    UserManager.getAppContext().setUser(parser.getUser());
                    UserManager.getAppContext().setToken(parser.getToken());
                    UserManager.getAppContext().setLoginType(loginType);
                    UserManager.getAppContext().setCouponCount(parser.getCouponCount());
                    UserManager.getAppContext().setPurchaseBlocked(parser.isPurchaseBlocked());
                    UserManager.getAppContext().setSpecialPrivilege(parser.hasSpecialPrivilege());
                    // Credential login types store credentials: encoded here from name and
                    // password when needEncode is true, or the name as given otherwise. Example: a
                    // task from createTask10001013(String) has taskId 1, so needEncode is false
                    // and its already-encoded name is stored unchanged.
                    switch (loginType) {
                        case -4:
                        case -3:
                        case -2:
                            {
                                String credentials = needEncode ? AppUtils.encodeCredentials(loginName, password) : loginName;
                                UserManager.getAppContext().setCredentials(credentials);
                                break;
                            }
                        // Type 33 stores the login name as the open-platform id together with the
                        // type.
                        case 33:
                            UserManager.getAppContext().setOpenPlatform(loginName, loginType);
                            break;
                        // Any other type still counts as logged in: user, token and flags are
                        // already stored, and only the credential or platform record is skipped.
                        default:
                            Logger.error(TAG, "on error...lost login type");
                            break;
                    }
                    result.setLoginGift(parser.getLoginGift());
                    result.setLoginMessage(parser.getLoginMessage());
                    getInstance().submitLogoutTask();
                    submitLoginCheckTask();
                }
                // result is never null here; on failure it is an empty LoginResult.
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, loginType, loginName, password, result));
                if (parser.hasNotice()) {
                    MessageDispatcher.getInstance().dispatch(new ServerMessage(2011, 0, 0, null, null, null));
                }
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The room id, message id and message type come as arguments rather than from the task, which
     * supplies only its state and operation code. roomId returns as the long parameter.
     */
    void deleteRoomMessage(ServerTask task, int roomId, long messageId, int messageType) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String url = MeshowApiUrls.getDeleteMessageUrl(roomId, messageId, messageType);
            Logger.info(TAG, "deleteRoomMessageEx url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                SimpleParser parser = new SimpleParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, roomId, null, null, null));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The payload must be a UserBase. On rc 0 it stores user, token, and the payload's uid and
     * kind as the open platform, then dispatches the user id with a copy of the parser's items. On
     * failure it sends the rc with -1. A message with code 2011 follows whenever the parser
     * reports a notice.
     */
    void openPlatformRegister(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            UserBase info = (UserBase) task.getPayload();
            String url = MeshowApiUrls.getSignedLoginUrl(info);
            Logger.info(TAG, "openPlatformRegisteEx url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                RegisterParser parser = new RegisterParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                if (rc == 0) {
                    UserManager.getAppContext().setUser(parser.getUser());
                    ArrayList list = new ArrayList<>(parser.getItems());
                    UserManager.getAppContext().setOpenPlatform(info.getUid(), info.getKind());
                    UserManager.getAppContext().setToken(parser.getToken());
                    MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, parser.getUserId(), null, null, list));
                } else {
                    MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, -1, null, null, null));
                }
                if (parser.hasNotice()) {
                    MessageDispatcher.getInstance().dispatch(new ServerMessage(2011, 0, 0, null, null, null));
                }
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads taskName, taskId and taskDesc into the URL. It reports under operation 10001008 rather
     * than the task's own operation, both for network errors and for the result.
     */
    void updateInfo(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String roomId = task.getTaskName();
            int roomMode = task.getTaskId();
            String roomTheme = task.getTaskDesc();
            Logger.verbose(TAG, "roomid=>" + roomId);
            String url = MeshowApiUrls.getUpdateGenderNicknameUrl(roomId, roomMode, roomTheme);
            Logger.info(TAG, "updateInfoEx url=" + url);
            RequestConnection response = openStream(url, 10001008, null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                SimpleParser parser = new SimpleParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                parser.release();
                UserProfile profile = new UserProfile();
                // The profile gets sex from taskId, nickname from taskDesc and ids from taskName
                // only on rc 0. On failure an empty UserProfile is still dispatched.
                if (rc == 0) {
                    profile.setSex(roomMode);
                    profile.setNickName(roomTheme);
                    profile.setUserIds(roomId);
                }
                MessageDispatcher.getInstance().dispatch(new ServerMessage(10001008, rc, -1, null, null, profile));
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The operation code itself is part of the URL, with taskId and taskType. taskName is passed
     * to openStream and echoed in the reply, so both error and success messages carry it. The
     * parser's total is the long parameter.
     */
    void getMyFans(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String url = MeshowApiUrls.getFuncPageUrl(task.getOperation(), task.getTaskId(), task.getTaskType());
            Logger.info(TAG, "getMyFansEx url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), task.getTaskName());
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                RoomListParser parser = new RoomListParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                ArrayList list = new ArrayList<>();
                list.addAll(parser.getRooms());
                int total = parser.getTotal();
                parser.release();
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, total, task.getTaskName(), null, list));
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * taskName and taskDesc must hold integers, the page and a kind; parseInt throws on anything
     * else. A kind of 0 parses a list and reports its count and a copy of the entries. Any other
     * kind parses a single detail and always reports rc 0 with count 0, whatever the parse result.
     * Both replies echo the kind as text.
     */
    void getUserDynamic(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            int taskType = task.getTaskType();
            int page = Integer.parseInt(task.getTaskName());
            int taskId = task.getTaskId();
            int kind = Integer.parseInt(task.getTaskDesc());
            task.getStartTime();
            String url = MeshowApiUrls.getNewsListUrl(taskId, taskType, page, kind);
            Logger.info(TAG, "getUserDynamic url==" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                if (kind == 0) {
                    DynamicListParser parser = new DynamicListParser();
                    int rc = ParseHelper.parse(response.inputStream, parser);
                    MessageDispatcher.getInstance()
                            .dispatch(new ServerMessage(task.getOperation(), rc, parser.count, String.valueOf(kind), null,
                            new ArrayList<>(parser.getDynamics())));
                    parser.release();
                } else {
                    DynamicDetailParser parser = new DynamicDetailParser();
                    ParseHelper.parse(response.inputStream, parser);
                    MessageDispatcher.getInstance()
                            .dispatch(new ServerMessage(task.getOperation(), 0, 0, String.valueOf(kind), null, parser.getDetail()));
                    parser.release();
                }
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * taskId, taskType and taskName form the URL. The PlayerView taken from the parser is
     * dispatched as the payload with a long parameter of 0.
     */
    void getUserDynamicById(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            int taskId = task.getTaskId();
            int taskType = task.getTaskType();
            String name = task.getTaskName();
            task.getTaskDesc();
            String url = MeshowApiUrls.getNewsPraiseUrl(taskId, taskType, name);
            Logger.info(TAG, "getUserDynamicById url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                DynamicByIdParser parser = new DynamicByIdParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                new PlayerView();
                PlayerView dynamic = parser.getDynamic();
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, 0, null, null, dynamic));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * startTime from the task is the third URL value. On a null response this handler itself sends
     * code 91 with taskId and taskType as strings, after any report from openStreamWithTimeouts.
     * That branch comes before the state check, so a paused task whose request failed still gets
     * it.
     */
    void getUserDiscovery(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            int taskId = task.getTaskId();
            int taskType = task.getTaskType();
            String url = MeshowApiUrls.getNewsFeedUrl(taskId, taskType, task.getStartTime());
            Logger.info(TAG, "getUserDiscovery url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (response == null) {
                MessageDispatcher.getInstance()
                        .dispatch(new ServerMessage(task.getOperation(), 91, 0, "" + taskId, String.valueOf(taskType), null));
            } else if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                DynamicListParser parser = new DynamicListParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                MessageDispatcher.getInstance()
                        .dispatch(new ServerMessage(task.getOperation(), rc, parser.count, "" + taskId, String.valueOf(taskType),
                        new ArrayList<>(parser.getDynamics())));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The dynamic id is read from taskType, not taskId, and returns as the long parameter.
     */
    void deleteDynamic(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            int dynamicId = task.getTaskType();
            String url = MeshowApiUrls.getNewsSummaryUrl(dynamicId);
            Logger.info(TAG, "deleteDynamic url==" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                SimpleParser parser = new SimpleParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, dynamicId, null, null, null));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * taskType, taskId and taskName form the URL. The first two come back as the two strings with
     * the comment count and a copied comment list, so the reply names the dynamic it belongs to.
     */
    void getDynamicCommentList(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            int taskType = task.getTaskType();
            int taskId = task.getTaskId();
            String url = MeshowApiUrls.getNewsListPageUrl(taskType, taskId, task.getTaskName());
            Logger.info(TAG, "getUserDynamic commentList url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                CommentListParser parser = new CommentListParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                MessageDispatcher.getInstance()
                        .dispatch(new ServerMessage(task.getOperation(), rc, parser.getCount(), String.valueOf(taskType), String.valueOf(taskId),
                        new ArrayList<>(parser.getComments())));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The payload must be an int array with at least two entries, reward id then reward count; a
     * shorter array throws. The token is read from the app context at request time. The parser's
     * count and amount return, and the same array is sent back as payload.
     */
    void rewardUserDynamic(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            int taskId = task.getTaskId();
            int taskType = task.getTaskType();
            int[] params = (int[]) task.getPayload();
            int rewardId = params[0];
            int rewardCount = params[1];
            String url = MeshowApiUrls.getRewardNewsUrl(taskId, rewardId, taskType, UserManager.getAppContext().getToken(), rewardCount);
            Logger.info(TAG, "userDynamicReward");
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                DynamicRewardParser parser = new DynamicRewardParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                int count = parser.getCount();
                int amount = parser.getAmount();
                MessageDispatcher.getInstance()
                        .dispatch(new ServerMessage(task.getOperation(), rc, count, String.valueOf(taskType), String.valueOf(amount), params));
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only taskType goes into the URL; the parser's count and a copy of the reward list return.
     */
    void getDynamicRewardsTop(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String url = MeshowApiUrls.getNewsDetailUrl(task.getTaskType());
            Logger.info(TAG, "userDynamicRewardsTop20 url==" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                RewardTopParser parser = new RewardTopParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                MessageDispatcher.getInstance()
                        .dispatch(new ServerMessage(task.getOperation(), rc, parser.getCount(), null, null, new ArrayList<>(parser.getRewards())));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * No task fields in the URL; the reply has the same shape as getDynamicRewardsTop.
     */
    void getRewardsList(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String url = MeshowApiUrls.getConfigUrl();
            Logger.info(TAG, "getRewardsList url==" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                RewardsListParser parser = new RewardsListParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                MessageDispatcher.getInstance()
                        .dispatch(new ServerMessage(task.getOperation(), rc, parser.getCount(), null, null, new ArrayList<>(parser.getRewards())));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The payload must be a String array of at least four entries. The fourth is parsed as the
     * last-seen time and seeds the parser, and Long.valueOf throws on non-numeric text. The whole
     * array also goes into the URL with taskId, taskType and startTime. The reply carries the news
     * count and the parser's last time as text.
     */
    void getDynamicNews(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            int taskId = task.getTaskId();
            int taskType = task.getTaskType();
            long startTime = task.getStartTime();
            String[] params = (String[]) task.getPayload();
            long lastTime = Long.valueOf(params[3]);
            String url = MeshowApiUrls.getPublishMediaUrl(taskId, taskType, startTime, params);
            Logger.info(TAG, "userDynamicNews url==" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                DynamicNewsParser parser = new DynamicNewsParser(lastTime);
                int rc = ParseHelper.parse(response.inputStream, parser);
                ServerMessage message = new ServerMessage(task.getOperation(), rc, parser.getNewsCount(), String.valueOf(parser.getLastTime()),
                        null, null);
                MessageDispatcher.getInstance().dispatch(message);
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The payload must be an Integer. It goes into the URL with taskId, taskType, taskName and
     * taskDesc, and only the parser's count returns.
     */
    void commentUserDynamic(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            int taskId = task.getTaskId();
            int taskType = task.getTaskType();
            String url = MeshowApiUrls.getCommentNewsUrl(taskId, (Integer) task.getPayload(), taskType, task.getTaskName(), task.getTaskDesc());
            Logger.info(TAG, "userDynamicComment url==" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                CommentListParser parser = new CommentListParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, parser.getCount(), null, null, null));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * taskId is the user whose card is fetched; the parsed user is wrapped in a new UserProfile
     * before dispatch.
     */
    void viewNameCard(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            int userId = task.getTaskId();
            Logger.info(TAG, "ViewNameCardEx->" + userId);
            String url = MeshowApiUrls.getUserAccountUrl(userId);
            Logger.info(TAG, "getViewNameCardUrl url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                NameCardParser parser = new NameCardParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                UserProfile profile = new UserProfile(parser.getUser());
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, 0, null, null, profile));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * taskId and taskType form the URL and both return: the id as the long parameter and the type
     * as text.
     */
    void changeLuckId(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            int luckId = task.getTaskId();
            int taskType = task.getTaskType();
            Logger.info(TAG, "changeLuckId->" + luckId);
            String url = MeshowApiUrls.getLuckyBagUrl(luckId, taskType);
            Logger.info(TAG, "changeLuckId url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                SimpleParser parser = new SimpleParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                MessageDispatcher.getInstance()
                        .dispatch(new ServerMessage(task.getOperation(), rc, luckId, String.valueOf(taskType), null, null));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * taskId forms the URL and returns as the long parameter with the bare rc.
     */
    void changeCarIn(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            int carId = task.getTaskId();
            Logger.info(TAG, "changeCarIn->" + carId);
            String url = MeshowApiUrls.getUcInfoUrl(carId);
            Logger.info(TAG, "changeCarIn url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                SimpleParser parser = new SimpleParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, carId, null, null, null));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * No parser: AppUtils.readStreamToString turns the whole body into a string, sent with rc 0,
     * taskType and taskName, so listeners interpret the body themselves.
     */
    void getOnline(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            int roomId = task.getTaskId();
            Logger.info(TAG, "get online->" + roomId);
            String url = MeshowApiUrls.getUserDetailUrl(roomId);
            Logger.info(TAG, "get online url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                MessageDispatcher.getInstance()
                        .dispatch(new ServerMessage(task.getOperation(), 0, task.getTaskType(), AppUtils.readStreamToString(response.inputStream), task.getTaskName(),
                        null));
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the request URL directly instead of through MeshowApiUrls. A giftType of 0 in taskId
     * selects one command code and cache path; any other value selects the second pair. taskDesc
     * is inserted as the user type. Example: taskId 0 and taskDesc 1 give a path ending in
     * /I/10002009/P/platform-2_userType-1/json.js.
     */
    void getGiftList(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            int giftType = task.getTaskId();
            String userType = task.getTaskDesc();
            int command;
            String cachePath;
            if (giftType == 0) {
                command = 10002009;
                cachePath = "M/3";
            } else {
                command = 10002010;
                cachePath = "M/180";
            }
            StringBuilder params = new StringBuilder();
            params.append("platform-2_userType-").append(userType);
            StringBuilder builder = new StringBuilder();
            builder.append("http://www.cdn-host.example/CDN/output/").append(cachePath).append("/I/").append(command).append("/P/")
                    .append(params.toString()).append("/json.js");
            String url = builder.toString();
            Logger.info(TAG, "getGiftListEx url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                GiftListParser parser = new GiftListParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                ArrayList list = new ArrayList<>();
                list.addAll(parser.getGifts());
                // giftType returns as the long parameter and taskType as text, alongside a copy of
                // the gift list.
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, giftType, "" + task.getTaskType(), null, list));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * slotType 0 picks one cache path and any other value the other; the count is fixed at 15.
     * rankType is passed to openStream as the task name, so error reports carry it. It also
     * returns as the string, with slotType as the long parameter.
     */
    void getRankList(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            int rankType = task.getTaskId();
            int slotType = task.getTaskType();
            String cachePath;
            switch (slotType) {
                case 0:
                    cachePath = "M/3";
                    break;
                default:
                    cachePath = "M/30";
                    break;
            }
            StringBuilder params = new StringBuilder();
            params.append("platform-2_rankType-").append(rankType).append("_slotType-").append(slotType).append("_count-15");
            StringBuilder builder = new StringBuilder();
            builder.append("http://www.cdn-host.example/CDN/output/").append(cachePath).append("/I/10002004/P/")
                    .append(params.toString()).append("/json.js");
            String url = builder.toString();
            Logger.info(TAG, "getRankListEx url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), "" + rankType);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                RoomListParser parser = new RoomListParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                ArrayList list = new ArrayList<>();
                list.addAll(parser.getRooms());
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, slotType, "" + rankType, null, list));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Here taskId is the slot type and taskType the user id. The count is fixed at 10 and a single
     * cache path is used. taskId returns as the long parameter and the slot type as text.
     */
    void getUserRankList(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            int slotType = task.getTaskId();
            int userId = task.getTaskType();
            StringBuilder params = new StringBuilder();
            params.append("platform-2_userId-").append(userId).append("_slotType-").append(slotType).append("_count-10");
            StringBuilder builder = new StringBuilder();
            builder.append("http://www.cdn-host.example/CDN/output/M/30/I/10003013/P/").append(params.toString())
                    .append("/json.js");
            String url = builder.toString();
            Logger.info(TAG, "getRankListEx url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                RoomListParser parser = new RoomListParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                ArrayList list = new ArrayList<>();
                list.addAll(parser.getRooms());
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, task.getTaskId(), "" + slotType, null, list));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * taskName is the search text; the parser's total and a copy of the rooms return.
     */
    void searchRoom(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String url = MeshowApiUrls.getSearchUserUrl(task.getTaskName());
            Logger.info(TAG, "get searchroom url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                RoomListParser parser = new RoomListParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                ArrayList list = new ArrayList<>(parser.getRooms());
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, parser.getTotal(), null, null, list));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * No task fields; a copy of the price list returns with -1 as the long parameter.
     */
    void getVipPrices(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String url = MeshowApiUrls.getCheckUpdateUrl();
            Logger.info(TAG, "get vip prices url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                VipPriceParser parser = new VipPriceParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                MessageDispatcher.getInstance()
                        .dispatch(new ServerMessage(task.getOperation(), rc, -1, null, null, new ArrayList<>(parser.getPrices())));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * the task list of a type: its alerts and the payment options
     */
    void getTaskList(ServerTask task) {
        // taskId selects the list and returns as the long parameter. The parser's tasks object is
        // passed without a copy.
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String url = MeshowApiUrls.getTaskListUrl(task.getTaskId());
            Logger.info(TAG, "getTaskList url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                TaskListParser parser = new TaskListParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                MessageDispatcher.getInstance()
                        .dispatch(new ServerMessage(task.getOperation(), rc, task.getTaskId(), null, null, parser.getTasks()));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * taskId forms the URL and returns as the long parameter with the bare rc.
     */
    void completeTask(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String url = MeshowApiUrls.getCompleteTaskUrl(task.getTaskId());
            Logger.info(TAG, "completeTask url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                SimpleParser parser = new SimpleParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                parser.release();
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, task.getTaskId(), null, null, null));
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * the reward of a task: the task id and type come back as the long and string parameters,
     * the reward as the second string
     */
    void getTaskReward(ServerTask task) {
        // Both taskId and taskType go into the URL, and the parser is released before the reply is
        // built.
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String url = MeshowApiUrls.getTaskRewardUrl(task.getTaskId(), task.getTaskType());
            Logger.info(TAG, "getTaskReward url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                TaskRewardParser parser = new TaskRewardParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                parser.release();
                MessageDispatcher.getInstance().dispatch(new ServerMessage(task.getOperation(), rc, task.getTaskId(),
                        String.valueOf(task.getTaskType()), parser.getReward(), null));
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * No task fields in the URL. The reply spreads the family over the message: id as the long
     * parameter, name, member count as text, and role as payload.
     */
    void getUserFamily(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String url = MeshowApiUrls.getFamilyInfoUrl();
            Logger.info(TAG, "getUserFamily url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                UserFamilyParser parser = new UserFamilyParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                MessageDispatcher.getInstance()
                        .dispatch(new ServerMessage(task.getOperation(), rc, parser.getFamilyId(), parser.getFamilyName(), "" + parser.getMemberCount(),
                        parser.getFamilyRole()));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * taskId selects the category; the parser's count and a copy of the cars return.
     */
    void getShopCars(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String url = MeshowApiUrls.getCategoryListUrl(task.getTaskId());
            Logger.info(TAG, "get shop cars url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                ShopCarParser parser = new ShopCarParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                MessageDispatcher.getInstance()
                        .dispatch(new ServerMessage(task.getOperation(), rc, parser.getCount(), null, null, new ArrayList<>(parser.getCars())));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * taskId forms the URL; a copy of the props returns with -1 as the long parameter.
     */
    void getMyProps(ServerTask task) {
        if (task.getState() == ServerTask.STATE_ACTIVE) {
            String url = MeshowApiUrls.getUserPropsUrl(task.getTaskId());
            Logger.info(TAG, "get my props url=" + url);
            RequestConnection response = openStream(url, task.getOperation(), null);
            if (task.getState() == ServerTask.STATE_ACTIVE && response != null) {
                PropsParser parser = new PropsParser();
                int rc = ParseHelper.parse(response.inputStream, parser);
                MessageDispatcher.getInstance()
                        .dispatch(new ServerMessage(task.getOperation(), rc, -1, null, null, new ArrayList<>(parser.getProps())));
                parser.release();
                if (response.connection != null) {
                    response.connection.disconnect();
                }
                try {
                    if (response.inputStream != null) {
                        response.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Like every creator below, this fills fields and returns the queued task, or null when
     * enqueueTask refuses it. Here the song id goes into taskId only.
     */
    public final ServerTask createTask10005051(int songId) {
        ServerTask task = new ServerTask(10005051);
        task.setTaskId(songId);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * pageSize goes into taskId and page into taskType.
     */
    public final ServerTask createTask10003004(int pageSize, int page) {
        ServerTask task = new ServerTask(10003004);
        task.setTaskId(pageSize);
        task.setTaskType(page);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * get alipay info
     */
    public final ServerTask createTask10005028(int userId, int size, int page) {
        // Feeds case 10005028 of handleTaskByLogined. The page is stored as text in taskName, and
        // that case parses it back to an int for the URL.
        ServerTask task = new ServerTask(10005028);
        task.setTaskId(userId);
        task.setTaskType(size);
        task.setTaskName("" + page);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * get user dynamics
     */
    public final ServerTask createTask10006004(int cateId, int pageSize, int page, int needId) {
        // cateId is stored as the start time, needId as text in taskName, and the description is
        // always the text 0.
        ServerTask task = new ServerTask(10006004);
        task.setTaskId(pageSize);
        task.setTaskName(Integer.toString(needId));
        task.setTaskType(page);
        task.setStartTime(cateId);
        task.setTaskDesc(Integer.toString(0));
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    public final ServerTask createTask10006013(int pageSize, int cateId, int page, int searchWord, int needId) {
        // cateId, searchWord and needId travel in one int array payload, with -1 fixed in its
        // third slot.
        ServerTask task = new ServerTask(10006013);
        task.setTaskId(pageSize);
        task.setTaskType(page);
        task.setPayload(new int[]{cateId, searchWord, -1, needId});
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * report
     * */
    public final ServerTask createTask10003016(int cateId,int pageSize,String name){
        // The reason goes into taskName. Case 10003016 builds the news-report URL when the reason
        // is non-empty and the room-report URL when it is null or empty.
        ServerTask task = new ServerTask(10003016);
        task.setTaskId(cateId);
        task.setTaskType(pageSize);
        task.setTaskName(name);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * comment a user dynamic
     */
    public final ServerTask createTask10006005(int taskId, int taskAmount, String taskName, int page, String size) {
        // taskAmount is autoboxed into an Integer payload. taskName and size become the name and
        // description, and page becomes taskType.
        ServerTask task = new ServerTask(10006005);
        task.setTaskId(taskId);
        task.setTaskType(page);
        task.setTaskName(taskName);
        task.setTaskDesc(size);
        task.setPayload(taskAmount);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * Same field layout as createTask10006005 but without a payload.
     */
    public final ServerTask createTask10006012(int taskId, int page, String taskName, String size) {
        ServerTask task = new ServerTask(10006012);
        task.setTaskId(taskId);
        task.setTaskType(page);
        task.setTaskName(taskName);
        task.setTaskDesc(size);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * card recharge
     */
    public final ServerTask createTask10005017(int type, int amount, String psw, String account, int count, int taskId, int cmd) {
        // The complete request URL is built now from all seven arguments and stored in taskName,
        // and case 10005017 opens it unchanged. type goes into taskId and the taskId argument into
        // taskType.
        ServerTask task = new ServerTask(10005017);
        String recvUrl = MeshowApiUrls.getCardRechargeUrl(type, amount, psw, account, count, taskId, cmd);

        Logger.info(TAG, "fillMoney type=>" + type);

        task.setTaskType(taskId);
        task.setTaskName(recvUrl);
        task.setTaskId(type);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * The name goes into taskName and the taskId argument into taskType; taskId is left unset, and
     * the stored session is not consulted.
     */
    public final ServerTask createTask10001013(int taskId, String userName) {
        ServerTask task = new ServerTask(10001013);
        task.setTaskName(userName);
        task.setTaskType(taskId);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * send device info
     */
    public final ServerTask createTask10007003(DeviceInfo info) {
        // The DeviceInfo travels as the payload.
        Logger.verbose(TAG, "sendDeviceInfo->" + info);
        ServerTask task = new ServerTask(10007003);
        task.setPayload(info);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * open platform register
     */
    public final ServerTask createTask10001006(UserBase feedBack) {
        // The UserBase travels as the payload.
        ServerTask task = new ServerTask(10001006);
        task.setPayload(feedBack);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * delete photo
     */
    public final ServerTask createTask10004002(PhotoInfo photo) {
        // Case 10004002 reads the PhotoInfo payload for the request and, on success, removes it
        // from the app context.
        ServerTask task = new ServerTask(10004002);
        task.setPayload(photo);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * The fan count goes into taskId and the coin count into taskType.
     */
    public final ServerTask createTask10005046(RoomStats roomInfo) {
        ServerTask task = new ServerTask(10005046);
        task.setTaskId(roomInfo.getFans());
        task.setTaskType(roomInfo.getCoins());
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * update profile
     */
    public final ServerTask createTask10005002(UserProfile user) {
        // Case 10005002 uses this profile both to build the URL and as the reply payload.
        ServerTask task = new ServerTask(10005002);
        task.setPayload(user);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * The name goes into taskName and taskId is fixed at 4.
     */
    public final ServerTask createTask10001022(String userName) {
        ServerTask task = new ServerTask(10001022);
        task.setTaskName(userName);
        task.setTaskId(4);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * The name goes into taskName and the password into taskDesc.
     */
    public final ServerTask createTask10001018(String name, String pass, int state) {
        ServerTask task = new ServerTask(10001018);

        task.setTaskName(name);
        // taskType is set only for a positive state; zero or a negative value leaves ServerTask's
        // default in place.
        if (state > 0)
            task.setTaskType(state);
        task.setTaskDesc(pass);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * Pauses the task and removes it under the lock; a null task is ignored. takeTask only hands
     * out idle tasks, so a paused one is never taken again. A worker already running it finishes
     * the request, and most handlers then drop the result on the state check.
     */
    public final void removeTask(ServerTask task) {
        if (task != null) {
            synchronized (queueLock) {
                task.setState(ServerTask.STATE_PAUSED);
                taskQueue.remove(task);
            }
        }
    }

    /**
     * Drops every queued task as removeTask does, so the first room opened starts without the
     * tasks queued before it.
     */
    public final void reset() {
        // Pausing before clearing matters because active tasks are still in the queue. Their
        // workers check the state after the request and drop the result.
        synchronized (queueLock) {
            for (ServerTask task : taskQueue) {
                task.setState(ServerTask.STATE_PAUSED);
            }
            taskQueue.clear();
        }
    }

    /**
     * No fields besides the operation code.
     */
    public final ServerTask createTask10006016() {
        ServerTask task = new ServerTask(10006016);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * The type goes into taskId.
     */
    public final ServerTask createTask10003019(int type) {
        ServerTask task = new ServerTask(10003019);
        task.setTaskId(type);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * cid goes into taskId and time into taskType.
     */
    public final ServerTask createTask10003003(int cid, int time) {
        ServerTask task = new ServerTask(10003003);
        task.setTaskId(cid);
        task.setTaskType(time);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * get payeco pay info
     */
    public final ServerTask createTask413(int qid, int myAnswer, int time) {
        // time is stored as text in taskName, which case 413 parses back with parseInt.
        ServerTask task = new ServerTask(413);
        task.setTaskId(qid);
        task.setTaskType(myAnswer);
        task.setTaskName("" + time);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * buy vip
     */
    public final ServerTask createTask10005010(int songId, int pageSize, int pageIdx, int sort) {
        // pageIdx and sort are stored as text. Case 10005010 parses the first into the URL and
        // reads the second as the price to subtract from local money. songId becomes the stored
        // vip type on success.
        ServerTask task = new ServerTask(10005010);
        task.setTaskId(songId);
        task.setTaskType(pageSize);
        task.setTaskName("" + pageIdx);
        task.setTaskDesc("" + sort);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * Http Login
     */
    public final ServerTask createTask10001013(String loginName) {
        // A null name means log in again with the stored login name and password, encoded here.
        // Any non-null name is used as given. Either way taskId is 1, so login treats the name as
        // already encoded and stores it unchanged.
        String authStr = loginName;
        if (null == loginName) {
            String loginPass = UserManager.getAppContext().getPassword();
            loginName = UserManager.getAppContext().getLoginName();
            authStr = AppUtils.encodeCredentials(loginName, loginPass);
        }
        ServerTask task = new ServerTask(10001013);
        task.setTaskName(authStr);
        task.setTaskId(1);
        // This -2 is always overwritten below. The stored login type wins whenever it is non-zero,
        // and -2 is set again otherwise.
        task.setTaskType(-2);

        if (UserManager.getAppContext().getLoginType() != 0)
            task.setTaskType(UserManager.getAppContext().getLoginType());
        else
            task.setTaskType(-2);

        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * loginName goes into taskDesc and pass into taskName, the opposite of the order login reads
     * for name and password. gender goes into taskId.
     */
    public final ServerTask createTask10006002(String loginName, String pass, int gender) {
        ServerTask task = new ServerTask(10006002);
        task.setTaskDesc(loginName);
        task.setTaskName(pass);
        task.setTaskId(gender);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * taskId is fixed at -1.
     */
    public final ServerTask createTask10005014() {
        ServerTask task = new ServerTask(10005014);
        task.setTaskId(-1);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * refresh money
     */
    public final ServerTask createTask10005030(int taskId) {
        // Case 10005030 echoes this taskId back as the long parameter.
        ServerTask task = new ServerTask(10005030);
        task.setTaskId(taskId);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * roomSource goes into taskType and serverId into taskId, with the name fixed to the text 20.
     */
    public final ServerTask createTask10006007(int roomSource, int serverId) {
        ServerTask task = new ServerTask(10006007);
        task.setTaskType(roomSource);
        task.setTaskId(serverId);
        task.setTaskName("20");
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * No fields besides the operation code.
     */
    public final ServerTask createTask10009001() {
        ServerTask task = new ServerTask(10009001);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * The argument goes into taskType, not taskId.
     */
    public final ServerTask createTask10006003(int taskId) {
        ServerTask task = new ServerTask(10006003);
        task.setTaskType(taskId);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * rowId goes into taskId and type into taskType, the reverse of createTask10005022.
     */
    public final ServerTask createTask10003013(int type, int rowId) {
        ServerTask task = new ServerTask(10003013);
        task.setTaskId(rowId);
        task.setTaskType(type);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * taskId is fixed at 2.
     */
    public final ServerTask createTask10005020() {
        ServerTask task = new ServerTask(10005020);
        task.setTaskId(2);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * gid goes into taskType.
     */
    public final ServerTask createTask10006015(int gid) {
        ServerTask task = new ServerTask(10006015);
        task.setTaskType(gid);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * type goes into taskId and rowId into taskType, the reverse of createTask10003013.
     */
    public final ServerTask createTask10005022(int type, int rowId){
        ServerTask task = new ServerTask(10005022);
        task.setTaskId(type);
        task.setTaskType(rowId);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    public final ServerTask createTask10005021()
    {
        ServerTask task = new ServerTask(10005021);
        task.setTaskId(10000003);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * The type goes into taskId.
     */
    public final ServerTask createTask10005001(int type){
        ServerTask task = new ServerTask(10005001);
        task.setTaskId(type);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * report without a reason
     * */
    public final ServerTask createTask10003016(int type, int rowId){
        // No taskName is set, so case 10003016 takes the room-report branch unless ServerTask
        // supplies a non-empty default name.
        ServerTask task = new ServerTask(10003016);
        task.setTaskId(type);
        task.setTaskType(rowId);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * The type goes into taskId.
     */
    public final ServerTask createTask10005033(int type){
        ServerTask task = new ServerTask(10005033);
        task.setTaskId(type);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * roomId goes into taskId and num into taskType.
     */
    public final ServerTask createTask10005013(int roomId, int num){
        ServerTask task = new ServerTask(10005013);
        task.setTaskId(roomId);
        task.setTaskType(num);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * follow a user
     */
    public final ServerTask createTask10003001(int userId) {
        // The user id goes into taskType, the field case 10003001 reads for its URL.
        ServerTask task = new ServerTask(10003001);
        task.setTaskType(userId);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * cancel following a user
     */
    public final ServerTask createTask10003002(int userId) {
        // The user id goes into taskType, the field case 10003002 reads for its URL.
        ServerTask task = new ServerTask(10003002);
        task.setTaskType(userId);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * The id goes into taskId.
     */
    public final ServerTask createTask10005011(int id) {
        ServerTask task = new ServerTask(10005011);
        task.setTaskId(id);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * buy car
     */
    public final ServerTask createTask10005012(int carId) {
        // carId goes into taskId, which case 10005012 puts into the URL and returns in its reply.
        ServerTask task = new ServerTask(10005012);
        task.setTaskId(carId);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * The id goes into taskId.
     */
    public final ServerTask createTask10005019(int id) {
        ServerTask task = new ServerTask(10005019);
        task.setTaskId(id);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * The type goes into taskId.
     */
    public final ServerTask createTask10005052(int type){
        ServerTask task = new ServerTask(10005052);
        task.setTaskId(type);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }

    /**
     * The type goes into taskId.
     */
    public final ServerTask createTask10005025(int type){
        ServerTask task = new ServerTask(10005025);
        task.setTaskId(type);
        if (!enqueueTask(task)) {
            task = null;
        }
        return task;
    }
}
