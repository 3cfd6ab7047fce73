/*
 * Runnable that shows a short toast with the message given at construction, so the toast can be
 * deferred to whichever thread runs it.
 */
package com.meltavex.photo.android.ui.profile.ui;

import com.meltavex.photo.android.utils.Methods;

class PersonHomePageMainPageFragment$13 implements Runnable {
    private String message;

    PersonHomePageMainPageFragment$13(PersonHomePageMainPageFragment personHomePageMainPageFragment, String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Methods.showShortToast(this.message);
    }
}
