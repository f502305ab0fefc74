package com.calvaren.yushanyue;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
