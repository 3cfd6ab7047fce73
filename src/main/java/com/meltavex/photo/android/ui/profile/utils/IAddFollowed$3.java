/*
 * Runnable that shows its message as a short toast when run; the constructor keeps only the
 * message, not the IAddFollowed passed in.
 */
package com.meltavex.photo.android.ui.profile.utils;

import com.meltavex.photo.android.utils.Methods;

class IAddFollowed$3 implements Runnable {
            private String message;

            IAddFollowed$3(IAddFollowed follow, String message) {
                this.message = message;
            }

            @Override
            public void run() {
                Methods.showShortToast(this.message);
            }
        }
