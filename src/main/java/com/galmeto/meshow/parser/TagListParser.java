/*
 * Reads an array of feature tags from the JSON string under key a into PageInfo items. Each entry
 * gives a title under a and a link under b. Entries whose title is missing or empty are skipped.
 * items is created once in the constructor and appended to, so repeated parse() calls accumulate
 * entries.
 */
package com.galmeto.meshow.parser;

import android.text.TextUtils;

import com.galmeto.meshow.struct.PageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能标签
 */
public final class TagListParser extends BaseParser {

    public int status;

    // 功能标签列表

    private ArrayList<PageInfo> items;

    // 功能标签

    private final String nameKey = "a";

    // 功能标签对应链接

    private final String valueKey = "b";

    public TagListParser(JSONObject json) {
        super(json);
        items = new ArrayList<PageInfo>();
    }

    public final ArrayList<PageInfo> getItems() {
        return items;
    }

    public final void parse() {
        status = -1;
        try {
            // The outer key and the per-entry title key are both "a". nameKey is used only inside
            // the entries.
            if (json.has("a")) {
                String arrayStr = json.getString("a");
                if (!TextUtils.isEmpty(arrayStr)) {
                    JSONArray array = new JSONArray(arrayStr);
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject feature = (JSONObject) array.get(i);
                            PageInfo feature2 = new PageInfo();
                            if (feature.has(nameKey)) {
                                feature2.setTitle(feature.getString(nameKey));
                            }
                            if (feature.has(valueKey)) {
                                feature2.setUrl(feature.getString(valueKey));
                            }
                            // A link without a title is dropped, but a title without a link is
                            // kept with no url set.
                            if (!TextUtils.isEmpty(feature2.getTitle()))
                                items.add(feature2);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop, and items added before it are kept.
            e.printStackTrace();
            status = -1;
        }
    }

}
