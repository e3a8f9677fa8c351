/*
 * List adapter that shows PageInfo rows for the ChoiceSong screen, each with a name, a singer
 * line, a "more" marker and an action button. setSongs replaces the backing list and its cached
 * count, then notifies the list view. getView reuses rows through ChoiceSongViewHolder and binds
 * the current PageInfo to them. A tap on the action button goes through ChoiceSongClickListener to
 * the listener set by setSongSelectListener, carrying the row's title. clear sets the context to
 * null and empties the data, so getView must not inflate new rows after it.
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

import java.util.ArrayList;
import java.util.List;

public class ChoiceSongAdapter extends BaseAdapter
{
    private Context context;
    /**
     * getCount returns this cached value rather than songs.size(), so every change to songs has to
     * update it, as setSongs and clear do.
     */
    private int songCount;
    private ArrayList<PageInfo> songs;
    /**
     * Package-visible so ChoiceSongClickListener can reach it; it stays null until
     * setSongSelectListener is called.
     */
    ChoiceSongSelectListener listener;
    private static final String TAG = ChoiceSongAdapter.class
            .getSimpleName();

    public ChoiceSongAdapter(ChoiceSong paramChoiceSong)
    {

        // The ChoiceSong screen itself is the context, used only to inflate rows.
        this.context = paramChoiceSong;

        this.songs = new ArrayList();
    }

    public final void refresh()
    {
        notifyDataSetChanged();
    }

    public final void setSongSelectListener(ChoiceSongSelectListener songSelectListener)
    {
        this.listener = songSelectListener;
    }

    public final void setSongs(List<PageInfo> songs)
    {
        // A null list is rejected before the current songs are cleared, so a failed call leaves
        // the shown data intact.
        if (songs == null)
            throw new NullPointerException("can not add null songList");

        if (this.songs != null)
            this.songs.clear();
        // The songs are copied into the adapter's own list, so later changes to the caller's list
        // do not appear until setSongs is called again.
        this.songs.addAll(songs);
        this.songCount = this.songs.size();

        notifyDataSetChanged();
    }

    public final void clear() {
        this.context = null;
        this.songCount = 0;
        if (this.songs != null)
            this.songs.clear();
    }

    public int getCount()
    {
        return this.songCount;
    }

    public Object getItem(int position)
    {
        // Returns the position boxed as an Integer, for example 3 for the fourth row, rather than
        // the PageInfo at that position.
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View itemView, ViewGroup parent)
    {
        ChoiceSongViewHolder vh = null;

        // Rows are inflated and their child views looked up only when the list view offers no
        // recycled row; otherwise the holder stored in the row's tag is reused.
        if (null == itemView) {
            itemView = LayoutInflater.from(this.context).inflate(
                    2130903052, null);

            vh = new ChoiceSongViewHolder(this);
            vh.actionButton = ((Button) itemView.findViewById(2131296328));
            vh.moreView = ((TextView) itemView.findViewById(R.id.more));
            vh.nameView = ((TextView) itemView.findViewById(2131296329));
            vh.singerView = ((TextView) itemView.findViewById(R.id.singer));

            itemView.setTag(vh);
        } else {
            vh = (ChoiceSongViewHolder) itemView.getTag();
        }

        PageInfo pageBean = this.songs.get(position);

        if (pageBean != null)
        {
            // The subtitle fills the name view; an empty value or the literal text "null" hides
            // it. Both branches set visibility because a recycled row keeps whatever state its
            // previous song left.
            if ((TextUtils.isEmpty(pageBean.getSubtitle())) || (pageBean.getSubtitle().equals("null")))
            {
                vh.nameView.setVisibility(View.GONE);
            } else {
                vh.nameView.setText(pageBean.getSubtitle());

                vh.nameView.setVisibility(View.VISIBLE);
            }

            // The PageInfo url is shown in the singer view, hidden under the same empty-or-"null"
            // rule.
            if ((TextUtils.isEmpty(pageBean.getUrl())) || (pageBean.getUrl().equals("null")))
            {
                vh.singerView.setVisibility(View.GONE);
            } else {
                vh.singerView.setText(pageBean.getUrl());

                vh.singerView.setVisibility(View.VISIBLE);
            }

            // The title becomes the button's tag and is read back by ChoiceSongClickListener.
            // Without a title, the tag and listener are cleared so that a recycled row cannot
            // report the previous song.
            if ((!TextUtils.isEmpty(pageBean.getTitle())) && (!pageBean.getTitle().equals("null")))
            {
                vh.actionButton.setTag(pageBean.getTitle());
                vh.actionButton
                        .setOnClickListener(new ChoiceSongClickListener(this));
            } else {
                vh.actionButton.setTag(null);
                vh.actionButton.setOnClickListener(null);
            }

        }

        // The "more" marker shows only on the last row and only when more than six songs are
        // loaded. With 7 songs it appears at position 6; with 6 songs it never appears.
        if ((position == this.songCount - 1) && (this.songs.size() > 6))
            vh.moreView.setVisibility(View.VISIBLE);
        else {
            vh.moreView.setVisibility(View.GONE);
        }

        return itemView;
  }
}
