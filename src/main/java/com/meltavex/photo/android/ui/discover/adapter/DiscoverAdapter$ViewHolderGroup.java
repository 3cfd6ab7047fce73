package com.meltavex.photo.android.ui.discover.adapter;
