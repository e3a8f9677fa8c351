/*
 * Loads the gift catalog into the GiftManager singleton rather than keeping it in this object. URL
 * prefix and suffix pairs for icons, small icons, GIFs and zip resources come from the nested
 * giftListResourceURL JSON string. Each giftList entry then becomes a Gift filed under its catalog
 * id and name. While the list is rebuilt, GiftManager's loading flag is set and release() is
 * called first. isGiftListLoaded() reports whether a giftList key was reached.
 */
package com.galmeto.meshow.parser;

import com.galmeto.meshow.room.gift.Gift;
import com.galmeto.meshow.room.gift.GiftCategory;
import com.galmeto.meshow.room.gift.GiftManager;
import com.galmeto.meshow.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物列表
 */
public class GiftListParser extends BaseParser {
	private static final String TAG = GiftListParser.class.getSimpleName();
	private int version = -1;
	
	private boolean giftListLoaded = false;
	
	public GiftListParser(JSONObject jsonObject) {
		super(jsonObject);
	}

	public final void parse() {
		try {
			// Everything, including giftList, sits inside this check, so a payload without
			// giftListResourceURL changes nothing in GiftManager.
			if(json.has("giftListResourceURL")) {
				String giftListRsource = json.getString("giftListResourceURL");
				JSONObject sourceObj = new JSONObject(giftListRsource);
				if(sourceObj.has("androidIcon_preURL")) {
					GiftManager.getInstance().setPicPrefix(sourceObj.getString("androidIcon_preURL"));
				}
				if(sourceObj.has("androidIcon_sufURL")) {
					GiftManager.getInstance().setPicSuffix(sourceObj.getString("androidIcon_sufURL"));
				}
				if(sourceObj.has("androidSmallIcon_preURL")) {
					GiftManager.getInstance().setThumbPrefix(sourceObj.getString("androidSmallIcon_preURL"));
				}
				if(sourceObj.has("androidSmallIcon_sufURL")) {
					GiftManager.getInstance().setThumbSuffix(sourceObj.getString("androidSmallIcon_sufURL"));
				}
				if(sourceObj.has("androidGif_preURL")) {
					GiftManager.getInstance().setGiftPrefix(sourceObj.getString("androidGif_preURL"));
				}
				if(sourceObj.has("androidGif_sufURL")) {
					GiftManager.getInstance().setGiftSuffix(sourceObj.getString("androidGif_sufURL"));
				}
				if(sourceObj.has("androidZip_preURL")) {
					GiftManager.getInstance().setDefaultPrefix(sourceObj.getString("androidZip_preURL"));
				}
				if(sourceObj.has("androidZip_sufURL")) {
					GiftManager.getInstance().setDefaultSuffix(sourceObj.getString("androidZip_sufURL"));
				}
				
				if(json.has("giftList")) {
					// giftListLoaded becomes true before the list is parsed, so it stays true even
					// if parsing fails. A JSONException from "giftVersion" or "giftList" skips the
					// setLoading(false) below.
					giftListLoaded = true;
					GiftManager.getInstance().setLoading(true);
					// The order matters: the loading flag is raised and release() is called before
					// any gift is added, and the flag is lowered only after parseGiftList returns.
					GiftManager.getInstance().release();
					if (json.has("giftVersion")){
						// When giftVersion is absent, setCurrentCategory is not called at all.
						GiftManager.getInstance().setCurrentCategory(json.getInt("giftVersion"));
					}
					parseGiftList(json.getString("giftList"));
					GiftManager.getInstance().setLoading(false);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A failure in any entry ends the loop through the catch, and gifts already added stay in
	 * GiftManager. The category dump below still runs afterward.
	 */
	private static void parseGiftList(String giftlist){
		Logger.info(TAG, "parseGift->"+giftlist);
		try {
			
			JSONArray array = new JSONArray(giftlist);
			int len = array.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonObj = (JSONObject) array.get(i);
				Logger.verbose(TAG, "gift json:" +jsonObj.toString());
				Gift gift = new Gift();
				if (jsonObj.has("giftId")) {
					gift.setId(jsonObj.getInt("giftId"));
				}
				if (jsonObj.has("sendPrice")) {
					// sendPrice is read as an int and widened to long for setPrice.
					gift.setPrice((long) jsonObj.getInt("sendPrice"));
				}
				if (jsonObj.has("giftName")) {
					gift.setName(jsonObj.getString("giftName"));
				}
				if (jsonObj.has("unit")) {
					// The unit value is stored as the gift's image through setImage.
					gift.setImage(jsonObj.getString("unit"));
				}
				
				String categoryName = null;
				if (jsonObj.has("catalogName")) {
					categoryName = jsonObj.getString("catalogName");
				}
				
				// Entries without catalogId fall into category 0, with a null name when
				// catalogName is also absent.
				int categoryId = 0;
				if (jsonObj.has("catalogId")) {
					categoryId = jsonObj.getInt("catalogId");
				}
				
				if (jsonObj.has("belong")){
					gift.setCount(jsonObj.getInt("belong"));
				}
				
				GiftManager.getInstance().addGiftToCategory(categoryId, categoryName, gift);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Logs each category in GiftManager with its gifts, whether loading finished or stopped
		// early.
		for (GiftCategory cate : GiftManager.getInstance().getCategories()) {
			
			Logger.info(TAG,  "=====================GiftCategory[" +
										cate.getName() + ":" + cate.getId() + "]========================");
			
			for (Gift g : cate.getGifts()){
				Logger.info(TAG, "get gift=>" + g);
			}
		}
	}

	/**
	 * @return the giftListLoaded
	 */
	public final boolean isGiftListLoaded() {
		return giftListLoaded;
	}
	
	
}
