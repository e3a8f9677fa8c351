/*
 * Adapter that lists PageInfo songs as rows, each with a singer line, an action button and a
 * "more" marker. setSongs copies the given list, caches its size for getCount, logs the count and
 * refreshes the list view. getView reuses rows through SongViewHolder. Pressing a row's action
 * button passes its title through SongClickListener to the SongSelectListener set on this adapter.
 * After clear the context is null, so no new rows may be inflated.
 */
package com.galmeto.meshow.room;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.struct.PageInfo;
import com.galmeto.meshow.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class SongListAdapter extends BaseAdapter
{
    private Context context;
    /**
     * The cached size that getCount reports; setSongs and clear keep it in step with songs.
     */
    private int songCount;
    private List<PageInfo> songs;
    /**
     * Package-visible so SongClickListener can read it; it is null until setSongSelectListener is
     * called.
     */
    SongSelectListener listener;
    private static final String TAG = SongListAdapter.class
            .getSimpleName();

    public SongListAdapter(Context paramContext)
    {
        this.songs = new ArrayList();
        this.context = paramContext;
    }

    public final void clear() {
        this.context = null;
        this.songCount = 0;
        if (this.songs != null)
            this.songs.clear();
    }

    public final void setSongSelectListener(SongSelectListener paramSongSelectListener)
    {
        this.listener = paramSongSelectListener;
    }

    public final void setSongs(List<PageInfo> paramList)
    {
        // Null input is rejected before anything is cleared, so the current rows survive a bad
        // call.
        if (paramList == null)
            throw new NullPointerException("can not add null songList");
        if (this.songs != null) {
            this.songs.clear();
        }
        // The entries are copied into the adapter's list, so the caller's list can change
        // afterwards without affecting the rows.
        this.songs.addAll(paramList);
        this.songCount = this.songs.size();
        Logger.info(TAG, "setSongList count==" + this.songCount);
        notifyDataSetChanged();
    }

    public int getCount()
    {
        return this.songCount;
    }

    public Object getItem(int position)
    {
        return Integer.valueOf(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View itemView, ViewGroup parent)
    {
        SongViewHolder vh = null;

        // A new row is inflated only when no recycled view is offered; in that case the holder is
        // built once and kept in the row's tag.
        if (null == itemView) {
            itemView = LayoutInflater.from(this.context).inflate(
                    2130903044, null);

            vh = new SongViewHolder(this);
            vh.actionButton = ((Button) itemView.findViewById(2131296273));
            vh.moreView = ((TextView) itemView.findViewById(R.id.more));
            vh.singerView = ((TextView) itemView.findViewById(2131296272));

            itemView.setTag(vh);
        } else {
            vh = (SongViewHolder) itemView.getTag();
        }

        PageInfo pageBean = this.songs.get(position);

        if (pageBean != null)
        {
            // The PageInfo url fills the singer view. An empty value or the literal "null" hides
            // it, and the visible case resets visibility for rows recycled from a hidden one.
            if ((TextUtils.isEmpty(pageBean.getUrl())) || (pageBean.getUrl().equals("null")))
            {
                vh.singerView.setVisibility(View.GONE);
            } else {
                vh.singerView.setText(pageBean.getUrl());

                vh.singerView.setVisibility(View.VISIBLE);
            }

            // A valid title is stored as the button's tag for SongClickListener to read. Otherwise
            // the tag and listener are both cleared, so a recycled row does not report another
            // song's title.
            if ((!TextUtils.isEmpty(pageBean.getTitle())) && (!pageBean.getTitle().equals("null")))
            {
                vh.actionButton.setTag(pageBean.getTitle());
                vh.actionButton
                        .setOnClickListener(new SongClickListener(this));
            } else {
                vh.actionButton.setTag(null);
                vh.actionButton.setOnClickListener(null);
            }

        }

        // The "more" marker shows only on the final row and only when more than six songs are
        // loaded: with 10 songs it shows at position 9, and with 5 songs on no row.
        if ((position == this.songCount - 1) && (this.songs.size() > 6))
            vh.moreView.setVisibility(View.VISIBLE);
        else {
            vh.moreView.setVisibility(View.GONE);
        }

        return itemView;
    }

}
