package com.galmeto.meshow.tcl;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
