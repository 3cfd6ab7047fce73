package com.meltavex.sdk.talk;

public final class BuildConfig {
}
