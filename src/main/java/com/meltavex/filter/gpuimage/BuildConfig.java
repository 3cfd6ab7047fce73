package com.meltavex.filter.gpuimage;

public final class BuildConfig {
}
