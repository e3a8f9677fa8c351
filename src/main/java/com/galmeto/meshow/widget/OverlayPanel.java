package com.galmeto.meshow.widget;

/**
 * The room's overlay, handed from ChatRoom to its ChatInputPanel.
 */
public class OverlayPanel {
}
