package com.meltavex.http_framework;

public final class BuildConfig {
}
