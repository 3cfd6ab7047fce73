/*
 * Opens the discover search screen in TerminalActivity, using the application context and no
 * arguments, when the search bar layout, its icon or its input field is clicked; other ids are
 * ignored.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.view.View;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.app.PhotoApplication;

class HomePageTabDiscoverFragment$clickEvent implements View.OnClickListener{

    @Override
    public void onClick(View v) {
        switch ( v.getId() ){
            case R.id.layout_search:
            case R.id.search_icon:
            case R.id.search_input:
                TerminalActivity.start(PhotoApplication.getContext(), DiscoverSearchFragment.class,null);
                break;
            default:break;
        }
    }
}
