/*
 * Activity that lists room rankings under four tabs; rankType 0 to 3 is both the tab index and the
 * request parameter. Tab 0 shows a static list handed in through setRankList. Tabs 1 to 3 request
 * their data from the server and receive it in onMessage, which ignores replies whose rank type no
 * longer matches the selected tab. List states are posted to a static handler that onCreate
 * creates and onDestroy clears, so static posts do nothing once the activity is gone. The tab and
 * message methods use views looked up in onCreate, so they rely on it having run first.
 */
package com.galmeto.meshow.main.rank;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.http.ErrorCodeMapper;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.http.TaskBuffer;
import com.galmeto.meshow.struct.RoomNode;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;

import java.util.ArrayList;
import java.util.List;

public class RoomRankList extends ListActivity
  implements MessageListener
{
  /**
   * Today's ranking, held statically; setRankList replaces it, and it is cleared on a new intent
   * and on destroy.
   */
  private static List<RoomNode> rankList = new ArrayList();
  /**
   * Left margin that centers a 60 dp indicator inside one quarter of the short screen side; for
   * example, a 720 px side at density 2 gives (180 - 120) / 2 = 30.
   */
  private static final int tabWidth = (int)((AppConstants.shortSide / 4 - 60.0F * AppConstants.density) / 2.0F);
  final String TAG = RoomRankList.class.getSimpleName();
  private RankListAdapter adapter;
  private TextView allTab;
  private View indicator;
  private RelativeLayout.LayoutParams indicatorParams;
  private String listenerKey;
  ListView listView;
  private TextView monthTab;
  private final int allType = 3;
  ProgressBar progressBar;
  /**
   * Selected tab, 0 to 3; showList fills only tab 0.
   */
  int rankType = 0;
  /**
   * Queue of pending rank requests, flushed in onDestroy.
   */
  TaskBuffer rankRequest = new TaskBuffer();
  TextView emptyText;
  private TextView todayTab;
  private int unselectedColor = Color.parseColor("#626262");
  private TextView weekTab;
  private final int monthType = 2;
  private final int weekType = 1;
  private int selectedColor;
  /**
   * Tab the indicator last moved to, used as the start point of the next slide.
   */
  private int previousTab;
  /**
   * Static so that setRankList and postToList can reach the live activity; null when no activity
   * exists.
   */
  private static Handler uiHandler;
  int userId;
  /**
   * Gates the message dispatched in onPause; set in onCreate and onResume, and cleared through
   * clearResumed.
   */
  boolean resumed;

  private void refreshList()
  {
    // With network type 0 the empty state is posted with its text; otherwise a hidden list on tab
    // 0 is shown from the static data and scrolled to the top.
    if (AppUtils.getNetworkType(this) == 0)
    {
      postToList(2, 2131362315);
    }
    else if ((this.listView.getVisibility() != 0) && (this.rankType == 0))
      showList(true);
  }

  /**
   * Slides the indicator from the previous tab's quarter to the new one, cancelling any slide
   * still running. For a 720 px side, a move from tab 1 to tab 3 goes from x 180 to 540 over 250
   * ms, and fill-after keeps the indicator there.
   */
  private void moveIndicator(int paramInt)
  {
    if ((this.indicator.getAnimation() != null) && (!this.indicator.getAnimation().hasEnded()))
      this.indicator.getAnimation().cancel();
    int i = this.previousTab * AppConstants.shortSide / 4;
    int j = AppConstants.shortSide * paramInt / 4;
    TranslateAnimation localTranslateAnimation = new TranslateAnimation(i, j, 0.0F, 0.0F);
    localTranslateAnimation.setDuration(250L);
    localTranslateAnimation.setFillAfter(true);
    localTranslateAnimation.setFillEnabled(true);
    this.indicator.startAnimation(localTranslateAnimation);
  }

  /**
   * Replaces the static list, clearing the old one when it is a different object, and turns null
   * into an empty list. It then posts message 4 with the empty-list text, unless one is already
   * pending, so a burst of updates collapses into one message.
   */
  public static void setRankList(ArrayList<RoomNode> paramArrayList)
  {
    if ((rankList != null) && (rankList != paramArrayList))
      rankList.clear();
    rankList = paramArrayList == null ? new ArrayList() : paramArrayList;
    if (uiHandler != null)
    {
      Message localMessage = uiHandler.obtainMessage(4);
      localMessage.arg1 = 2131362816;
      if (!uiHandler.hasMessages(localMessage.what))
        uiHandler.sendMessage(localMessage);
    }
  }

  private void showList(boolean paramBoolean)
  {
    // Works only on tab 0 and only once the list view exists. An empty list posts the empty state;
    // otherwise the rows are copied into the adapter and the list replaces the progress and empty
    // views.
    if ((rankList != null) && (this.listView != null) && (this.rankType == 0))
    {
      if (rankList.size() == 0)
      {
        postToList(2, 2131362816);
      }
      else
      {
        this.adapter.addRanks(rankList);
        this.listView.setVisibility(0);
        if (paramBoolean)
          this.listView.setSelection(0);
        this.progressBar.setVisibility(8);
        this.emptyText.setVisibility(8);
      }
    }
  }

  private void requestRank()
  {
    // Without a handler nothing happens. With no network the empty state is posted; otherwise the
    // loading state is posted and a task for this user and tab is queued, if HttpManager created
    // one.
    if (uiHandler != null)
      if (AppUtils.getNetworkType(this) == 0)
      {
        postToList(2, 2131362315);
      }
      else
      {
        postToList(1, 2131362199);
        ServerTask localServerTask = HttpManager.getInstance().createTask10003013(this.userId, this.rankType);
        if (localServerTask != null)
          this.rankRequest.enqueue(localServerTask);
      }
  }

  /**
   * Posts a list state (1 loading, 2 empty, 3 error) with its text to the handler, if there is one.
   */
  private static void postToList(int what, int textId)
  {
    if (uiHandler != null)
    {
      Message message = uiHandler.obtainMessage(what);
      message.arg1 = textId;
      uiHandler.sendMessage(message);
    }
  }

  /**
   * Static entry points for helper classes; clearResumed always returns false.
   */
  static void showRankList(RoomRankList rankList)
  {
    rankList.showList(false);
  }

  static boolean clearResumed(RoomRankList rankList)
  {
    rankList.resumed = false;
    return false;
  }

  @Override
  public final void onMessage(ServerMessage paramServerMessage)
  {
    Logger.info(this.TAG, "onMsg-" + paramServerMessage.getType());
    // Result code 30001005 shows a confirm dialog whatever the message type, unless the activity
    // is finishing.
    if (paramServerMessage.getRc() == 30001005)
    {
      if (!isFinishing())
        AppUtils.showConfirmDialog(this, getString(2131362195), getString(2131362312), false);
    }
    else
      switch (paramServerMessage.getType())
      {
      case 10003013:
        int i = paramServerMessage.getRc();
        // The string parameter carries the rank type the reply belongs to; a missing or unparsable
        // value posts the error text for code -1.
        String str = paramServerMessage.getStringParam();
        if (i == 0)
        {
          if (str == null)
          {
            Logger.error(this.TAG, "!!! onMsg,rankType == null");
            int i2 = ErrorCodeMapper.getErrorResId(-1);
            postToList(3, i2);
            break;
          }
          int j;
          try
          {
            j = Integer.parseInt(str);
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
            j = -1;
          }
          if (j == -1)
          {
            int k = ErrorCodeMapper.getErrorResId(-1);
            postToList(3, k);
          }
          else if (j != this.rankType)
          {
            // Replies for a tab that is no longer selected are dropped, so a late week reply
            // cannot overwrite the month list.
            Logger.error(this.TAG, "not this mCurRankType->" + this.rankType + " and ignore");
          }
          else if (paramServerMessage.getObject() == null)
          {
            postToList(2, 2131362816);
          }
          else
          {
            ArrayList localArrayList = (ArrayList)paramServerMessage.getObject();
            if ((localArrayList == null) || (localArrayList.size() == 0))
            {
              postToList(2, 2131362816);
            }
            else
            {
              // addRanks copies the rows, so the reply's list can be cleared straight afterwards.
              this.adapter.addRanks(localArrayList);
              localArrayList.clear();
              this.listView.setVisibility(0);
              this.listView.setSelection(0);
              this.progressBar.setVisibility(8);
              this.emptyText.setVisibility(8);
            }
          }
        }
        else
        {
          // A non-zero result code maps to an error text through ErrorCodeMapper.
          int m = ErrorCodeMapper.getErrorResId(i);
          postToList(3, m);
        }
        break;
      default:
        break;
      }
  }

  /**
   * Each tab handler does nothing when its tab is already selected. Otherwise it recolors the four
   * tabs, slides the indicator, records the tab and loads that tab's data.
   */
  public void onAllTabClick(View paramView)
  {
    if (this.rankType != 3)
    {
      this.todayTab.setTextColor(this.unselectedColor);
      this.weekTab.setTextColor(this.unselectedColor);
      this.monthTab.setTextColor(this.unselectedColor);
      this.allTab.setTextColor(this.selectedColor);
      this.rankType = 3;
      moveIndicator(this.rankType);
      this.previousTab = this.rankType;
      requestRank();
    }
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130903160);
    this.selectedColor = getResources().getColor(2131165279);
    this.resumed = true;
    // finish() does not end this method, so a missing or negative user id still runs the rest of
    // the setup.
    this.userId = getIntent().getIntExtra("com.galmeto.meshow.main.rank.RoomRankList.userId", -1);
    if (this.userId < 0)
      finish();
    ((TextView)findViewById(2131296265)).setText(2131362804);
    ImageView localImageView = (ImageView)findViewById(2131296264);
    localImageView.setImageResource(2130838235);
    localImageView.setOnClickListener(new FinishClickListener(this));
    findViewById(2131296381).setVisibility(4);
    this.listView = getListView();
    this.listView.setVisibility(8);
    this.adapter = new RankListAdapter(this);
    this.listView.setAdapter(this.adapter);
    this.adapter.setClickListener(new UserCardOpener(this));
    this.todayTab = ((TextView)findViewById(2131296872));
    this.weekTab = ((TextView)findViewById(2131296873));
    this.monthTab = ((TextView)findViewById(2131296874));
    this.allTab = ((TextView)findViewById(2131296875));
    this.progressBar = ((ProgressBar)findViewById(2131296270));
    this.emptyText = ((TextView)findViewById(2131296271));
    this.indicator = findViewById(2131296877);
    this.indicatorParams = ((RelativeLayout.LayoutParams)this.indicator.getLayoutParams());
    // Places the indicator under tab 0 at start.
    this.indicatorParams.leftMargin = tabWidth;
    this.indicator.setLayoutParams(this.indicatorParams);
    // The dispatcher key is kept so that onDestroy can unregister.
    this.listenerKey = MessageDispatcher.getInstance().register(this);
    // Only from here on do setRankList and postToList deliver messages to this activity.
    uiHandler = new RankMessageHandler(this);
  }

  @Override
  protected void onDestroy()
  {
    // Unregistering stops further server replies. Releasing the adapter, clearing the static
    // handler and list, and flushing pending requests follow.
    super.onDestroy();
    MessageDispatcher.getInstance().unregister(this.listenerKey);
    this.listenerKey = null;
    this.todayTab = null;
    this.weekTab = null;
    this.progressBar = null;
    this.emptyText = null;
    if (this.listView != null)
      this.listView.setAdapter(null);
    this.listView = null;
    if (this.adapter != null)
      this.adapter.release();
    this.adapter = null;
    uiHandler = null;
    if (rankList != null)
      rankList.clear();
    this.rankRequest.flush();
  }

  public void onMonthTabClick(View paramView)
  {
    if (this.rankType != 2)
    {
      this.todayTab.setTextColor(this.unselectedColor);
      this.weekTab.setTextColor(this.unselectedColor);
      this.monthTab.setTextColor(this.selectedColor);
      this.allTab.setTextColor(this.unselectedColor);
      this.rankType = 2;
      moveIndicator(this.rankType);
      this.previousTab = this.rankType;
      requestRank();
    }
  }

  @Override
  protected void onNewIntent(Intent paramIntent)
  {
    // A new intent clears today's list and reads the user id again before refreshing; if tab 0's
    // list is hidden, the cleared list then posts the empty state.
    if (rankList != null)
      rankList.clear();
    this.userId = paramIntent.getIntExtra("com.galmeto.meshow.main.rank.RoomRankList.userId", -1);
    refreshList();
    super.onNewIntent(paramIntent);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // Message type 2000 is dispatched only when the pause does not come from finishing and the
    // resumed flag is still set.
    if ((!isFinishing()) && (this.resumed))
    {
      ServerMessage localServerMessage = new ServerMessage(2000, 0, 0, null, null, null);
      MessageDispatcher.getInstance().dispatch(localServerMessage);
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    this.resumed = true;
    // Redraws the existing rows and, if today's list is still hidden, shows it.
    if (this.adapter != null)
      this.adapter.refresh();
    refreshList();
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    if (this.adapter != null)
      RankListAdapter.prepare();
  }

  public void onTodayTabClick(View paramView)
  {
    if (this.rankType != 0)
    {
      this.todayTab.setTextColor(this.selectedColor);
      this.weekTab.setTextColor(this.unselectedColor);
      this.monthTab.setTextColor(this.unselectedColor);
      this.allTab.setTextColor(this.unselectedColor);
      this.rankType = 0;
      moveIndicator(this.rankType);
      this.previousTab = this.rankType;
      // Tab 0 sends no request; it shows the static list given through setRankList.
      showList(true);
    }
  }

  public void onWeekTabClick(View paramView)
  {
    if (this.rankType != 1)
    {
      this.todayTab.setTextColor(this.unselectedColor);
      this.weekTab.setTextColor(this.selectedColor);
      this.monthTab.setTextColor(this.unselectedColor);
      this.allTab.setTextColor(this.unselectedColor);
      this.rankType = 1;
      moveIndicator(this.rankType);
      this.previousTab = this.rankType;
      requestRank();
    }
  }
}
