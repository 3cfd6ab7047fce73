package com.meltavex.photo.android.net.http;

public final class HttpProxy {
}
