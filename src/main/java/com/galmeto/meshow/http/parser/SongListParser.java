package com.galmeto.meshow.http.parser;

import com.galmeto.meshow.struct.PageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// The room's song list (MsgTag 10010216): title = song id, subtitle = name, url = singer, as the song adapters show them.
public final class SongListParser {
    private ArrayList<PageInfo> songs = new ArrayList<PageInfo>();

    public SongListParser(JSONObject json) {
        JSONArray list = json.optJSONArray("songList");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            PageInfo song = new PageInfo();
            song.setTitle(item.optString("songId", null));
            song.setSubtitle(item.optString("songName", null));
            song.setUrl(item.optString("singer", null));
            songs.add(song);
        }
    }

    public final ArrayList<PageInfo> getSongs() {
        return songs;
    }
}
