/*
 * Runnable that creates and shows a dialog from its builder when run, which lets showFollowDialog
 * post the display to the UI thread. The constructor keeps only the builder.
 */
package com.meltavex.photo.android.ui.profile.utils;

import com.meltavex.photo.android.view.RenrenConceptDialog$Builder;

class IAddFollowed$2 implements Runnable {
            private RenrenConceptDialog$Builder builder;

            IAddFollowed$2(IAddFollowed follow, RenrenConceptDialog$Builder builder) {
                this.builder = builder;
            }

            @Override
            public void run() {
                this.builder.create().show();
            }
        }
