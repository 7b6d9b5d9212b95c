package com.obrevan.nurigoAds;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
