package com.meltavex.photo.android.activity.base;

/**
 * Base of the screens that prepare a photo or film before publishing.
 */
public class BasePrePublishActivity extends BaseActivity {
}
