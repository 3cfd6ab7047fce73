package com.meltavex.photo.android.ui.publisher;

/**
 * Empty class with no members.
 */
class PublisherPhotoAdapter$1 {
}
