/*
 * Holds attribute index constants and the attribute arrays they index. Each SlidMenu_ or
 * media_state_ int is a position in the array of the same prefix.
 */
package com.galmeto.meshow.tcl;

public final class R$styleable {
    /**
     * SlidMenu indices run from 0 to 13 with each used once, matching the fourteen entries of the
     * SlidMenu array.
     */
    public static final int SlidMenu_behindOffset = 3;
    public static final int SlidMenu_behindScrollScale = 5;
    public static final int SlidMenu_behindWidth = 4;
    public static final int SlidMenu_fadeDegree = 11;
    public static final int SlidMenu_fadeEnabled = 10;
    public static final int SlidMenu_mode = 0;
    public static final int SlidMenu_selectorDrawable = 13;
    public static final int SlidMenu_selectorEnabled = 12;
    public static final int SlidMenu_shadowDrawable = 8;
    public static final int SlidMenu_shadowWidth = 9;
    public static final int SlidMenu_touchModeAbove = 6;
    public static final int SlidMenu_touchModeBehind = 7;
    public static final int SlidMenu_viewAbove = 1;
    public static final int SlidMenu_viewBehind = 2;
    /**
     * Entry i is the attribute whose SlidMenu_ constant equals i; for example, SlidMenu_mode is 0
     * and pairs with the first entry, so reordering the array breaks every index.
     */
    public static final int[] SlidMenu = new int[]{2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984};
    public static final int media_state_state_playing = 0;
    public static final int media_state_state_stoped = 1;
    public static final int media_state_state_volume = 2;
    /**
     * Three entries, in step with media_state_state_playing 0, stoped 1 and volume 2.
     */
    public static final int[] media_state = new int[]{2130771968, 2130771969, 2130771970};
}
