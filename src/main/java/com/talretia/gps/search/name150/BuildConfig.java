package com.talretia.gps.search.name150;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
