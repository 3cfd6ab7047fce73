/*
 * Negative-button listener for the unfollow dialog; its click takes no action of its own.
 */
package com.meltavex.photo.android.ui.attention;

import android.view.View;

class AddAttentionManager$3 implements View.OnClickListener
{
    AddAttentionManager$3(AddAttentionManager addAttentionManager)
    {
    }

    @Override
    public void onClick(View view) {

    }
}
