/*
 * Declares an empty package-private class with no fields, methods or state.
 */
package com.meltavex.photo.android.ui.addfriend;

class AddFriendFragment$Holder {
}
