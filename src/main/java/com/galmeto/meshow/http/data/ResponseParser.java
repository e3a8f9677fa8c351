/*
 * Turns the raw room-entry HTTP body into RoomSocketInfo fields plus one int result, with fixed
 * codes for failures that happen before a statusCode is known.
 */
package com.galmeto.meshow.http.data;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

// Reads the room-entry reply {"statusCode","message","roomId","roomState","socketUrl"} into a RoomSocketInfo.
public final class ResponseParser {

    /**
     * Returns 0 when the reply was read and its statusCode is 0, the statusCode when it is not,
     * 92 when the stream fails and 2 when the reply is not the expected JSON.
     */
    public static int parse(InputStream in, RoomSocketInfo info) {
        String text;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads to the end of the stream into memory. The stream is not closed here, so the
            // caller owns it.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            text = out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return 92;
        }
        try {
            JSONObject json = new JSONObject(text);
            // A missing statusCode throws here and yields 2, with statusCode left at -1. The other
            // keys are optional: missing ints become 0 and missing strings null.
            info.statusCode = json.getInt("statusCode");
            info.message = json.optString("message", null);
            info.roomId = json.optInt("roomId");
            info.roomState = json.optInt("roomState");
            info.socketUrl = json.optString("socketUrl", null);
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
        return info.statusCode;
    }
}
