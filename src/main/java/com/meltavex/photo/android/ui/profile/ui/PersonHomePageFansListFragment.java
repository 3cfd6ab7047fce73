/*
 * Shows a paged, pull-to-refresh list of the followers of the user whose id arrives in the
 * fragment arguments, and lets the signed-in user remove followers from their own list. onCreate
 * reads the arguments, onCreateView wires the list and requests the first page, and onRefresh and
 * onLoadMore request later pages; every reply goes through the single responseListener. The flags
 * isRefreshing and isLoadingMore, together with currentPage, are shared state that tells that
 * listener whether to replace or append the adapter's rows. All view updates are posted to the app
 * handler, and failures go through postLoadFailed, which clears the flags and stops both spinners.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.profile.adapter.FansListAdapter;
import com.meltavex.photo.android.ui.profile.model.FansItem;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.view.RenrenConceptDialog;
import com.meltavex.photo.android.view.RenrenConceptDialog$Builder;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PersonHomePageFansListFragment extends BaseFragment implements OnPullDownListener{

    /**
     * Held so the cancel button of the remove-follower dialog can dismiss it; replaced on each
     * long press.
     */
    private RenrenConceptDialog dialog;
    private ListView listView;
    /**
     * Raw List; after each reply it holds only the items of that one page, not everything the
     * adapter shows.
     */
    List fansList;
    FansListAdapter adapter;
    RelativeLayout emptyView;
    RenrenPullToRefreshListView pullToRefreshListView;
    /**
     * One-based page number sent with each request; refresh resets it to 1, load-more raises it,
     * and a failed load-more lowers it again.
     */
    int currentPage = 1;
    private boolean isSelf;
    /**
     * Set before a request and cleared on the handler's thread when its reply or failure is
     * handled; the reply handler checks isRefreshing first.
     */
    boolean isRefreshing;
    boolean isLoadingMore;
    /**
     * Id of the user whose followers are listed; stays 0 when no arguments were given.
     */
    private long commonId;

    @Override
    public final void onRefresh() {
        currentPage = 1;
        isRefreshing = true;
        ServiceProvider.requestFollowerList(commonId, currentPage, responseListener);
    }

    @Override
    public final void onLoadMore() {
        // Pre-increments so the request asks for the next page; if that request fails,
        // postLoadFailed steps the counter back.
        ++currentPage;
        isLoadingMore = true;
        ServiceProvider.requestFollowerList(commonId, currentPage, responseListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments isSelf stays false and commonId stays 0.
        if (bundle != null) {
            isSelf = bundle.getBoolean("isSelf");
            commonId = bundle.getLong("commonId");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_person_homepage_fans_list, null);
        initTitleBar();
        this.setTitle(getResources().getString(R.string.person_home_page_followers));
        pullToRefreshListView = (RenrenPullToRefreshListView) mContentView.findViewById(R.id.person_home_page_fans_list);
        pullToRefreshListView.setAutoLoadMoreEnabled(true);
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.setOnPullDownListener(this);

        emptyView = (RelativeLayout)mContentView.findViewById(R.id.person_home_page_blank);

        listView = pullToRefreshListView.getRefreshableView();

        listView.setSelector(R.drawable.common_list_item);

        // Long-press removal is offered only when the listed followers belong to the signed-in
        // user.
        if (commonId == UserInfo.getInstance().getUid()) {
            listView.setOnItemLongClickListener(new MyLongClickItemListener(this));
        }

        listView.setOnItemClickListener(new MyOnItemClickListener(this));

        // The adapter is built on this empty list; later replies hand it new lists through setFans
        // and addFans rather than filling this one.
        fansList = new ArrayList();
        adapter = new FansListAdapter(getActivity(), fansList, isSelf);
        listView.setAdapter(adapter);

        // The first load goes through the refresh path, so its reply replaces the rows and updates
        // the empty view.
        currentPage = 1;
        isRefreshing = true;
        ServiceProvider.requestFollowerList(commonId, currentPage, responseListener);

        return mContentView;
    }

    private INetResponse responseListener = new INetResponse() {
        @Override
        public final void onResponse(INetRequest iRequest, JsonValue response) {
            if (response instanceof JsonObject) {
                JsonObject responseJson = (JsonObject) response;
                if (ServiceError.handleResponseWithToast(responseJson, true)) {
                    // Only code 0 counts as success; any other code takes the failure path.
                    if (responseJson.getNum("code") == 0L) {
                        // A fresh list per reply, so it holds just this page; the posted step
                        // below decides whether it replaces or extends the adapter's rows.
                        fansList = new ArrayList<FansItem>();
                        JsonArray jsonArray = responseJson.getJsonArray("friends");
                        if (jsonArray != null) {
                            JsonValue[] jsonValues = jsonArray.toArray();
                            FansItem fansItem;
                            for (int i = 0; i < jsonValues.length; i++) {
                                if(fansList != null){
                                    fansItem = new FansItem();
                                    JsonObject obj = (JsonObject) jsonValues[i];
                                    // user_id is narrowed to int here.
                                    fansItem.fansId = (int)obj.getNum("user_id");
                                    fansItem.fansHeadUrl = obj.getString("head_url");
                                    fansItem.fansName = obj.getString("user_name");
                                    // is_followed equal to 1 marks the follower as followed back;
                                    // any other value gives false.
                                    fansItem.isBind = (obj.getNum("is_followed") == 1) ? true : false;
                                    fansItem.relation = (int)obj.getNum("relation");

                                    JsonObject verified_individual_infoObj = obj.getJsonObject("verified_individual_info");

                                    JsonObject verified_group_infoObj = obj.getJsonObject("verified_group_info");

                                    // A verification url is taken only when the object exists and
                                    // has a url key; otherwise the field is null.
                                    fansItem.individualVeriUrl = (verified_individual_infoObj != null && 
                                            verified_individual_infoObj.containsKey("url")) ? verified_individual_infoObj.getString("url") : null;

                                        fansItem.groupVeriUrl = (verified_group_infoObj != null && 
                                                verified_group_infoObj.containsKey("url")) ? verified_group_infoObj.getString("url") : null;  

                                            fansList.add(fansItem);
                                }                            
                            }  
                        }

                        // Adapter and views are touched only inside this posted runnable, on the
                        // handler's thread.
                        AppInfo.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Refresh wins over load-more if both flags are set, and in that
                                // case isLoadingMore stays set.
                                if (isRefreshing) {
                                    if (fansList.size() == 0) {                           
                                        emptyView.setVisibility(View.VISIBLE);
                                        pullToRefreshListView.disableAutoLoadMore();
                                    } else if (fansList.size() > 0) {
                                        emptyView.setVisibility(View.GONE);
                                        pullToRefreshListView.enableAutoLoadMore();
                                        adapter.setFans(fansList);
                                        // A first page shorter than 10 items is treated as the
                                        // last one; for example, with 7 followers all 7 show and
                                        // auto-load stays off.
                                        if (fansList.size() < 10) {
                                            pullToRefreshListView.disableAutoLoadMore();
                                        }
                                    }
                                    isRefreshing = false;
                                    pullToRefreshListView.onRefreshComplete();
                                } else if (isLoadingMore) {
                                    Methods.logMessage("fanslog", "currentPage" + currentPage + "   size"+ fansList.size());
                                    // Appends this page to the rows the adapter already holds.
                                    adapter.addFans(fansList);
                                    isLoadingMore = false;
                                    pullToRefreshListView.onLoadComplete();
                                    // Auto-load stops only when a page comes back empty; for
                                    // example, a page of 3 items still allows one more request,
                                    // and only when that request returns 0 items does auto-load
                                    // stop.
                                    if (fansList.size() < 25 && fansList.size() == 0) {
                                        pullToRefreshListView.disableAutoLoadMore();
                                    }

                                }
                            }
                        });
                    } else {
                        postLoadFailed();
                    }
                } else {
                    // When the response carries a service error, both spinners are stopped and the
                    // loading state is cleared so the list does not stay stuck. A non-object
                    // response is handled the same way.
                    postLoadFailed();
                }

            } else {
                postLoadFailed();
            }

        }
    }
    ;

    private void postLoadFailed() {
        AppInfo.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Only a failed load-more with no refresh in flight rolls the page back. For
                // example, if page 3 fails, currentPage returns to 2, so the next load-more asks
                // for page 3 again.
                if (isLoadingMore && !isRefreshing) {
                    --currentPage;
                }
                isRefreshing = false;
                isLoadingMore = false;
                // Both completion calls are made because this path does not know which spinner was
                // running.
                pullToRefreshListView.onRefreshComplete();
                pullToRefreshListView.onLoadComplete();
            }
        });
    }
    // 点击某一项，查看用户信息
    private class MyOnItemClickListener implements OnItemClickListener{

        private PersonHomePageFansListFragment fragment;

        MyOnItemClickListener(PersonHomePageFansListFragment fragment){
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            try {
                // The adapter index is the list position minus one; if the lookup throws
                // IndexOutOfBoundsException, the tap is ignored.
                FansItem item = (FansItem)fragment.adapter.getItem(position - 1);
                long userId = item.fansId;
                String name = item.fansName;
                EnterPersonHomePageUtil.enterPersonHomePage(fragment.getActivity(), userId, name); 
            } catch (IndexOutOfBoundsException e) {
            }

        }
    }

    // 是否移除粉丝
    private class MyLongClickItemListener implements OnItemLongClickListener{

        private final PersonHomePageFansListFragment fragment;

        MyLongClickItemListener(PersonHomePageFansListFragment fragment){
            this.fragment = fragment;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                final int position, long id) {
            // Builds a confirm dialog for removing the follower at the pressed position.
            RenrenConceptDialog$Builder builder = new RenrenConceptDialog$Builder(fragment.getActivity());
            builder.setMessage(fragment.getResources().getString(R.string.person_home_page_fans_tip));

            builder.setPositiveButtonId(R.string.common_remove, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Methods.logMessage("fanslog delete", position+"&*&*"+fragment.fansList.toString());
                    // Uses the same one-row offset as taps; the id is read when the remove button
                    // is pressed, not when the dialog opens.
                    int followId = ((FansItem)fragment.adapter.getItem(position - 1)).fansId;
                    ServiceProvider.removeFollower(followId,new INetResponse() {
                        @Override
                        public final void onResponse(INetRequest iRequest, JsonValue response) {
                            if (response instanceof JsonObject) {
                                JsonObject responseJson = (JsonObject) response;

                                if (ServiceError.handleResponseWithToast(responseJson, true)) {
                                    // The count and the rows change only after the service answers
                                    // code 0; other replies leave both unchanged.
                                    if (responseJson.getNum("code") == 0L) {
                                        AppInfo.getHandler().post(new Runnable() {

                                            @Override
                                            public void run() {
                                                Methods.showShortToast("删除粉丝成功");
                                                // Lowers the cached follower count of the signed-in
                                                // user by one to match the removal.
                                                UserInfo.getInstance().setFansCount(UserInfo.getInstance().getFansCount() - 1);
                                                // The item is looked up again by position after the
                                                // request returns. This runs on the UI thread via
                                                // the app handler.
                                                FansItem item = (FansItem)fragment.adapter.getItem(position - 1);
                                                fragment.adapter.removeFan(item);
                                               
                                            }
                                        });

                                    }
                                }
                            }
                        } 
                    });
                }
            });

            builder.setNegativeButtonId(R.string.common_dialog_cancel_tiltle, new View.OnClickListener() {

                @Override
                public void onClick(View v) {                         
                    fragment.dialog.dismiss();
                }
            });

            fragment.dialog = builder.create();
            fragment.dialog.show();

            // Returning true consumes the long press, so no item click follows it.
            return true;
        }
    }

    /**
     * Ends the analytics page started in onResume under the same page name, so time is tracked
     * only while the fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        //友盟统计页面结束
        MobclickAgent.onPageEnd("android.user.followers");
    }
    @Override
    public void onResume() {
        super.onResume();
        //友盟统计恢复
        MobclickAgent.onPageStart("android.user.followers");
    }
}
