/*
 * Empty marker interface; implementers share only this type and no members.
 */
package com.meltavex.photo.android.ui.base;

public interface AddFriendState {
}
