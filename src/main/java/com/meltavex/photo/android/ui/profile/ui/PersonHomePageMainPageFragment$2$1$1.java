/*
 * Runnable that replaces the fragment's feed list with the given items, creating the list first if
 * it is null.
 */
package com.meltavex.photo.android.ui.profile.ui;

import java.util.ArrayList;
import java.util.List;

class PersonHomePageMainPageFragment$2$1$1 implements Runnable {
    private PersonHomePageMainPageFragment$2$1 parent;
    private List list;

    PersonHomePageMainPageFragment$2$1$1(PersonHomePageMainPageFragment$2$1 parent, List list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public void run() {
        if (this.parent.parent.fragment.feedList == null) {
            this.parent.parent.fragment.feedList = new ArrayList();
        }
        // Clearing before addAll makes this a full replace after a pull-down refresh, unlike the
        // append variant.
        this.parent.parent.fragment.feedList.clear();
        this.parent.parent.fragment.feedList.addAll(this.list);
    }
}
