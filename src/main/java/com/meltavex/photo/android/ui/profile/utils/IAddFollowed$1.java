/*
 * Click listener for the dialog's button. Each click sends a forced follow request for the stored
 * user id and hands this listener to IAddFollowed$1$1, so the response can reach the owner and the
 * context.
 */
package com.meltavex.photo.android.ui.profile.utils;

import android.content.Context;
import android.view.View;

import com.meltavex.photo.android.net.ServiceProvider;

class IAddFollowed$1 implements View.OnClickListener {
        final IAddFollowed owner;
        private long userId;
        final Context context;

        IAddFollowed$1(IAddFollowed owner, long j, Context context) {
            this.owner = owner;
            this.userId = j;
            this.context = context;
        }

        @Override
        public void onClick(View view) {
            ServiceProvider.forceAddFollowed(this.userId, new IAddFollowed$1$1(this));
        }
    }
