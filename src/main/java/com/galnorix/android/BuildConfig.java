package com.galnorix.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
