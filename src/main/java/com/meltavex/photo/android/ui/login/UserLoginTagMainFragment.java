/*
 * Shows the photos for one tag to a user who is not logged in and steers them toward logging in or
 * registering. onCreate reads the tag name from the intent bundle that launch fills. onCreateView
 * builds the list, a hidden login panel and a hidden footer, then requests the tag's photos. The
 * network response is parsed entry by entry with parseItem, grouped into rows of two and handed to
 * the adapter on the AppInfo handler. Tapping a photo slides the login panel in, scrolling hides
 * it again, and reaching the end of the list reveals the footer with its register link.
 */
package com.meltavex.photo.android.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.login.adapter.UserLoginTagListAdapter;
import com.meltavex.photo.android.ui.login.adapter.UserLoginTagListAdapter$OnItemClickListener;
import com.meltavex.photo.android.ui.login.adapter.UserLoginTagListAdapter$UserLoginTagItem;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserLoginTagMainFragment extends BaseFragment implements View.OnClickListener {

    private TextView hintText;
    private ListView listView;
    /**
     * Shared by the scroll listener, which shows it at the end of the list, and the item click
     * listener, which hides it whenever the login panel appears.
     */
    LinearLayout footerLayout;
    private TextView footerText;
    /**
     * Login panel holding the hint text and the three login entry points; it starts hidden and
     * only an item click makes it visible.
     */
    RelativeLayout tagPanel;
    private TextView registerButton;
    private LinearLayout helpLayout;
    private LinearLayout loginLayout;
    UserLoginTagListAdapter adapter;
    /**
     * Each element is itself a list of two tag items, one per list row, as built in the response
     * handler.
     */
    List tagRows;
    TranslateAnimation slideAnimation;
    private RenrenPullToRefreshListView pullToRefreshList;
    private String tagName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the starting intent to carry a bundle under "arg_fragment_args" with a
        // "tag_name" entry; if that bundle is absent, getBundleExtra returns null and this line
        // throws.
        tagName = mActivity.getIntent().getBundleExtra("arg_fragment_args").getString("tag_name");
    }

    @Override
    public void onClick(View v) {
        // The footer text and the phone button open the same register screen but record different
        // statistics events, and the footer event also carries type "1".
        switch (v.getId()) {
            case R.id.quick_login:
                UnloginHelper.quickLogin(getActivity());
                break;
            case R.id.webLoginButton:
                UmengStatistics.onEvent(getActivity(), "Log2-1002");
                TerminalActivity.start(getActivity(), UserLoginFragment.class, null);
                break;
            case R.id.phoneLoginButton:
                UmengStatistics.onEvent(getActivity(), "Log2-1001");
                TerminalActivity.start(getActivity(), UserRegisterFragment.class, null);
                break;
            case R.id.footer_text:
                HashMap<String, String> loginMap = new HashMap<String, String>();
                loginMap.put("type", "1");
                UmengStatistics.onEventWithParams(mActivity, "Log2-1014", loginMap);
                TerminalActivity.start(getActivity(), UserRegisterFragment.class, null);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.user_login_tag_main_fragment, null);
        initTitleBar();
        // The tag is wrapped in hash signs, so a tag "cats" gives the title "#cats#".
        setTitle("#" + tagName + "#");
        pullToRefreshList = (RenrenPullToRefreshListView) mContentView
                .findViewById(R.id.pullToRefreshList);

        tagPanel = (RelativeLayout) mContentView.findViewById(R.id.tag_panel);
        registerButton = (TextView) tagPanel.findViewById(R.id.phoneLoginButton);
        hintText = (TextView) tagPanel.findViewById(R.id.hint_text);
        helpLayout = (LinearLayout) tagPanel.findViewById(R.id.quick_login);
        loginLayout = (LinearLayout) tagPanel.findViewById(R.id.webLoginButton);
        tagPanel.setVisibility(View.GONE);

        // The footer is inflated separately because it is attached to the inner ListView as a
        // footer view rather than being part of the fragment layout.
        footerLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.user_login_footer, null);
        footerLayout.setVisibility(View.GONE);
        footerText = (TextView) footerLayout.findViewById(R.id.footer_text);

        adapter = new UserLoginTagListAdapter(getActivity());
        adapter.setOnItemClickListener(itemClickListener);

        // Pull-to-refresh is switched off, so the list is filled once, by the request at the end
        // of this method.
        pullToRefreshList.setPullRefreshEnabled(false);
        pullToRefreshList.setAdapter(adapter);
        // The footer and the scroll listener must go on the inner refreshable ListView, since that
        // is the view that actually scrolls.
        listView = pullToRefreshList.getRefreshableView();
        listView.addFooterView(footerLayout);
        footerText.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        listView.setOnScrollListener(scrollListener);
        UnloginHelper.updateLoginButtons(getActivity(), hintText);
        // Issued last, so the adapter and every listener already exist when the response handler
        // calls adapter.setItems.
        ServiceProvider.requestUnloginTag(tagName, responseListener);
        return mContentView;
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        // 滑动listView的时候发生回调函数
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // 判断是否滑动到底部
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                // Reaching the last position only means the last row is partly on screen, so the
                // bottom edges are compared and the footer is shown only when they are equal.
                View lastItemView = view.getChildAt(view.getChildCount() - 1);
                int lastItemBottom = lastItemView.getBottom();
                int listViewBottom = view.getBottom();
                if (listViewBottom == lastItemBottom) {
                    // 滑到底部时显示底栏
                    footerLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Any scroll that moves the visible range away from the end hides the footer
                // again.
                footerLayout.setVisibility(View.GONE);
            }
        }

        // 开始拖动或快速滑动时隐藏登录面板
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Idle leaves the panel as it is, so once hidden by a drag or fling it stays hidden
            // until the next item click.
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    tagPanel.setVisibility(View.GONE);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

                    tagPanel.setVisibility(View.GONE);

                    break;
            }
        }
    };

    /**
     * 启动未登录用户页面
     */
    public static void launch(Context context, String tagName) {
        Bundle arguments = new Bundle();
        // The key must match the "tag_name" read in onCreate.
        arguments.putString("tag_name", tagName);
        TerminalActivity.start(context, UserLoginTagMainFragment.class, arguments);
    }


    private INetResponse responseListener = new INetResponse() {
        @Override
        public void onResponse(INetRequest request, JsonValue response) {
            // The response is cast without a type check, so the handler expects the service to
            // reply with a JSON object.
            final JsonObject responseData = (JsonObject) response;
            new StringBuilder("UserLoginTagMainFragment==").append(response.toJson());
            // Parsing and the adapter update run inside a Runnable posted to the AppInfo handler,
            // not directly in the network callback.
            AppInfo.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (responseData != null) {
                        // Rows are rebuilt only when handleResponse accepts the response;
                        // otherwise the adapter keeps whatever it already shows.
                        if (ServiceError.handleResponse(responseData)) {
                            JsonArray data = responseData.getJsonArray("list");
                            List tagItems = new ArrayList();
                            for (int i = 0; i < data.size(); i++) {
                                tagItems.add(parseItem((JsonObject) data.get(i)));
                            }

                            List rows = new ArrayList();

                            // 每两项组成一行，最多取前10项
                            if (tagItems != null && tagItems.size() > 0) {
                                int ii = 0;
                                // Rows are built from pairs, with at most five rows. For 7 items,
                                // 7/2 = 3 rows are built and the seventh item is not shown. For 30
                                // items, ii reaches 10 after five rows and the loop stops.
                                for (int i = 0; i < tagItems.size() / 2 && ii != 10; i++) {
                                    List items = new ArrayList();
                                    for (int item = 0; item < 2; item++, ii++) {
                                        items.add((UserLoginTagListAdapter$UserLoginTagItem) tagItems.get(ii));
                                    }

                                    rows.add(items);
                                }
                            }
                            // Replaces the whole row list on every response rather than appending
                            // to it.
                            tagRows = rows;
                            adapter.setItems(tagRows);
                        }
                    }
                }
            });
        }
    };


    /**
     * Every photo tap records an event and slides the login panel up into place.
     */
    private UserLoginTagListAdapter$OnItemClickListener itemClickListener = new UserLoginTagListAdapter$OnItemClickListener() {
        @Override
        public void onClick(int photoId) {
            super.onClick(photoId);
            UmengStatistics.onEvent(getActivity(), "Log2-1012");
            // The panel moves from 136 pixels below its position up to its position over 200 ms.
            slideAnimation = new TranslateAnimation(0, 0, 136, 0);
            slideAnimation.setDuration(200);
            tagPanel.setAnimation(slideAnimation);
            // When the panel is already visible, it is set to GONE and back to VISIBLE so the
            // slide plays again. Any other visibility, such as INVISIBLE, matches neither case and
            // nothing happens. In both handled cases the footer is hidden so it never shows
            // together with the panel.
            switch (tagPanel.getVisibility()) {
                case View.VISIBLE:
                    tagPanel.setVisibility(View.GONE);
                    tagPanel.setVisibility(View.VISIBLE);
                    slideAnimation.startNow();
                    footerLayout.setVisibility(View.GONE);
                    break;
                case View.GONE:
                    tagPanel.setVisibility(View.VISIBLE);
                    slideAnimation.startNow();
                    footerLayout.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Copies five fields from one list entry into a new item. Note that owner_id is narrowed from
     * the JSON number to an int.
     */
    public static UserLoginTagListAdapter$UserLoginTagItem parseItem(JsonObject jsonObject) {
        UserLoginTagListAdapter$UserLoginTagItem item = new UserLoginTagListAdapter$UserLoginTagItem();

        item.itemId = (int) jsonObject.getNum("owner_id");
        item.userName = jsonObject.getString("user_name");
        item.headUrl = jsonObject.getString("head_url");
        item.time = jsonObject.getNum("time");
        item.photoUrl = jsonObject.getString("url");

        return item;
    }
}
