package com.meltavex.photo.android.ui.gallery;
