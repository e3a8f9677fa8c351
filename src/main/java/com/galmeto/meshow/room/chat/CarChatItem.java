/*
 * Builds one chat line announcing a member's car purchase, all in one SpannableStringBuilder: an
 * optional star or vip icon, the member's clickable name, a purchase phrase, the car name and a
 * closing phrase. When a car is given, the constructor starts an asynchronous thumbnail load with
 * itself as the callback. onBitmapLoaded later splices the image in after the car name and pushes
 * the text to whichever ChatItemView is attached at that moment. attachView binds or unbinds that
 * view. UserClickSpan reads nameClickListener at tap time, so the listener can be set after
 * construction.
 */
package com.galmeto.meshow.room.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.shop.Car;
import com.galmeto.meshow.util.Logger;

public class CarChatItem implements ImageLoadCallback, ChatMessage {

    private final static String TAG = CarChatItem.class.getSimpleName();
    private final static int STAR_COLOR = Color.parseColor("#FFC240");

    private Car car;

    /**
     * Holds both the shown content and the place where the late car icon is inserted. After
     * clearView empties it, onBitmapLoaded finds no car name and changes nothing.
     */
    private SpannableStringBuilder text = new SpannableStringBuilder();
    /**
     * Null while no ChatItemView is bound; onBitmapLoaded redraws only when it is set.
     */
    private ChatItemView itemView;
    private long time;
    private boolean showTime;
    NameClickListener nameClickListener;

    public CarChatItem(Context context, RoomMember member, Car car, boolean isStar) {
        this.car = car;
        // Offset where the member name begins, equal to the length of any icon and prefix appended
        // before it.
        int start = 0;
        if (isStar) {
            // The ImageSpan over characters 0 to 4 draws these four placeholder characters as the
            // star icon; at density 2 the icon is 38 by 34 pixels.
            text.append("star");
            BitmapDrawable drawble = (BitmapDrawable) context.getResources().getDrawable(
                    R.drawable.icon_star);
            drawble.setBounds(0, 0, (int) (19 * AppConstants.density),
                    (int) (17 * AppConstants.density));
            text.setSpan(new ImageSpan(drawble), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            String prefix = context.getString(R.string.kk_room_start);
            text.append(prefix);
            int prefixLen = prefix.length();
            // Worked offsets: with a 3-character prefix, the colour span covers 4 to 7 and the
            // name starts at 7.
            text.setSpan(new ForegroundColorSpan(STAR_COLOR), 4, 4 + prefixLen,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            start = 4 + prefixLen;
        } else if (member.vipId > 0) {

            start = 0;
            // Only the two listed vipId values add an icon; any other positive id falls through
            // with start 0, so the name opens the line.
            switch (member.vipId) {
                case 100001:
                    // Three placeholder characters become a 13 by 18 dp icon, so the name starts
                    // at offset 3.
                    text.append("vip");
                    BitmapDrawable drawble1 = (BitmapDrawable) context.getResources().getDrawable(
                            R.drawable.icon_vip_one_year);
                    drawble1.setGravity(Gravity.CENTER);
                    drawble1.setBounds(0, 0, (int) (13 * AppConstants.density),
                            (int) (18 * AppConstants.density));
                    text.setSpan(new ImageSpan(drawble1), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = 3;
                    break;
                case 100002:
                    text.append("vip");
                    BitmapDrawable drawble2 = (BitmapDrawable) context.getResources().getDrawable(
                            R.drawable.icon_vip_two_year);
                    drawble2.setGravity(Gravity.CENTER);
                    drawble2.setBounds(0, 0, (int) (13 * AppConstants.density),
                            (int) (18 * AppConstants.density));
                    text.setSpan(new ImageSpan(drawble2), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = 3;
                    break;
            }
        }

        // A missing name is replaced on the shared member object by the decimal user id, so the
        // text and the click span's later callback both use it.
        if (member.userName == null) {
            member.userName = String.valueOf(member.userId);
        }
        int nameLen = member.userName.length();
        text.append(member.userName);
        text.setSpan(new UserClickSpan(this, member), start, start + nameLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without a car, only the name and the closing phrase appear and no image is requested.
        if (car != null) {
            String hint = context.getString(R.string.kk_buy_piece) + " ";
            text.append(hint);
            int partLen = hint.length();

            text.append(car.name);
            int nameLen2 = car.name.length();

            // loadImage reports onLoadError at once for an empty thumb path; otherwise the result
            // arrives later through onBitmapLoaded.
            ChatUtils.loadImage(car.thumb, this);
        }
        text.append(context.getString(R.string.kk_for_you));
    }

    @Override
    public final void clearView() {
        text.clear();
    }

    @Override
    public final void onBitmapLoaded(Bitmap img) {
        Logger.verbose(TAG, "onDownlodComplete " + img);
        if (img != null) {
            String msg = text.toString();
            // The last occurrence is taken because the car name is appended after the member name,
            // so a match inside the member name is passed over.
            int carTextIdx = msg.lastIndexOf(car.name);
            if (carTextIdx != -1) {
                carTextIdx += car.name.length();
                text.insert(carTextIdx, "car");
                BitmapDrawable drawable = new BitmapDrawable(img);
                // Example: a 60 by 30 bitmap at density 2 becomes an 80 by 40 pixel icon drawn
                // over the three inserted placeholder characters.
                drawable.setBounds(0, 0, (int) (img.getWidth() / 1.5f * AppConstants.density),
                        (int) (img.getHeight() / 1.5f * AppConstants.density));
                text.setSpan(new ImageSpan(drawable), carTextIdx, carTextIdx + 3,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Without a bound view, the icon still stays in text and shows at the next
                // attachView.
                if (itemView != null) {
                    itemView.setText(text);
                }

            }
        }
    }

    @Override
    public final void onLoadError() {
        Logger.error(TAG, "onDownlodError -1");
    }

    @Override
    public final void attachView(View itemView) {
        // Any other view type, or the null passed by ChatItemView.setChatItem, unbinds the row, so
        // later image loads stop writing into a recycled row.
        if (itemView != null && itemView instanceof ChatItemView) {
            this.itemView = (ChatItemView) itemView;
            this.itemView.setText(text);
        } else {
            this.itemView = null;
        }
    }

    public final void setNameClickListener(NameClickListener clickListener) {
        nameClickListener = clickListener;
    }

    @Override
    public final void setHighlighted(boolean showTime) {
        // Only records the flag that shouldShowTime returns.
        this.showTime = showTime;
    }

    @Override
    public final long getTime() {
        return time;
    }

    @Override
    public final boolean shouldShowTime() {
        return showTime;
    }
}
