/*
 * Runnable that appends the given items to the fragment's feed list after a load-more, creating
 * the list first if it is still null.
 */
package com.meltavex.photo.android.ui.profile.ui;

import java.util.ArrayList;
import java.util.List;

class PersonHomePageMainPageFragment$2$1$2 implements Runnable {
    private PersonHomePageMainPageFragment$2$1 parent;
    private List list;

    PersonHomePageMainPageFragment$2$1$2(PersonHomePageMainPageFragment$2$1 parent, List list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public void run() {
        if (this.parent.parent.fragment.feedList == null) {
            this.parent.parent.fragment.feedList = new ArrayList();
        }
        // There is no clear here, so earlier pages stay in the list.
        this.parent.parent.fragment.feedList.addAll(this.list);
    }
}
