/*
 * Declares two native static string functions; their native library must be loaded before either
 * is called.
 */
package com.galmeto.engine.utils;

public class EncodeString {
   public native static String EncodeMD5(String pString, String md5);
   public native static String EncodeUserNameAndPassword(String pString);
}
