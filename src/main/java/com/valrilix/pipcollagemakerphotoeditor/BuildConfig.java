package com.valrilix.pipcollagemakerphotoeditor;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
