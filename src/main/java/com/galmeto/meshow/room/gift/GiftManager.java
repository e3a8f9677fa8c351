/*
 * Process-wide registry of gift categories and of the URL parts used to build gift image
 * addresses. Categories are added whole or a gift at a time. The category with id 256 is the
 * special one whose gifts are replaced, updated or cleared. Lookups by gift id walk the categories
 * in list order, and getGiftUrl uses that lookup to pick between the gift and the default URL
 * parts. Access to the category list goes through one lock, while the URL parts, loading flag and
 * current category are plain fields.
 */
package com.galmeto.meshow.room.gift;

import java.util.ArrayList;
import java.util.Collection;

import com.galmeto.meshow.util.Logger;

public class GiftManager {

    private static final String TAG = GiftManager.class.getSimpleName();
    
    /**
     * Created on the first getInstance call and kept in this static field afterwards.
     */
    private static GiftManager instance;
    
    private Object lock = new Object();
    
    /**
     * -1 means no category is selected; release restores it.
     */
    private int currentCategory = -1;
    private boolean loading = false;
    private ArrayList<GiftCategory> categories = new ArrayList<>();

    private String defaultPrefix;
    private String defaultSuffix;
    private String picPrefix;
    private String picSuffix;
    private String giftPrefix;
    private String giftSuffix;
    private String thumbPrefix;
    private String thumbSuffix;

    private GiftManager() {
    }

    public static GiftManager getInstance() {
        if (instance == null) {
            instance = new GiftManager();
        }
        return instance;
    }

    public final void setCurrentCategory(int currentCategory) {
        this.currentCategory = currentCategory;
    }

    /**
     * Only the last category with id 256 in the list is updated; without one the call does
     * nothing.
     */
    public final void updateSpecialGift(int giftId, long time, String image) {
        synchronized (lock) {
            for (int i = categories.size() - 1; i >= 0; --i) {
                GiftCategory cat = categories.get(i);
                if (cat.getId() == 256) {
                    cat.updateGift(giftId, time, image);
                    break;
                }
            }
        }
    }

    public final void addGiftToCategory(int id, String categoryName, Gift gift) {
        synchronized (lock) {

            // Probe holding only the id, matched through GiftCategory.equals, which compares ids.
            GiftCategory giftCat = new GiftCategory();
            giftCat.setId(id);

            if (!categories.contains(giftCat)) {// 新添加
                giftCat.setName(categoryName);
                giftCat.addGift(gift);
                categories.add(giftCat);
            } else {// 更新
                // For an existing id the gift is appended and the given name is ignored.
                for (GiftCategory cat : categories) {
                    if (cat.getId() == id) {
                        cat.addGift(gift);
                    }
                }
            }
        }
    }

    public final void addCategory(GiftCategory category) {
        synchronized (lock) {
            categories.add(category);
        }
    }

    public final void setPicPrefix(String picPrefix) {
        this.picPrefix = picPrefix;
    }

    /**
     * Replaces the special category's gifts with the contents of the given list; nothing happens
     * if no such category exists.
     */
    public final void setSpecialGifts(ArrayList<Gift> gifts) {
        synchronized (lock) {
            for (int i = categories.size() - 1; i >= 0; --i) {
                GiftCategory cat = categories.get(i);
                if (cat.getId() == 256) {
                    cat.setGifts(gifts);
                    break;
                }
            }
        }
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final int getCurrentCategory() {
        return currentCategory;
    }

    public final void setPicSuffix(String picSuffix) {
        this.picSuffix = picSuffix;
    }

    /**
     * Looks up by position in the list, not by category id; e.g. with three categories, index 3 or
     * -1 gives null.
     */
    public final GiftCategory getGiftCategory(int category) {
        synchronized (lock) {
            Logger.info(TAG, "getGiftCategory-" + category);
            GiftCategory ret = null;
            if (category >= 0) {
                if (category < categories.size()) {
                    ret = categories.get(category);
                }
            }
            return ret;
        }
    }

    public final void setThumbPrefix(String thumbPrefix) {
        this.thumbPrefix = thumbPrefix;
    }

    public final int getCategoryIdByGiftId(int giftId) {
        synchronized (lock) {
            Logger.info(TAG, "getCategoryByGiftId " + giftId);
            // Probe gift with only the id set; Gift.equals compares ids, so contains finds the
            // real entry, and the first category holding it wins, else -1.
            Gift gift = new Gift();
            gift.setId(giftId);
            for (GiftCategory cat : categories) {
                if (cat.getGifts().contains(gift)) {
                    return cat.getId();
                }
            }
            return -1;
        }
    }

    public final void clearSpecialCategory() {
        synchronized (lock) {
            for (int i = categories.size() - 1; i >= 0; --i) {
                GiftCategory cat = categories.get(i);
                if (cat.getId() == 256) {
                    cat.clearGifts();
                    break;
                }
            }
        }
    }

    public final GiftCategory getSpecialCategory() {
        synchronized (lock) {
            GiftCategory giftCat = null;
            for (int i = categories.size() - 1; i >= 0; --i) {
                GiftCategory cat = categories.get(i);
                if (cat.getId() == 256) {
                    giftCat = cat;
                    break;
                }
            }
            return giftCat;
        }
    }

    public final String getThumbUrl(int giftId) {
        return thumbPrefix + giftId + thumbSuffix;
    }

    public final void setThumbSuffix(String thumbSuffix) {
        this.thumbSuffix = thumbSuffix;
    }

    public final String getPicUrl(int giftId) {
        return picPrefix + giftId + picSuffix;
    }

    public final Collection<GiftCategory> getCategories() {
        synchronized (lock) {
            // Returns the live list, so callers iterate it outside the lock.
            return categories;
        }
    }

    public final void setGiftPrefix(String giftPrefix) {
        this.giftPrefix = giftPrefix;
    }

    public final String getGiftUrl(int giftId) {
        final int categoryId = getCategoryIdByGiftId(giftId);
        // Gifts in category 10 use the gift prefix and suffix, everything else the default pair;
        // e.g. prefix "a/", id 12, suffix ".png" gives "a/12.png".
        if (categoryId == 10) {
            return giftPrefix + giftId + giftSuffix;
        } else {
            return defaultPrefix + giftId + defaultSuffix;
        }
    }

    /**
     * The shape animation of a gift, by its key, with the gift prefix and suffix.
     */
    public final String getShapePath(String giftKey) {
        return giftPrefix + giftKey + giftSuffix;
    }

    public final void setGiftSuffix(String giftSuffix) {
        this.giftSuffix = giftSuffix;
    }

    public final boolean isLoading() {
        return loading;
    }

    /**
     * Resets the current category and empties the list. The loading flag and URL parts are kept.
     */
    public final void release() {
        Logger.verbose(TAG, ">>>>>>>release");
        // Each category is released before the list is cleared, so a category reference held
        // elsewhere is left with a null gift list.
        synchronized (lock) {
            currentCategory = -1;
            for (GiftCategory cat : categories) {
                if (null != cat) {
                    cat.release();
                }
            }
            categories.clear();
        }
    }

    public final void setDefaultPrefix(String defaultPrefix) {
        this.defaultPrefix = defaultPrefix;
    }

    public final void setDefaultSuffix(String defaultSuffix) {
        this.defaultSuffix = defaultSuffix;
    }
}
