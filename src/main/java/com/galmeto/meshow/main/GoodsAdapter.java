/*
 * Shows a grid of RoomStats items as goods icons, each with a count badge or a cached image, a
 * status badge, and an expiry line with an optional level. appendData and clear change the list
 * under lock, and getView reads it under the same lock. A tap on an icon goes to
 * GoodsClickListener, which shows progressDialog and queues a request in requestManager.
 * updateStates and updateStatusById then mark which item is in use and dismiss the dialog. Here
 * getRoomId holds the time left, getSex the in-use state (1 in use, 2 not), getCoins the badge
 * style and getUserId an end date.
 */
package com.galmeto.meshow.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.http.TaskBuffer;
import com.galmeto.meshow.http.download.DownloadManager;
import com.galmeto.meshow.http.download.DownloadTask;
import com.galmeto.meshow.struct.RoomStats;
import com.galmeto.meshow.util.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends BaseAdapter {
    private static final String TAG = GoodsAdapter.class.getSimpleName();
    private int count;

    /**
     * Holds the requests queued by GoodsClickListener; cancelRequests flushes them.
     */
    TaskBuffer requestManager = new TaskBuffer();

    private List<RoomStats> items;
    /**
     * Guards items and count across appendData, clear, getCount and getView.
     */
    private Object lock = new Object();
    Context context;
    ProgressDialog progressDialog;
    /**
     * Id of the user whose goods are shown; clicks act only when it matches the current
     * UserManager user id.
     */
    int ownerId;

    private View.OnClickListener itemClickListener = new GoodsClickListener(this);

    public GoodsAdapter(Context c, int userId) {
        context = c;
        items = new ArrayList<RoomStats>();
        ownerId = userId;
        progressDialog = new ProgressDialog(context);
    }

    public final void cancelRequests() {
        requestManager.flush();
    }

    /**
     * With status 0, marks the item whose getFans equals userId as in use (sex 1) and every other
     * item with getFans above 0 as not in use (sex 2). Items with getFans 0 are left untouched.
     * Any status dismisses the progress dialog.
     */
    public final void updateStates(int userId, int status) {
        if (status == 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getFans() > 0) {
                    if (userId == items.get(i).getFans()) {
                        items.get(i).setSex(1);
                    } else {
                        items.get(i).setSex(2);
                    }
                }
            }
            notifyDataSetChanged();
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void appendData(List<RoomStats> data) {
        Logger.verbose(TAG, "appendData " + data);
        if (data == null || data.size() == 0) {
            return;
        }
        synchronized (lock) {
            // Copies the input before iterating and skips items already present by equals, so
            // repeated pages add no duplicates.
            List<RoomStats> appendData = new ArrayList<RoomStats>(data);
            for (RoomStats item : appendData) {
                if (!items.contains(item)) {
                    items.add(item);
                }
            }
            count = items.size();

            notifyDataSetChanged();
        }
    }

    public final void clear() {
        synchronized (lock) {
            if (items != null) {
                items.clear();
            }
            count = 0;
            notifyDataSetChanged();
        }
    }

    /**
     * Works like updateStates but matches getRank, for items changed through the rank request.
     */
    public final void updateStatusById(int userId, int status) {
        if (status == 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getRank() > 0) {
                    if (userId == items.get(i).getRank()) {
                        items.get(i).setSex(1);
                    } else {
                        items.get(i).setSex(2);
                    }
                }
            }
            notifyDataSetChanged();
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public int getCount() {
        synchronized (lock) {
            return count;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        synchronized (lock) {
        final int itemType = getItemViewType(position);
        Logger.info(TAG, "getView" + position + " ==>itemType=" + itemType);
        GoodsViewHolder holder = null;
        // Also re-inflates when a recycled view lacks the icon id, so a view from another layout
        // is never cast to GoodsViewHolder.
        if (convertView == null || convertView.findViewById(R.id.icon) == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.goods_icon, null);
            holder = new GoodsViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.icon.setOnClickListener(itemClickListener);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
            holder.timeText = (TextView) convertView.findViewById(R.id.left_time_text);
            holder.countText = (TextView) convertView.findViewById(R.id.count_text);
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }
        final RoomStats item = items.get(position);
        if (item != null) {
            // The icon carries its item as a tag so GoodsClickListener can read it on a tap.
            holder.icon.setTag(item);
            if (!TextUtils.isEmpty(item.getAvatarUrl())) {
                holder.countText.setVisibility(View.INVISIBLE);
                
                // cached icon file is keyed by the hash of its url
                String path = AppConstants.pictureCacheDir + item.getAvatarUrl().hashCode();
                Logger.info(TAG, "prop path = " + path);
                // When the file is missing, only a download is queued; this pass sets no image.
                if (new File(path).exists()) {
                    holder.icon.setImageURI(Uri.parse(path));
                } else {
                    DownloadTask task = new DownloadTask(item.getAvatarUrl(), path);
                    DownloadManager.getInstance().enqueue(task);
                }
            } else {
                holder.icon.setImageDrawable(null);
                // Without an image URL the icon is cleared. A positive getFans is shown as a badge
                // whose background follows getCoins: 1 and 2 pick a drawable, and any other value
                // passes 0, which removes the background.
                if (item.getFans() > 0) {
                    holder.countText.setVisibility(View.VISIBLE);
                    int backgroundResId = 0;
                    if (item.getCoins() == 1) {
                        backgroundResId = R.drawable.count_background;
                    } else if (item.getCoins() == 2) {
                        backgroundResId = R.drawable.count_background2;
                    }
                    holder.countText.setBackgroundResource(backgroundResId);
                    holder.countText.setText(String.valueOf(item.getFans()));
                } else {
                    holder.countText.setVisibility(View.INVISIBLE);
                }
            }
            
            Logger.info(TAG, position + ",left time==" + item.getRoomId());
            // An expired item takes precedence over an in-use one. An in-use item (sex 1) shows a
            // different badge depending on getFans, and anything else hides the badge.
            if (item.getRoomId() == 0) { //the goods is expired
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.seven_days);
            } else if (item.getSex() == 1) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                if (item.getFans() > 0) {
                    holder.statusIcon.setImageResource(R.drawable.free_use_guard);
                } else {
                    holder.statusIcon.setImageResource(R.drawable.free_use_image);
                }
            } else {
                holder.statusIcon.setVisibility(View.INVISIBLE);
            }

            String expireString = null;

            // A positive getStatus shows an end date instead of days left, formatted from
            // getUserId as milliseconds with the kk_date_format_prop pattern.
            if (item.getStatus() > 0) {
                SimpleDateFormat format = new SimpleDateFormat(context.getString(R.string.kk_date_format_prop));
                expireString = format.format(Long.valueOf(item.getUserId()));
            } else {
                long expiredTime = item.getRoomId();
                if (expiredTime == -1) {
                    expireString = context.getString(R.string.kk_long_days);
                } else if (expiredTime == 0) {
                    expireString = context.getString(R.string.kk_expired);
                } else {
                    // Rounds up to whole days: 90,000,000 ms gives 1.04, shown as 2 days. A
                    // negative value other than -1 gives a result of zero or less, shown as 1 day.
                    int left = (int) (Math.ceil(expiredTime / (24 * 60 * 60 * 1000.0)));
                    Logger.info(TAG, "day=" + left);

                    if (left > 0) {
                        expireString = context.getString(R.string.kk_prop_days, left);
                    } else {
                        expireString = context.getString(R.string.kk_prop_days, 1);
                    }
                }
            }
            
            // The second line shows the level when it is positive; otherwise a line break still
            // follows the expiry text.
            if (item.getLevel() > 0) {
                holder.timeText.setText(Html.fromHtml(expireString + "<br />" + context.getString(R.string.kk_prop_level, item.getLevel())));
            } else {
                holder.timeText.setText(Html.fromHtml(expireString + "<br /> "));
            }
        }
        return convertView;
        }
    }
}
