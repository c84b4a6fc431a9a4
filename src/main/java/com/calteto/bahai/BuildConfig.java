package com.calteto.bahai;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
