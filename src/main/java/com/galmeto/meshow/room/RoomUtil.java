/*
 * Room helpers. getRoomId reads the target room from a launch Intent. createGiftLimitDialog and
 * showGiftDialog build a dialog explaining why a gift cannot be sent and show it at once.
 * isNotEligible checks the current user against a gift's eligibility code, and handleRoomUrl turns
 * an in-room link into the matching activity start. Every method is static, and the class holds no
 * state besides its log tag.
 */
package com.galmeto.meshow.room;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galmeto.meshow.R;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.main.ActionWebview;
import com.galmeto.meshow.shop.Shop;
import com.galmeto.meshow.util.Logger;

public final class RoomUtil {

    private static final String logTag = "RoomUtil";

    /**
     * 从房间外部进入房间的Intent获取房间ID
     */
    public static int getRoomId(Intent intent) {
        Logger.verbose(logTag, "getRoomId:" + intent);
        String kupaiId;
        // The "roomId" int extra wins when it is positive. Otherwise the URI's "roomid" query
        // parameter is tried, then the "url" string extra, and each overwrites the result only
        // when it parses as an integer.
        int roomId = intent.getIntExtra("roomId", -1);
        if (roomId <= 0) {
            Uri uri = intent.getData();
            if (uri != null) {
                String roomID = uri.getQueryParameter("roomid");

                Logger.verbose(logTag, ">>>getQueryParameter roomId = "
                                       + roomID);
                try {
                    // A missing parameter gives null, which parseInt rejects; the exception is
                    // caught and the earlier value is kept.
                    roomId = Integer.parseInt(roomID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            kupaiId = intent.getStringExtra("url");

            Logger.info(logTag, "kupaiid = " + kupaiId);
            // Example: with no extra, data carrying roomid=10 and a "url" extra of "25", the
            // result is 25; with a non-numeric "url" it is 10; with nothing usable it is the
            // original extra value, which is -1 when the extra is absent.
            if (kupaiId != null) {
                try {
                    roomId = Integer.parseInt(kupaiId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return roomId;
    }

    /**
     * limit selects the tip, button text, target screen and request code. 1 opens the class loaded
     * by name with code 1; 2 and 3 open the shop with code 2; 4 to 6 open the web view with code
     * 0. Any other value shows a plain tip whose OK only closes the dialog. The returned dialog is
     * already showing.
     */
    public static Dialog createGiftLimitDialog(final Context context, int limit, int roomId) {
        Logger.verbose(logTag, "isGiftLimited:" + limit);
        Dialog dialog = null;
        switch (limit) {
        case 1: {
            final String tip = context.getString(R.string.gift_limit_weekstar_lack_tip);
            final String okStr = context.getString(R.string.gift_limit_buy_btn);
            Intent okIntent = null;
            try {
                okIntent = new Intent(context, Class
                                .forName("com.galmeto.meshow.fillmoney.BuyQQVipStart"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            dialog = showGiftDialog(context, tip, okStr, okIntent, 1);
            break;
        }

        case 2: {
            final String tip = context.getString(R.string.gift_limit_noble_lack_tip);
            final String okStr = context.getString(R.string.gift_limit_buy_btn);
            Intent okIntent = new Intent(context, Shop.class);
            okIntent.putExtra("roomId", roomId);
            okIntent.putExtra("tabIdx", 0);
            dialog = showGiftDialog(context, tip, okStr, okIntent, 2);
            break;
        }

        case 3: {
            final String tip = context.getString(R.string.gift_limit_guardian_lack_tip);
            final String okStr = context.getString(R.string.gift_limit_buy_btn);
            Intent okIntent = new Intent(context, Shop.class);
            okIntent.putExtra("roomId", roomId);
            okIntent.putExtra("tabIdx", 0);
            dialog = showGiftDialog(context, tip, okStr, okIntent, 2);
            break;
        }

        case 4: {
            final String tip = context.getString(R.string.gift_limit_freight_lack_tip);
            final String okStr = context.getString(R.string.freight_info);
            Intent okIntent = new Intent(context, ActionWebview.class);
            okIntent.putExtra("com.galmeto.meshow.main.liveroom.ActionWebview.title", context
                            .getString(R.string.freight_info));
            okIntent.putExtra("com.galmeto.meshow.main.liveroom.ActionWebview.url",
                            "http://www.showhost.example/m/help/rich_level.html");
            dialog = showGiftDialog(context, tip, okStr, okIntent, 0);
            break;
        }

        case 5: {
            final String tip = context.getString(R.string.gift_limit_blessed_lack_tip);
            final String okStr = context.getString(R.string.gift_limit_buy_btn);
            Intent okIntent = new Intent(context, ActionWebview.class);
            okIntent.putExtra("com.galmeto.meshow.main.liveroom.ActionWebview.title", context
                            .getString(R.string.player_level));
            okIntent.putExtra("com.galmeto.meshow.main.liveroom.ActionWebview.url",
                            "http://www.showhost.example/m/play_647.html");

            dialog = showGiftDialog(context, tip, okStr, okIntent, 0);
            break;
        }

        case 6: {
            final String tip = context.getString(R.string.gift_limit_super_lack_tip);
            final String okStr = context.getString(R.string.gift_limit_buy_btn);
            Intent okIntent = new Intent(context, ActionWebview.class);
            okIntent.putExtra("com.galmeto.meshow.main.liveroom.ActionWebview.title", context
                            .getString(R.string.player_level));
            okIntent.putExtra("com.galmeto.meshow.main.liveroom.ActionWebview.url",
                            "http://www.showhost.example/m/play_647.html");
            dialog = showGiftDialog(context, tip, okStr, okIntent, 0);
            break;
        }

        default:
            final String tip = context.getString(R.string.gift_limit_person_weekstar_tip);
            final String okStr = context.getString(R.string.ok_btn);
            dialog = showGiftDialog(context, tip, okStr, null, 0);
        }

        return dialog;
    }

    //显示对话框
    private static Dialog showGiftDialog(final Context context, String content, String okStr,
                    Intent okIntent, int reqCode) {
        Logger.verbose("RoomUtil", "showGiftBelongsDialog:" + content + "  " + okStr + "  "
                                   + reqCode);
        // Tapping outside cancels the dialog, just as the cancel button dismisses it through
        // DialogDismissListener.
        final Dialog dialog = new Dialog(context, R.style.translucentDialog);
        dialog.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.kk_gift_limit_dialog, null);

        ((TextView) view.findViewById(R.id.tip)).setText(content);

        Button btn = (Button) view.findViewById(R.id.ok_btn);
        btn.setText(okStr);
        btn.setOnClickListener(new GiftDialogOkListener(dialog, okIntent, context, reqCode));

        view.findViewById(R.id.cancle_btn).setOnClickListener(new DialogDismissListener(dialog));

        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * @param eligibility 送礼物的权限
     */
    public static boolean isNotEligible(int eligibility) {
        // Returns true when the current user may not send a gift with this eligibility code. 0 is
        // open to everyone; 2 needs a VIP type above 0; 3 needs a VIP type of exactly 100001; 4
        // needs a rich level of 11 or more; 5 and 6 need a positive user id of at most five or
        // four digits. Any other code, including 1, counts as not eligible.
        switch (eligibility) {
            case 0:
                return false;

            case 2:
                return UserManager.getInstance().getVipType() <= 0;

            case 3:
                return UserManager.getInstance().getVipType() != 100001;

            case 4:
                return UserManager.getInstance().getRichLevel() < 11;

            case 5:
                // Example for code 5: uid 12345 has five digits and passes, while 123456 or 0
                // fails. For code 6, 1234 passes and 12345 fails.
                int uid = UserManager.getInstance().getUserId();
                return uid <= 0 || String.valueOf(uid).length() > 5;

            case 6:
                uid = UserManager.getInstance().getUserId();
                return uid <= 0 || String.valueOf(uid).length() > 4;

            default:
                return true;
        }
    }

    /**
     * 根据url打开充值、登录/注册、商城或活动H5界面
     * @return 是否启动了登录或注册界面
     */
    public static boolean handleRoomUrl(Activity activity, String url, int roomId) {
        // Each recognized address is matched exactly with equals, so a null or differently cased
        // url falls through to the final branch.
        if ("http://www.showhost.example/payFromRoom".equals(url)) {//充值
            try {
                // PaymentMethods is resolved by name and given the room id under its own key; if
                // the class is missing, the error is only logged.
                Intent intent = new Intent(activity, Class
                                .forName("com.galmeto.meshow.fillmoney.PaymentMethods"));
                intent.putExtra("PaymentMethods.roomid", roomId);
                activity.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        } else if ("http://www.showhost.example/loginFromRoom".equals(url)) {//登录
            // true is returned only here and in the register branch, and only when the activity
            // class resolves; every other path, including a failed lookup, returns false.
            try {
                Intent intent = new Intent(activity,
                                Class.forName("com.galmeto.meshow.account.UserLogin"));
                // These backClass and roomId extras match the ones ExitRetryListener sends to the
                // same login screen.
                intent.putExtra("backClass", "meshow.chatroom.tcl");
                intent.putExtra("roomId", roomId);
                activity.startActivity(intent);
                return true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        } else if ("http://www.showhost.example/registerFromRoom".equals(url)) {//注册
            try {
                Intent intent = new Intent(activity,
                                Class.forName("com.galmeto.meshow.account.UserRegister"));
                intent.putExtra("backClass", "meshow.chatroom.tcl");
                intent.putExtra("roomId", roomId);
                activity.startActivity(intent);
                return true;
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            }
        } else if ("http://www.showhost.example/buyPropFromRoom".equals(url)) {
            Intent mynobyIntent
                            = new Intent(activity, Shop.class);
            mynobyIntent.putExtra("roomId", roomId);
            // The shop is started for a result with code 2, the same code the gift-limit dialog
            // uses for its shop button.
            activity.startActivityForResult(mynobyIntent, 2);

        } else if ("http://www.showhost.example/extra/ticket".equals(url)) {
            // RoomActivities receives the room id under a lowercase "roomid", unlike the "roomId"
            // key the other screens get; this branch and the default one both use request code 4.
            Intent intent = new Intent(activity, RoomActivities.class);
            intent.putExtra("url", url);
            intent.putExtra("roomid", roomId);
            activity.startActivityForResult(intent, 4);
        } else {
            Intent intent = new Intent(activity, RoomActivities.class);
            intent.putExtra("url", url);
            intent.putExtra("roomid", roomId);
            activity.startActivityForResult(intent, 4);
        }
        return false;
    }
}
