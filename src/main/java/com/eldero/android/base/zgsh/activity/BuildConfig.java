package com.eldero.android.base.zgsh.activity;

public final class BuildConfig {
    public final static boolean DEBUG = true; 
}
