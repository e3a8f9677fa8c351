/*
 * Activity that lists one page of room or private chat history fetched through the room's socket
 * client. open stores the client in a static field and starts the screen. onCreate reads the tab,
 * start time and nickname, shows a loading state and sends the request. Replies reach the static
 * onHistoryPage, which parses msgList into ChatTopMessage items and posts them to the static
 * handler with the tab in arg1. The static fields let those static entry points reach the live
 * screen, and onDestroy clears them under lock.
 */
package com.galmeto.meshow.room.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.parser.MessageParser;
import com.galmeto.meshow.protocol.ChatClient;
import com.galmeto.meshow.protocol.JsonRequests;
import com.galmeto.meshow.room.poplayout.OnChoiceSelectedListener;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.ServerMessage;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomMessageHistory extends Activity {

    final static String TAG = RoomMessageHistory.class.getSimpleName();
    private final static int GRAY_COLOR = Color.parseColor("#6B6B6B");

    /**
     * tabIndex picks the request that requestMessages builds; pendingCount is reset to 0 when the
     * screen is destroyed.
     */
    static int tabIndex, pendingCount;
    /**
     * Read from the start extra, and -1 when absent; open puts no such extra, so screens opened
     * through it request from -1.
     */
    private long startTime = -1;

    /**
     * Must be set by open before onCreate runs, because requestMessages sends through it without a
     * null check; onDestroy clears it.
     */
    static ChatClient messageLoader;

    /**
     * Non-null only between onCreate and onDestroy; onHistoryPage drops pages while it is null.
     */
    static Activity currentActivity;

    static ListView listView;

    static ImageButton closeButton;
    String nickname;

    static ProgressBar progressBar;

    static TextView emptyView;

    static boolean loading;

    /**
     * Static, so it outlives a single screen. onCreate empties it, and onDestroy clears each
     * item's text before emptying it under lock.
     */
    static ArrayList<ChatMessage> historyList = new ArrayList<ChatMessage>();

    static HistoryAdapter adapter;
    static Object lock = new Object();

    /**
     * Carries parsed pages as message what 1; onDestroy removes any that are still queued.
     */
    private static Handler handler = new HistoryMessageHandler();
    /**
     * Shared by every parsed history item as its name click listener.
     */
    private static NameClickListener nameClickListener = new NameClickListener2();

    static OnChoiceSelectedListener popLayoutCallback = new PopupResultListener();

    /**
     * Builds a confirmation dialog from the kk_dialog layout, whose message is HTML with the
     * nickname inserted. The left button clears history through ClearHistoryListener, and the
     * right one dismisses through DismissListener. Outside touches do not close it, but the back
     * key does.
     */
    static void showConfirmDialog(RoomMessageHistory history) {
        Dialog dialog = new Dialog(history, R.style.Theme_KKDialog);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(history).inflate(R.layout.kk_dialog, null);
        TextView messageView = (TextView) view.findViewById(R.id.kk_dialog_message);
        Button positiveButton = (Button) view.findViewById(R.id.left_bt);
        Button negativeButton = (Button) view.findViewById(R.id.right_bt);
        messageView.setText(Html.fromHtml(history.getString(R.string.kk_history_dialog_message,
                history.nickname)));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                history.getResources().getDimensionPixelSize(R.dimen.kk_dialog_text_size));
        messageView.setPadding(0, 30, 0, 0);
        positiveButton.setText(history.getString(R.string.kk_history_dialog_button));
        positiveButton.setOnClickListener(new ClearHistoryListener(history, dialog));
        negativeButton.setOnClickListener(new DismissListener(history, dialog));
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
    }

    // Marks the first message of each day so that a time tag is shown above it
    static void resetTimeTag(ArrayList list) {
        // The first loop only logs. The marking loop works in list order, so the list should
        // already be sorted by time. The first item is always marked, two dates match when month
        // and day of month agree, and lastDate moves only on a marked item. Example: items at
        // 10:00 and 18:00 on one day and 09:00 the next are marked true, false, true.
        Logger.verbose(TAG, "resetTimeTag ");
        for (ChatMessage item : (ArrayList<ChatMessage>) list) {
            Logger.debug(TAG, "" + item);
        }
        Date lastDate = null;
        for (ChatMessage item : (ArrayList<ChatMessage>) list) {
            if (lastDate == null) {
                lastDate = new Date(item.getTime());
                item.setHighlighted(true);
                continue;
            }
            Date date = new Date(item.getTime());
            if (lastDate.getMonth() == date.getMonth() && lastDate.getDate() == date.getDate()) {
                item.setHighlighted(false);
                continue;
            }
            item.setHighlighted(true);
            lastDate = date;
        }
    }

    /**
     * Tab 0 sends a room request from startTime, and tab 1 a page request with startTime and 30;
     * any other tab sends nothing.
     */
    static void requestMessages(long startTime) {
        Logger.verbose(TAG, "getMessage " + startTime + "  30");
        switch (tabIndex) {
            case 0:
                messageLoader.send(JsonRequests.buildRoomRequest(startTime));
                break;
            case 1:
                messageLoader.send(JsonRequests.buildPageRequest(startTime, 30));
                break;
        }
    }

    /**
     * Opens tab 0 (room messages) or 1 (private messages) for the room, whose socket client loads
     * the pages; the choice made on a name comes back as request code 5.
     */
    public static void open(Activity room, ChatClient client, int tab, String nickname) {
        // Stored before the activity starts because onCreate sends its first request through this
        // static client.
        messageLoader = client;
        Intent intent = new Intent(room, RoomMessageHistory.class);
        intent.putExtra("tab", tab);
        intent.putExtra("nickname", nickname);
        room.startActivityForResult(intent, 5);
    }

    /**
     * A page from the room socket, 10010264 for tab 0 and 10010263 for tab 1: each entry of
     * "msgList" is a chat line (sUserId, sNickname, dUserId, dNickname, content) with its "time".
     */
    public static void onHistoryPage(int tag, JSONObject json) {
        // Pages arriving while no screen is live are discarded.
        if (currentActivity == null) {
            return;
        }
        ArrayList<ChatMessage> list = new ArrayList<ChatMessage>();
        // A missing msgList leaves the loop empty, so an empty list is still posted.
        JSONArray array = json.optJSONArray("msgList");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject line = array.optJSONObject(i);
            MessageParser parser = new MessageParser(line);
            parser.parse();
            // Entries for which the parser finds no sender are skipped.
            if (parser.getSender() != null) {
                ChatTopMessage item = new ChatTopMessage(currentActivity, parser.getSender(), false,
                        parser.getReceiver(), parser.getContent());
                // optLong yields 0 when time is absent.
                item.setTime(line.optLong("time"));
                item.setClickListener(nameClickListener);
                list.add(item);
            }
        }
        // arg1 is 0 only for tag 10010264, so every other tag is treated as tab 1. The list
        // travels as obj to the handler's thread.
        handler.sendMessage(handler.obtainMessage(1, tag == 10010264 ? 0 : 1, 0, list));
    }

    public void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        tabIndex = intent.getIntExtra("tab", 0);
        startTime = intent.getLongExtra("start", -1);
        nickname = intent.getStringExtra("nickname");

        // An empty nickname keeps the dialog message from showing the word null.
        if (nickname == null)
            nickname = "";

        currentActivity = this;

        Logger.verbose(TAG, ">>onCreate tabIdx = " + tabIndex + ",start = " + startTime);
        setContentView(R.layout.room_history);
        listView = (ListView) findViewById(R.id.im_chat_listview);
        progressBar = (ProgressBar) findViewById(R.id.im_history_progress);
        emptyView = (TextView) findViewById(R.id.loading_text);
        // Starts in a loading state: list hidden, progress bar and loading text shown.
        listView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        adapter = new HistoryAdapter(this, currentActivity);
        // The static list may still hold items from an earlier screen.
        historyList.clear();
        listView.setAdapter(adapter);

        closeButton = (ImageButton) findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new HistoryClickListener(this));
        closeButton.setVisibility(View.GONE);

        requestMessages(startTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.verbose(TAG, ">>onDestroy tabIdx = " + tabIndex);
        // Static references are dropped so that onHistoryPage and the static handler no longer
        // reach this destroyed screen.
        messageLoader = null;
        currentActivity = null;

        nickname = null;
        messageLoader = null;
        synchronized (lock) {
            // Under lock, the adapter is detached and queued pages are removed before the list and
            // views are released, so no queued page is delivered afterwards.
            listView.setAdapter(null);
            handler.removeMessages(1);
            pendingCount = 0;
            for (ChatMessage item : historyList) {
                item.clearView();
            }
            historyList.clear();
            listView = null;
            closeButton = null;
            progressBar = null;
            emptyView = null;
            adapter = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The dispatch happens only when the screen is covered or sent to the background, not when
        // it is closing.
        if (!isFinishing()) {
            ServerMessage serverMessage = new ServerMessage(2000, 0, 0, null, null, null);
            MessageDispatcher.getInstance().dispatch(serverMessage);
        }
    }

}
