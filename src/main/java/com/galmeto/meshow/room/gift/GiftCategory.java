/*
 * Named group of gifts keyed by id, whose lookups treat TimedItem entries as gifts with a
 * remaining time.
 */
package com.galmeto.meshow.room.gift;

import java.util.ArrayList;

public final class GiftCategory implements Comparable {
    private int id;// 礼物类别id
    private String name;// 礼物类别名称
    private ArrayList<Gift> gifts = new ArrayList<Gift>();

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    /**
     * Scans from the end and stops at the first gift with this id. Only a TimedItem is touched: it
     * is removed when time is zero or less, otherwise it gets the new time and, if non-null, the
     * new image.
     */
    public final void updateGift(int giftId, long time, String image) {
        for (int i = gifts.size() - 1; i >= 0; --i) {
            Gift gift = gifts.get(i);
            if (gift.getId() == giftId) {
                if (gift instanceof TimedItem) {
                    if (time <= 0) {
                        gifts.remove(i);
                    } else {
                        ((TimedItem) gift).setTime(time);
                        if (image != null) {
                            gift.setImage(image);
                        }
                    }
                }
                break;
            }
        }
    }

    public final void addGift(Gift gift) {
        gifts.add(gift);
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setGifts(ArrayList<Gift> gifts) {
        this.gifts.clear();
        this.gifts.addAll(gifts);
    }

    public final String getName() {
        return name;
    }

    /**
     * Answers for the first TimedItem with this id; plain gifts with that id are passed over, and
     * no match gives false.
     */
    public final boolean isGiftActive(int giftId) {
        for (int i = 0; i < gifts.size(); ++i) {
            Gift gift = gifts.get(i);
            if (gift instanceof TimedItem) {
                if (((TimedItem) gift).getId() == giftId) {
                    long time = ((TimedItem) gift).getTime();
                    return time > 0;
                }
            }
        }
        return false;
    }

    public final ArrayList<Gift> getGifts() {
        return gifts;
    }

    @Override
    public final int compareTo(Object comparator) {
        // Orders by ascending id but never returns 0; equal ids give 1.
        return ((GiftCategory) comparator).id > this.id ? -1 : 1;
    }

    public final void clearGifts() {
        gifts.clear();
    }

    /**
     * Leaves the gift list null, so the category must not be used afterwards.
     */
    public final void release() {
        name = null;
        if (gifts != null) {
            gifts.clear();
        }
        gifts = null;
    }

    @Override
    public final boolean equals(Object o) {
        // Equality by id alone lets GiftManager find a category with a probe holding only the id.
        return o instanceof GiftCategory && ((GiftCategory) o).id == this.id;
    }

}
