package com.meltavex.mobile.android.network.talk;

public final class BuildConfig {
}
