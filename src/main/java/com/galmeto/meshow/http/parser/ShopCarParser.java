package com.galmeto.meshow.http.parser;

import org.json.JSONObject;

/**
 * Cars on sale: the same reply as CarListParser.
 */
public class ShopCarParser extends CarListParser {
}
