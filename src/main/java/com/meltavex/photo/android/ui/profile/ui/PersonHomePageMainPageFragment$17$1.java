/*
 * Runnable queued on the UI thread for delete types 101 and 102; its run body is empty.
 */
package com.meltavex.photo.android.ui.profile.ui;

class PersonHomePageMainPageFragment$17$1 implements Runnable {
    PersonHomePageMainPageFragment$17$1(PersonHomePageMainPageFragment$17 parent) {
    }

    @Override
    public void run() {
    }
}
