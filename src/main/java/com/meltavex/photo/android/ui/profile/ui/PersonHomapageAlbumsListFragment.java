/*
 * Shows a list of theme items in a pull-to-refresh list. onCreateView builds the list and an
 * adapter over albums. A pull-down calls onRefresh, which requests the theme list through the
 * shared response listener; that listener's UI-thread task refills albums and the adapter. A tap
 * opens the chosen item through the $1 click listener. The package-private fields are shared with
 * these helper classes, which read and change them directly.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.discover.adapter.HotAlbumListAdapter;
import com.meltavex.photo.android.ui.profile.ThemeItem;
import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PersonHomapageAlbumsListFragment extends BaseFragment implements PullToRefreshBase.OnPullEventListener, RenrenPullToRefreshListView.OnPullDownListener {
    ListView listView;
    RenrenPullToRefreshListView pullToRefreshList;
    /**
     * Created in onCreateView and refilled in place by the response task; the adapter is built
     * over this same list.
     */
    List albums;
    HotAlbumListAdapter albumAdapter;
    private long lastId = 0;
    /**
     * One listener instance serves every refresh request.
     */
    private INetResponse responseListener = new PersonHomapageAlbumsListFragment$2(this);

    /**
     * Copies only the keys that are present, so missing keys leave ThemeItem's defaults;
     * theme_name goes to description, and source_count is narrowed from long to int and stored in
     * themeType.
     */
    static ThemeItem parseThemeItem(JsonObject object) {
        ThemeItem item = new ThemeItem();
        if (object.containsKey("user_id")) {
            item.userId = object.getLong("user_id");
        }
        if (object.containsKey("user_name")) {
            item.userName = object.getString("user_name");
        }
        if (object.containsKey("theme_id")) {
            item.themeId = object.getLong("theme_id");
        }
        if (object.containsKey("theme_name")) {
            item.description = object.getString("theme_name");
        }
        if (object.containsKey("source_count")) {
            item.themeType = (int) object.getLong("source_count");
        }
        if (object.containsKey("cover")) {
            // The URL is read from cover, then its inner cover object, then url; when the inner
            // object is null, coverUrl keeps its default.
            JsonObject coverObject = object.getJsonObject("cover").getJsonObject("cover");
            if (coverObject != null) {
                item.coverUrl = coverObject.getString("url");
            }
        }
        return item;
    }

    static void updateListView(ListView listView) {
        // no-op
    }

    @Override
    public final void onPullEvent(PullToRefreshBase.State state) {

    }

    @Override
    public final void onLoadMore() {
        if (listView != null) {
            ListView view = listView;
        }
    }

    /**
     * The request is asynchronous; the albums and adapter are updated later by responseListener's
     * UI-thread task.
     */
    @Override
    public final void onRefresh() {
        //请求数据，刷新listview
        ServiceProvider.requestThemeList(0, responseListener);
        if (listView != null) {
            ListView view = listView;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContentView is a BaseFragment field; the layout is inflated with no parent.
        mContentView = inflater.inflate(R.layout.profile_album_list_layout, null);

        pullToRefreshList = (RenrenPullToRefreshListView) mContentView.findViewById(R.id.profile_album_list);
        pullToRefreshList.setOnPullDownListener(this);
        pullToRefreshList.setOnPullEventListener(this);
        listView = pullToRefreshList.getRefreshableView();
        listView.setClipToPadding(true);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView = pullToRefreshList.getRefreshableView();
        // Created here, so the response task's null check matters only if a response arrives
        // before this point.
        albums = new ArrayList();
        albumAdapter = new HotAlbumListAdapter(getActivity(), albums);
        // The adapter is set on the pull-to-refresh wrapper, while the click listener is set on
        // the inner ListView.
        pullToRefreshList.setAdapter(albumAdapter);
        if (listView != null) {
            ListView view = listView;
        }
        listView.setOnItemClickListener(new PersonHomapageAlbumsListFragment$1(this));
        return mContentView;
    }
}
