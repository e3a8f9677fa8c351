/*
 * List adapter that shows ranked rooms. addRanks copies a list into the adapter and refreshes it.
 * getView binds each row's avatar, name, level icon, crown, formatted score and colored label, and
 * row clicks go through RankItemClickListener to a RankUserClickListener. The row count comes from
 * a field set by addRanks, not from the list itself. release drops the context, the loader and the
 * list, so the adapter cannot bind rows afterwards.
 */
package com.galmeto.meshow.main.rank;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.struct.RoomNode;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.image.ImageCacheFactory;
import com.galmeto.meshow.util.image.ImageCacheFactory2;
import com.galmeto.meshow.util.image.ImageLoaderBuilder;
import com.galmeto.meshow.util.image.ImageRequest;

import java.util.ArrayList;
import java.util.List;

public class RankListAdapter extends BaseAdapter
{
  /**
   * Text color of the label when the online count is 1.
   */
  private static final int highlightColor = Color.parseColor("#ff6c00");
  private final String TAG = RankListAdapter.class.getSimpleName();
  private final int billion = 1000000000;
  private final int hundredMillion = 100000000;
  private final int million = 1000000;
  private final int tenMillion = 10000000;
  private final int tenThousand = 10000;
  /**
   * Row count reported by getCount; addRanks keeps it equal to rankList's size and release sets it
   * to 0.
   */
  private int count;
  private Context context;
  private ImageRequest imageCache;
  private ImageLoaderBuilder imageLoader;
  /**
   * Package-private so that RankItemClickListener can look up clicked rows and call the listener.
   */
  ArrayList<RoomNode> rankList;
  RankUserClickListener clickListener;

  RankListAdapter(Context paramContext)
  {
    this.context = paramContext;
    this.rankList = new ArrayList();
    // Avatars load at 45 dp scaled by screen density, through a cache named by the ImageRequest
    // whose memory size comes from ImageCacheFactory2.
    this.imageLoader = new ImageLoaderBuilder(this.context, (int)(45.0F * AppConstants.density));
    this.imageCache = new ImageRequest("picture");
    this.imageCache.memCacheSize = ImageCacheFactory2.getMemCacheSize(this.context);
    this.imageLoader.setImageCache(ImageCacheFactory.create(paramContext, this.imageCache));
  }

  public static void prepare()
  {
  }

  public final void refresh()
  {
    notifyDataSetChanged();
  }

  public final void setClickListener(RankUserClickListener paramRankUserClickListener)
  {
    this.clickListener = paramRankUserClickListener;
  }

  /**
   * Replaces the contents with a copy of the given list's items, so the caller may clear its own
   * list afterwards; a null list throws.
   */
  final void addRanks(List<RoomNode> paramList)
  {
    if (paramList == null)
      throw new NullPointerException("can not add null rank list");
    if (this.rankList != null)
      this.rankList.clear();
    Logger.info(this.TAG, "addList.size=" + paramList.size());
    this.rankList.addAll(paramList);
    this.count = this.rankList.size();
    notifyDataSetChanged();
  }

  public final void release()
  {
    this.context = null;
    this.count = 0;
    this.imageLoader.getImageCache().clearCache();
    this.imageLoader = null;
    if (this.rankList != null)
      this.rankList.clear();
    this.rankList = null;
  }

  @Override
  public int getCount()
  {
    return this.count;
  }

  /**
   * Rows are found through the position tag on the row view, not through getItem, which always
   * returns null.
   */
  @Override
  public Object getItem(int paramInt)
  {
    return null;
  }

  @Override
  public long getItemId(int paramInt)
  {
    return 0L;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    RankViewHolder localRankViewHolder;
    // A new row inflates the layout and keeps its views in a RankViewHolder on the row's tag; a
    // recycled row reuses that holder.
    if (paramView == null)
    {
      paramView = LayoutInflater.from(this.context).inflate(2130903161, null);
      localRankViewHolder = new RankViewHolder(this);
      localRankViewHolder.avatarImage = ((ImageView)paramView.findViewById(2131296356));
      localRankViewHolder.nameText = ((TextView)paramView.findViewById(2131296357));
      localRankViewHolder.rankText = ((TextView)paramView.findViewById(2131296541));
      localRankViewHolder.levelImage = ((ImageView)paramView.findViewById(2131296359));
      localRankViewHolder.rootView = paramView.findViewById(2131296426);
      localRankViewHolder.crownImage = ((ImageView)paramView.findViewById(2131296427));
      localRankViewHolder.scoreText = ((TextView)paramView.findViewById(2131296595));
      localRankViewHolder.rootView.setOnClickListener(new RankItemClickListener(this));
      paramView.setTag(localRankViewHolder);
    }
    else
    {
      localRankViewHolder = (RankViewHolder)paramView.getTag();
    }
    // The position tag is set again on every bind because recycled rows move to new positions, and
    // the click listener reads this tag.
    localRankViewHolder.rootView.setTag(2131362803, Integer.valueOf(paramInt));
    RoomNode localRoomNode = (RoomNode)this.rankList.get(paramInt);
    if (localRoomNode != null)
    {
      int m;
      // Sex 1 chooses the first placeholder; any other value chooses the second.
      if (localRoomNode.getSex() == 1)
        m = 2130837570;
      else
        m = 2130837571;
      // Without an avatar URL the placeholder is the image itself; with one, the placeholder is
      // set as the background behind the image being loaded.
      if (TextUtils.isEmpty(localRoomNode.getAvatar()))
      {
        localRankViewHolder.avatarImage.setImageResource(m);
      }
      else
      {
        localRankViewHolder.avatarImage.setBackgroundResource(m);
        this.imageLoader.loadImage(localRoomNode.getAvatar(), localRankViewHolder.avatarImage);
      }
      localRankViewHolder.nameText.setText(" " + localRoomNode.getRoomName());
      // The level icon, chosen from getMaxUser, is shown only when AppUtils returns a resource
      // other than -1; otherwise it is set to GONE.
      int n = AppUtils.getLevelIconRes(localRoomNode.getMaxUser());
      if (n != -1)
      {
        localRankViewHolder.levelImage.setVisibility(0);
        localRankViewHolder.levelImage.setImageResource(n);
      }
      else
      {
        localRankViewHolder.levelImage.setVisibility(8);
      }
      // The crown works the same way but uses the row position, so it depends on the order of the
      // list.
      int i1 = AppUtils.getRankIconRes(paramInt);
      if (i1 != -1)
      {
        localRankViewHolder.crownImage.setVisibility(0);
        localRankViewHolder.crownImage.setImageResource(i1);
      }
      else
      {
        localRankViewHolder.crownImage.setVisibility(8);
      }
      // A score of 1 or below hides the score view.
      if (localRoomNode.getEndTime() > 1L)
      {
        double d = localRoomNode.getEndTime();
        // large scores are shown rounded to two decimals in the locale's unit
        String str;
        // In English, values over 1e9 are divided by 1e9 and values over 1e6 by 1e6, each rounded
        // to two decimals and followed by a unit string; for example, 2,345,678,901 becomes 2.35
        // plus the first unit. Exactly 1e9 is not over the limit, so it falls to the million
        // branch and shows 1000.0. Smaller values print as the raw number.
        if (this.context.getResources().getConfiguration().locale.getLanguage().equals("en"))
        {
          if (d / 1000000000.0D > 1.0D)
            str = Math.round(d / 1000000000.0D * 100.0D) / 100.0D + this.context.getString(2131362813);
          else if (d / 1000000.0D > 1.0D)
            str = Math.round(d / 1000000.0D * 100.0D) / 100.0D + this.context.getString(2131362814);
          else
            str = "" + localRoomNode.getEndTime();
        }
        else
        {
          // Other locales divide by 1e8 for values above 1e8. Above 1e7 they divide by 1e4 and use
          // a third unit string; for example, 12,345,678 becomes 1234.57 plus that unit. Values up
          // to 1e7 print in full.
          if (d / 100000000.0D > 1.0D)
            str = Math.round(d / 100000000.0D * 100.0D) / 100.0D + this.context.getString(2131362813);
          else if (d / 10000000.0D > 1.0D)
            str = Math.round(d / 10000.0D * 100.0D) / 100.0D + this.context.getString(2131362815);
          else
            str = "" + localRoomNode.getEndTime();
        }
        localRankViewHolder.scoreText.setText(str);
        localRankViewHolder.scoreText.setVisibility(0);
      }
      else
      {
        localRankViewHolder.scoreText.setVisibility(8);
      }
      // A positive online count shows the label with getLiveType. Count 1 uses the highlight color
      // and a fixed icon. Count 2 uses red and an icon chosen by whether getVipLevel is 0. Any
      // other count hides the label.
      if (localRoomNode.getOnlineCount() > 0)
      {
        localRankViewHolder.rankText.setVisibility(0);
        localRankViewHolder.rankText.setText(" " + localRoomNode.getLiveType());
        int i4 = localRoomNode.getOnlineCount();
        Logger.verbose(this.TAG, "luckyType = " + i4);
        if (i4 == 1)
        {
          localRankViewHolder.rankText.setTextColor(highlightColor);
          localRankViewHolder.rankText.setCompoundDrawablesWithIntrinsicBounds(this.context.getResources().getDrawable(2130837700), null, null, null);
        }
        else if (i4 == 2)
        {
          localRankViewHolder.rankText.setTextColor(-65536);
          int i6 = localRoomNode.getVipLevel() == 0 ? 2130837702 : 2130837701;
          localRankViewHolder.rankText.setCompoundDrawablesWithIntrinsicBounds(this.context.getResources().getDrawable(i6), null, null, null);
        }
        else
        {
          localRankViewHolder.rankText.setVisibility(8);
        }
      }
      else
      {
        localRankViewHolder.rankText.setVisibility(8);
      }
    }
    return paramView;
  }
}
