/*
 * Runnable queued on the UI thread for delete type 202; run does nothing.
 */
package com.meltavex.photo.android.ui.profile.ui;

class PersonHomePageMainPageFragment$17$2 implements Runnable {
    PersonHomePageMainPageFragment$17$2(PersonHomePageMainPageFragment$17 parent) {
    }

    @Override
    public void run() {
    }
}
