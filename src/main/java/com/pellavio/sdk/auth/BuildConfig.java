package com.pellavio.sdk.auth;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
