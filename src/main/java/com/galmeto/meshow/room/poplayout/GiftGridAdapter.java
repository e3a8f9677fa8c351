/*
 * Fills one page of the gift pager. Each page shows up to eight gifts from the scroller's list,
 * with an icon, a name, and either a usage time or a formatted price. Each row stores its Gift as
 * a view tag, and GiftItemClickListener reads it back from there. The gift that matches the shared
 * static GiftScroller.selectedGift is drawn highlighted, and its image view is recorded on the
 * scroller so a later click can clear the highlight. destroy stops this page's image loads and
 * clears its cache.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.room.RoomUtil;
import com.galmeto.meshow.room.gift.Gift;
import com.galmeto.meshow.room.gift.GiftManager;
import com.galmeto.meshow.room.gift.TimedItem;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.image.ImageCacheFactory;
import com.galmeto.meshow.util.image.ImageCacheFactory2;
import com.galmeto.meshow.util.image.ImageLoaderBuilder;
import com.galmeto.meshow.util.image.ImageRequest;

import java.util.List;
import java.util.Locale;

/**
 * getItem and getItemId return placeholders, so callers read the row's gift from the view tag
 * R.id.gift instead.
 */
final class GiftGridAdapter extends BaseAdapter {
    final GiftScroller owner;
    private List<Gift> gifts;
    /**
     * This is fixed at construction from the page slice, so later changes to the scroller's list
     * do not change the row count.
     */
    private int count;
    private final String tag = "GiftAdapter";
    private ImageLoaderBuilder imageLoader;

    GiftGridAdapter(GiftScroller gs, int page) {
        owner = gs;

        count = 0;
        // Each page holds eight gifts. For example, page 2 of 20 gifts gives begin 16 and end
        // min(20, 24) = 20, so the page has 4 items.
        int begin = page * 8;
        int end = Math.min(owner.gifts.size(), (page + 1) * 8);
        Logger.info(tag, "subList = " + begin + "->" + end);
        // subList is a view into the scroller's list, not a copy.
        gifts = owner.gifts.subList(begin, end);
        count = gifts.size();

        Logger.info(tag, "mCount = " + count);

        // The image loader targets a 40 density-scaled pixel size and gets its own memory cache,
        // which destroy clears.
        imageLoader = new ImageLoaderBuilder(owner.context, (int) (40 * AppConstants.density));
        ImageRequest req = new ImageRequest("gift");
        req.memCacheSize = ImageCacheFactory2.getMemCacheSize(owner.context);
        imageLoader.setImageCache(ImageCacheFactory.create(owner.context, req));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Logger.verbose(tag, "getView:" + position + " mSelectedGift=" + GiftScroller.selectedGift);

        GiftViewHolder holder;
        // New rows are inflated once and get a holder and a click listener. Recycled rows reuse
        // the holder stored in the plain view tag.
        if (null == convertView) {
            holder = new GiftViewHolder(this);
            convertView = LayoutInflater.from(owner.context).inflate(
                    R.layout.kk_gift_item, null);
            holder.giftImage = (SelectableImageView) convertView.findViewById(R.id.gift_img);
            holder.badgeImage = (ImageView) convertView.findViewById(R.id.belong_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.gift_name);
            holder.priceText = (TextView) convertView.findViewById(R.id.gift_price);
            convertView.setOnClickListener(new GiftItemClickListener(this));
            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }

        Gift g = gifts.get(position);

        // The keyed tag is rewritten on every bind, so a recycled row always carries the gift it
        // currently shows.
        convertView.setTag(R.id.gift, g);

        String px40 = GiftManager.getInstance().getPicUrl(g.getId());
        imageLoader.loadImage(px40, holder.giftImage);

        holder.nameText.setText(g.getName());

        if (g instanceof TimedItem) {
            holder.priceText.setTextColor(owner.context.getResources().getColor(
                    R.color.kk_room_gift_green));
            holder.priceText.setText(owner.context.getString(R.string.kk_use_time) +
                    ((TimedItem) g).getTime());
        } else {
            holder.priceText.setTextColor(owner.context.getResources().getColor(
                    R.color.kk_room_gift_yollow));
            long price = g.getPrice();
            String priceStr = String.valueOf(price);
            // Prices below 50000 show as plain digits. At or above 50000 they are shown in units
            // of ten thousand through kk_price_multi_wan. For example, 50000 gives "5", 123456
            // gives "12.3", and 59990 rounds to "6.0", which is whole and passes as the integer 6.
            if (price >= 50000) {
                if (price % 10000 == 0) {
                    priceStr = owner.context.getString(R.string.kk_price_multi_wan, String.valueOf(price / 10000));
                } else {
                    float fwan = price / 10000.0f;
                    priceStr = String.format(Locale.US, "%.1f", fwan);
                    fwan = Float.parseFloat(priceStr);
                    if (fwan == (int) fwan) {
                        priceStr = owner.context.getString(R.string.kk_price_multi_wan, (int) fwan);
                    } else {
                        priceStr = owner.context.getString(R.string.kk_price_multi_wan, priceStr);
                    }
                }
            }
            holder.priceText.setText(owner.context.getString(R.string.kk_gift_price)
                    + ":" + priceStr);
        }
        int belongTo = g.getCount();
        // A positive count is passed to RoomUtil.isNotEligible, and a true result shows the badge.
        // A count of zero or less always hides the badge.
        if (belongTo > 0 && RoomUtil.isNotEligible(belongTo)) {// forbidden
            holder.badgeImage.setVisibility(View.VISIBLE);
        } else {// enable
            holder.badgeImage.setVisibility(View.GONE);
        }

        // A gift is highlighted only when it is the shared selection and its badge is not reported
        // as shown by isShown. Storing its image on the scroller lets the next click clear this
        // highlight.
        if (g.equals(GiftScroller.selectedGift)
                && !holder.badgeImage.isShown()) {
            holder.giftImage.setGiftSelected(true);
            owner.selectedImage = holder.giftImage;
        } else {
            holder.giftImage.setGiftSelected(false);
        }

        return convertView;
    }

    /**
     * This is called from GiftPagerAdapter.clearPages for each page that has an adapter.
     */
    final void destroy() {
        Logger.verbose(tag, "destroy");
        imageLoader.stopTasks();
        imageLoader.getImageCache().clearCache();
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }
}
