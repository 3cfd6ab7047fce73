/*
 * Runnable that builds a dialog from the builder it was given and shows it, so creating the dialog
 * happens on whichever thread runs it.
 */
package com.meltavex.photo.android.ui.profile.ui;

import com.meltavex.photo.android.view.RenrenConceptDialog$Builder;

class PersonHomePageMainPageFragment$12 implements Runnable {
    private RenrenConceptDialog$Builder dialogBuilder;

    /**
     * Only the builder is stored; the fragment argument is not kept.
     */
    PersonHomePageMainPageFragment$12(PersonHomePageMainPageFragment personHomePageMainPageFragment, RenrenConceptDialog$Builder builder) {
        this.dialogBuilder = builder;
    }

    @Override
    public void run() {
        this.dialogBuilder.create().show();
    }
}
