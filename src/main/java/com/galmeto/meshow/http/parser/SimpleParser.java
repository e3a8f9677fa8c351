package com.galmeto.meshow.http.parser;

import org.json.JSONObject;

/**
 * A reply that carries only its result code.
 */
public class SimpleParser extends ReplyParser {

    void read(JSONObject json) {
    }
}
