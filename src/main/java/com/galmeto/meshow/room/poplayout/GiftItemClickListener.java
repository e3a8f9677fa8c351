/*
 * Handles a tap on a gift cell. Taps are ignored while the scroller's guard reports enabled. A
 * tapped gift whose positive count fails RoomUtil.isNotEligible opens the limit dialog instead.
 * Otherwise the gift becomes the shared selection, the previous highlight is cleared, and the grid
 * is redrawn.
 */
package com.galmeto.meshow.room.poplayout;

import android.view.View;

import com.galmeto.meshow.R;
import com.galmeto.meshow.room.RoomUtil;
import com.galmeto.meshow.room.gift.Gift;
import com.galmeto.meshow.util.Logger;

final class GiftItemClickListener implements View.OnClickListener {
    final GiftGridAdapter owner;

    GiftItemClickListener(GiftGridAdapter giftGridAdapter) {
        owner = giftGridAdapter;
    }

    @Override
    public final void onClick(View v) {
        Logger.verbose("GiftAdapter", "onClick");

        // A null guard never blocks clicks. Only a non-null guard returning true makes the tap a
        // no-op.
        if (owner.owner.pageListener != null && owner.owner.pageListener.isEnabled()) {
            return;
        }

        // The gift comes from the keyed tag that GiftGridAdapter.getView sets on every bind.
        Gift gift = (Gift) v.getTag(R.id.gift);
        Logger.verbose("GiftAdapter", "onClick:" + gift);

        int belong = gift.getCount();
        Logger.verbose("GiftAdapter", "belong = " + belong);
        if (belong > 0 && RoomUtil.isNotEligible(belong)) {// forbidden
            RoomUtil.createGiftLimitDialog(owner.owner.context, belong, owner.owner.mode);
            Logger.verbose("GiftAdapter", "return");
            return;
        } else {// enable
            // The static selection is set before redrawing so that getView, run after
            // notifyDataSetChanged, highlights the new cell and unhighlights the others.
            GiftScroller.selectedGift = gift;
            if (owner.owner.selectedImage != null) {
                owner.owner.selectedImage.setGiftSelected(false);
            }
            owner.owner.selectedImage = (SelectableImageView) v.findViewById(R.id.gift_img);
            owner.notifyDataSetChanged();
        }
    }
}
