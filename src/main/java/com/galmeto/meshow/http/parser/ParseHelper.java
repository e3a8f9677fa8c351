/*
 * Every ReplyParser goes through parse. It reads the body, checks TagCode, and only then calls the
 * parser's read, so parsers never see a failed reply.
 */
package com.galmeto.meshow.http.parser;

import com.galmeto.meshow.util.Logger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads one HTTP reply of the API and hands it to its parser.
 */
public final class ParseHelper {

    /**
     * Returns the reply's result code (its TagCode, 0 for success), or -1 when the reply is not
     * the API's JSON.
     */
    public static int parse(InputStream in, ReplyParser parser) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            // TagCode is fetched with getString and then parsed, so a numeric JSON value works as
            // well as a quoted one. A missing or non-numeric code throws into the -1 path.
            int rc = Integer.parseInt(json.getString("TagCode"));
            if (rc == 0) {
                parser.read(json);
            }
            return rc;
        } catch (Exception e) {
            // Stream, JSON and parser errors all collapse into -1. The stream is left open for the
            // caller.
            Logger.error("ParseHelper", "bad reply: " + e);
            return -1;
        }
    }
}
