/*
 * Two global mutable switches, both false unless some code assigns them.
 */
package com.galmeto.meshow;

public final class AppFlags {
	public static boolean isDebug = false;
	public static boolean isTest = false;
}
