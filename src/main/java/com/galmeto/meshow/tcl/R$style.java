/*
 * Holds integer style resource ids, one public static final int per style name. Each is a
 * compile-time constant, so code that reads a field gets the number copied in at build time, and
 * editing a value here does not reach callers that are not rebuilt.
 */
package com.galmeto.meshow.tcl;

/**
 * No two fields share a value, and together the values form an unbroken run with no gaps; a new or
 * renamed style must keep both properties.
 */
public final class R$style {
    public static final int ActivityAnim = 2131427328;
    public static final int KKRoomPopupColorAnimation = 2131427339;
    public static final int KKRoomPopupLoginAnimation = 2131427340;
    public static final int LoadingAnim = 2131427330;
    public static final int MatchDialog = 2131427336;
    public static final int PhotoViewAnim = 2131427332;
    public static final int ProgressBar_Mini = 2131427348;
    public static final int Theme_ActivityAnim = 2131427329;
    public static final int Theme_ContextMenuDialog = 2131427343;
    /**
     * Same name that FixedWidthDialog and PaymentDialog read as R.style.Theme_KKDialog for their
     * dialog theme.
     */
    public static final int Theme_KKDialog = 2131427338;
    public static final int Theme_KKGiftStarDialog = 2131427344;
    public static final int Theme_KKRoom = 2131427345;
    public static final int Theme_LoadingAnim = 2131427331;
    public static final int Theme_PhotoViewAnim = 2131427333;
    public static final int Theme_PickDialog = 2131427342;
    public static final int Theme_PopuLayout = 2131427334;
    public static final int Theme_PublishDialog = 2131427341;
    public static final int Theme_YYSSDKBaseStyle = 2131427346;
    public static final int Theme_YYSSDKStyle = 2131427347;
    public static final int Theme_dialog = 2131427366;
    public static final int Theme_newerTutorialDialog = 2131427337;
    public static final int Transparent = 2131427335;
    /**
     * The payeco_ fields carry the higher values in the run, but they are interleaved in value
     * rather than sorted by name.
     */
    public static final int payeco_applicationBgStyle = 2131427351;
    public static final int payeco_fullHeightDialog = 2131427350;
    public static final int payeco_fullScreendialog = 2131427349;
    public static final int payeco_keyboardButton = 2131427364;
    public static final int payeco_keyboardDigitButton = 2131427365;
    public static final int payeco_pluginButtonSingle = 2131427361;
    public static final int payeco_pluginCancelButton = 2131427363;
    public static final int payeco_pluginConfirmButton = 2131427362;
    public static final int payeco_pluginNormalEditText = 2131427356;
    public static final int payeco_pluginNormalInputLayout = 2131427358;
    public static final int payeco_pluginNormalLayout = 2131427360;
    public static final int payeco_pluginNormalText = 2131427354;
    public static final int payeco_pluginNormalText2 = 2131427355;
    public static final int payeco_pluginNormalUnInputLayout = 2131427359;
    public static final int payeco_pluginPasswordButton = 2131427357;
    public static final int payeco_pluginTitleLayout = 2131427352;
    public static final int payeco_pluginTitleText = 2131427353;
}
