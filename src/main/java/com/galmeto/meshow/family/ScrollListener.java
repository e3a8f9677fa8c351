/*
 * Listener type held by MyScrollView; it declares no members.
 */
package com.galmeto.meshow.family;

public interface ScrollListener {
}
