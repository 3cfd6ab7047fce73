package com.meltavex.photo.android.ui.profile.adapter;

/* synthetic */ class DraftApdater$1
{
}
