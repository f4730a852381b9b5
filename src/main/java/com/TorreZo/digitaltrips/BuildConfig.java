package com.TorreZo.digitaltrips;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
