package com.meltavex.photo.android.ui.addfriend;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.rennsdk.RennClient;
import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.attention.FollowImageView;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.ui.renrenthird.RenrenThirdManager;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The RR friends who also use the app (/renren/link with the RR access token), each row with the
 * RR name, the app name and a follow button; the RR counterpart of {@link WeiBoFriendListFragment}.
 */
public class RennFriendsListFragment extends BaseFragment {
    private ListView listView;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.pull_to_refresh_only_listview, null);
        initTitleBar();
        setTitle(getResources().getString(R.string.renren_friends));
        emptyView = (TextView) mContentView.findViewById(R.id.friend_list_empty_view);
        RenrenPullToRefreshListView pullToRefreshListView = (RenrenPullToRefreshListView) mContentView
                .findViewById(R.id.pull_to_refresh_listview);
        pullToRefreshListView.setAutoLoadMoreEnabled(false);
        pullToRefreshListView.setPullRefreshEnabled(false);
        listView = pullToRefreshListView.getListView();
        RenrenThirdManager.getInstance(getActivity());
        // The RR session is gone after a restart even when the account stays bound: sign in again first.
        if (RenrenThirdManager.isLoggedIn()) {
            loadFriends();
        } else {
            RenrenThirdManager.login(new RennClient.LoginListener() {
                @Override
                public void onLoginSuccess() {
                    loadFriends();
                }

                @Override
                public void onLoginCanceled() {
                }
            }, getActivity());
        }
        return mContentView;
    }

    private void loadFriends() {
        ServiceProvider.linkRenren(RenrenThirdManager.getAccessToken(), new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue value) {
                if (!(value instanceof JsonObject) || !ServiceError.handleResponseWithToast((JsonObject) value, false)) {
                    return;
                }
                final List<JsonObject> friends = new ArrayList<JsonObject>();
                JsonArray array = ((JsonObject) value).getJsonArray("friends");
                for (int i = 0; array != null && i < array.size(); i++) {
                    friends.add((JsonObject) array.get(i));
                }
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            emptyView.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
                            listView.setAdapter(new FriendAdapter(friends));
                        }
                    });
                }
            }
        });
    }

    private class FriendAdapter extends BaseAdapter {
        private final List<JsonObject> friends;

        FriendAdapter(List<JsonObject> friends) {
            this.friends = friends;
        }

        @Override
        public int getCount() {
            return friends.size();
        }

        @Override
        public Object getItem(int position) {
            return friends.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_find_friend_view, null);
            }
            final JsonObject friend = friends.get(position);
            final String userName = friend.getString("user_name");
            ((TextView) convertView.findViewById(R.id.third_friend_third_name)).setText(friend.getString("rr_name"));
            ((TextView) convertView.findViewById(R.id.third_friend_wx_name)).setText(userName);
            RoundedImageView avatar = (RoundedImageView) convertView.findViewById(R.id.find_friends_item_avatar);
            avatar.loadImage(NewsfeedImageHelper.getInstance().getImageUrlForType(
                    NewsfeedImageHelper$PhotoType.HEAD_ICON_100_100, friend.getString("head_url")), new LoadOptions(), null);
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EnterPersonHomePageUtil.openPersonHomePage(getActivity(), friend.getNum("user_id"), userName);
                }
            });
            ((FollowImageView) convertView.findViewById(R.id.third_friend_follow)).setRelation(getActivity(),
                    friend.getNum("relation"), "" + friend.getNum("user_id"), this, userName);
            return convertView;
        }
    }
}
