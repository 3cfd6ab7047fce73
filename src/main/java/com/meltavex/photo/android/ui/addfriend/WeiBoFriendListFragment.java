/*
 * Shows the current user's Weibo friends who also have accounts in the app, with an avatar, both
 * names and a follow control on each row. onCreateView inflates the layout, sets up the
 * pull-to-refresh list with pulling and auto load-more switched off, and calls loadFriends once.
 * loadFriends sends the stored Weibo uid and the access token from WeiBoThirdManager to
 * ServiceProvider.linkWeibo. On success it parses each friend into a WeiBoUser and, on the UI
 * thread, installs a new WeiboFriendAdapter over that list. Some error codes start a new
 * authorization, which calls loadFriends again when the session matches; others request a token
 * refresh.
 */
package com.meltavex.photo.android.ui.addfriend;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.attention.FollowImageView;
import com.meltavex.photo.android.ui.attention.OnRelationChangedListener;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registered as its own pull-down listener, but pull refresh and auto load-more are switched off
 * in onCreateView, so loadFriends is the only path that fills the list.
 */
public class WeiBoFriendListFragment extends BaseFragment implements RenrenPullToRefreshListView.OnPullDownListener{

    ListView listView;
    /**
     * Replaced by each successful load, and this same instance is handed to every row's follow
     * button in getView.
     */
    WeiboFriendAdapter adapter;
    private RenrenPullToRefreshListView pullToRefreshListView;
    /**
     * Visibility is set from the size of each successful result, so it shows only when the friends
     * array is empty.
     */
    TextView emptyView;
    private ArrayList<WeiBoUser> users = new ArrayList<WeiBoUser>();

    public WeiBoFriendListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.pull_to_refresh_only_listview, null);
        initTitleBar();
        emptyView = (TextView) mContentView.findViewById(R.id.friend_list_empty_view);
        pullToRefreshListView = (RenrenPullToRefreshListView) mContentView.findViewById(R.id.pull_to_refresh_listview);
        
        pullToRefreshListView.setOnPullDownListener(this);
        pullToRefreshListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener() {
              // The flag lives in the anonymous listener, so it persists across events. It drops
              // to false on the first PULL_TO_REFRESH state and returns to true on RESET, which
              // limits the first branch to once per pull cycle.
              private boolean canRefresh = true;
              @Override
              public void onPullEvent(PullToRefreshBase.State state) {
                
                if(canRefresh && state == PullToRefreshBase.State.PULL_TO_REFRESH){
                   
                  canRefresh=false;
                }
                else if(state == PullToRefreshBase.State.RESET){
                  
                  canRefresh = true;
                }
              }
        });
        // With both switched off, onRefresh and onLoadMore have nothing to trigger, and the single
        // loadFriends call below supplies the data.
        pullToRefreshListView.setAutoLoadMoreEnabled(false);
        pullToRefreshListView.setPullRefreshEnabled(false);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setClipToPadding(true);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                
            }
        });  
        long uid = Long.parseLong(UserInfo.getInstance().getUserId());
        // Runs on every view creation, so a recreated view reloads the whole list from the server.
        loadFriends();
        return mContentView;
    }

    @Override
    public View createTitleView(Context context, ViewGroup container) {
        // Relies on BaseFragment's title view being a TextView. Any other view type would throw
        // ClassCastException here.
        TextView v =(TextView) super.createTitleView(context, container);
        v.setText("微博好友");
        return v;
    }
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
  
    }
    /**
     * Needs the fragment to be attached, because getActivity() is passed to WeiBoThirdManager when
     * the request is built. It also runs again from the authorization callback below, so repeated
     * failures with the same codes can start repeated authorizations.
     */
    final void loadFriends() {
        ServiceProvider.linkWeibo(UserInfo.getInstance().getWeiboUid(),
                WeiBoThirdManager.getInstance(
                        getActivity()).getAccessToken(),
                new INetResponse() {

                    @Override
                    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {

                        JsonObject st = (JsonObject) jsonValue;
                        // The success branch takes the whole friends array. The else-if branch
                        // handles responses that carry a code, and the final else covers a null
                        // response or a message without a code.
                        if (ServiceError.handleResponseWithToast(st, false)) {

                            JsonArray array = st.getJsonArray("friends");

                            // A fresh list is built on each response, so a reload replaces rows
                            // instead of appending to earlier results.
                            final ArrayList<WeiBoUser> list = new ArrayList<WeiBoUser>();
                            for (int i = 0; i < array.size(); i++) {
                                JsonObject job = (JsonObject) array.get(i);
                                WeiBoUser user = new WeiBoUser();
                                // The id is narrowed to int, so an id outside the int range wraps;
                                // for example 2147483648 becomes -2147483648.
                                user.userId = (int) job.getLong("user_id");
                                user.userName = job.getString("user_name");
                                user.head_url = job.getString("head_url");
                                String wx_head_url = job.getString("wb_head_url");
                                user.weiboName = job.getString("wb_name");
                                String wx_id = job.getString("weibo_id");
                                // Stored in the boxed field and written back by the follow
                                // button's listener, so the relation shown survives row recycling.
                                user.relation = job.getLong("relation");

                                list.add(user);
                            }

                            // The response callback may arrive off the main thread, so view
                            // updates are posted to the UI thread; if the fragment is no longer
                            // attached, the result is dropped.
                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // The adapter is installed even when the list is empty, which
                                    // clears any rows from an earlier load while the empty view
                                    // appears.
                                    if (list.size() > 0) {
                                        emptyView.setVisibility(View.GONE);
                                    }
                                    else {
                                        emptyView.setVisibility(View.VISIBLE);
                                    }
                                    adapter = new WeiboFriendAdapter(list);
                                    listView.setAdapter(adapter);
                                }
                            });

                        } else if (st != null && st.containsKey("code")) {
                            // Only the codes listed below take action; any other code ends the
                            // callback after handleResponseWithToast has run.
                            long code = st.getLong("code");
                            // these codes trigger a new authorization, after which the list is loaded again
                            if (code == 21332 || code == 21316 || code == 21317 || code == 21501) {
                                WeiBoThirdManager.getInstance(
                                        getActivity()).authorize(
                                        getActivity(),
                                        new WeiBoThirdManager.ExtendsAuthListener() {

                                            @Override
                                            public void onFailure() {

                                            }

                                            @Override
                                            public void onComplete(Bundle values) {

                                                // Reloads only when the new session is valid and the
                                                // authorized uid equals the stored Weibo uid, so
                                                // another account's friends are never requested. A
                                                // failed or cancelled authorization does nothing.
                                                if (WeiBoThirdManager
                                                        .getInstance(
                                                                getActivity())
                                                        .isSessionValid()
                                                        && WeiBoThirdManager
                                                                .getInstance(
                                                                        getActivity())
                                                                .getUid()
                                                                .equals(UserInfo.getInstance()
                                                                        .getWeiboUid())) {
                                                    loadFriends();
                                                }
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });

                            }
                            else if (code == 21315 || code == 21327) {
                                // Only the token is refreshed here; the list is not reloaded
                                // afterward.
                                WeiBoThirdManager.getInstance(
                                        getActivity()).refreshToken2(
                                        getActivity());
                            }
                        }
                        else {
                            // A null response gets the generic failure string resource; otherwise
                            // the server's msg text is shown.
                            if (st == null) {
                                Methods.showShortToast(AppInfo.getApplicationContext().getResources()
                                        .getString(R.string.friend_append_fail));
                            }else{
                                Methods.showShortToast(st.getString("msg"));
                            }
                        }
                    }
                });
    }
    class WeiboFriendAdapter extends BaseAdapter{
        /**
         * A raw list whose elements are WeiBoUser objects; getView casts each one back.
         */
        private ArrayList mList;

        /**
         * Shared across getView calls and reassigned on each call, so it refers to the row being
         * bound only for the duration of one call.
         */
        private WeiboFriendAdapter.Holder holder;

        WeiboFriendAdapter(ArrayList list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }
        
        @Override
        public Object getItem(int position) {
            return position;
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View isNull = null;
            View isHaveData = null;
            // A row is inflated only when no recycled view is offered. Its Holder is saved as the
            // view's tag so recycled rows skip the lookups.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_find_friend_view, null);
                holder = new Holder(convertView);

                holder.avatar = (RoundedImageView) convertView.findViewById(R.id.find_friends_item_avatar);
                holder.weiboNameView = (TextView) convertView.findViewById(R.id.third_friend_third_name);
                holder.nameView = (TextView) convertView.findViewById(R.id.third_friend_wx_name);

                isNull = convertView.findViewById(R.id.find_friends_item_nodata);
                isHaveData = convertView.findViewById(R.id.find_friends_item_havedata);
                holder.followButton = (FollowImageView) convertView.findViewById(R.id.third_friend_follow);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            final WeiBoUser user = (WeiBoUser) mList.get(position);
            holder.weiboNameView.setText(user.weiboName);
            holder.nameView.setText(user.userName);
            LoadOptions options = new LoadOptions();
            // Placeholder and error use the same default head drawable, so an unloaded or failed
            // avatar looks the same.
            options.placeholderResId = R.drawable.common_default_head;
            options.errorResId = R.drawable.common_default_head;
            // The stored head_url is converted to the 100x100 head-icon form before loading.
            holder.avatar.loadImage(NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.HEAD_ICON_100_100, user.head_url), options, null);
            // A new listener is set on every bind, so a recycled row opens the home page of the
            // user it currently shows.
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EnterPersonHomePageUtil.enterPersonHomePage(getActivity(), user.userId, user.userName);
                }
            });

            // Replaced on each bind so that relation changes are saved into the WeiBoUser now
            // shown; getView reads that value back when the row scrolls into view again.
            holder.followButton.setOnRelationChangedListener(new OnRelationChangedListener() {

                @Override
                public void onRelationChanged(long relation) {
                    user.relation = relation;
                    // Only relation values 0 and 1 record the statistics event, and it is tagged
                    // with type 205.
                    if(relation == 0 || relation == 1){
                      HashMap hashMap = new HashMap();
                      hashMap.put("type", "205");
                      UmengStatistics.onEvent(getActivity(), "AD-1004", hashMap);
                    }
                }
            });

            // The user id is passed as a decimal string, and the fragment's current adapter is
            // passed along with it.
            holder.followButton.setRelation(getActivity(),
                    user.relation, "" + user.userId, adapter,
                    user.userName);

            return convertView;
        }

        /**
         * Caches the four row views so that binding a recycled row needs no findViewById calls.
         */
        class Holder {
            
            RoundedImageView avatar;
            TextView weiboNameView;
            TextView nameView;

            FollowImageView followButton;

            Holder(View view) {
                avatar = (RoundedImageView)view.findViewById(R.id.find_friends_item_avatar);
                weiboNameView =  (TextView)view.findViewById(R.id.third_friend_third_name);
                nameView =  (TextView)view.findViewById(R.id.third_friend_wx_name);
                followButton = (FollowImageView)view.findViewById(R.id.third_friend_follow);
                view.findViewById(R.id.find_friends_item_nodata);
                view.findViewById(R.id.find_friends_item_havedata);
            }

        }
    }

    /**
     * Holds the parsed fields of one friend entry, and the adapter updates relation in place.
     */
    static class WeiBoUser {
        String userName;
        String head_url;
        String weiboName;
        Long relation;
        int userId;
    }

}
