/*
 * The caller's time is the fallback. After a reply without "lastTime", or with no read at all,
 * getLastTime returns it unchanged; for example, new DynamicNewsParser(1000) stays at 1000.
 */
package com.galmeto.meshow.http.parser;

import org.json.JSONObject;

/**
 * New dynamics since a time: "newsCount" and "lastTime" (the given time when absent).
 */
public class DynamicNewsParser extends ReplyParser {

    private int newsCount;
    private long lastTime;

    public DynamicNewsParser(long lastTime) {
        this.lastTime = lastTime;
    }

    void read(JSONObject json) {
        newsCount = json.optInt("newsCount");
        lastTime = json.optLong("lastTime", lastTime);
    }

    public final int getNewsCount() {
        return newsCount;
    }

    public final long getLastTime() {
        return lastTime;
    }
}
