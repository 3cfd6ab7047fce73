/*
 * Search screen for choosing one friend to @-mention. The user types into a search box and the
 * list shows the friends PinyinSearch matches. Tapping a friend finishes the activity with the
 * chosen name as its result. LoadFriendsTask fills allFriends from the cached friends in the
 * background and then shows the result of an empty query. Each later change to the search text
 * runs the search again over allFriends and switches between the list and the empty view.
 * Pull-to-refresh and auto load-more are switched off.
 */
package com.meltavex.photo.android.friend.at.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.friends.FriendItem;
import com.meltavex.photo.android.utils.PinyinSearch;
import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AtUserListFragment extends BaseFragment implements View.OnClickListener {

    RenrenPullToRefreshListView pullRefreshList;
    ListView listView;
    AtUserListAdapter adapter;

    View emptyView;
    private View listContainer;

    // 顶部搜索框
    ImageView clearButton;
    private TextView cancelButton;
    EditText searchInput;
    private ImageView searchIcon;

    final String TAG = getClass().getSimpleName();
    private LoadFriendsTask loadTask = null;
    AtomicBoolean dataLoaded = new AtomicBoolean(false);

    /**
     * Replaced as a whole by LoadFriendsTask; until then it is empty, so searches typed early
     * match nothing.
     */
    ArrayList allFriends = new ArrayList();
    /**
     * Passed to PinyinSearch as its list to reuse and then replaced by the list it returns.
     */
    ArrayList filteredFriends = new ArrayList();
    private InputMethodManager inputMethodManager;

    /**
     * The space after the name separates it from whatever is typed next.
     */
    String suffix = " ";
    /**
     * True when the caller already holds the @, so the result carries only the name and suffix.
     */
    boolean hasAtSymbol = false;

    @Override
    public void onClick(View view) {
        // Clearing the text fires afterTextChanged, which runs the search again with an empty
        // query.
        switch (view.getId()) {
            case R.id.discover_search_query_cancel_btn:
                getActivity().finish();
                hideKeyboard();
                break;
            case R.id.clear_search_query:
                //replace the content of searchBar
                searchInput.setText("");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent into the BaseFragment field mContentView;
        // onViewCreated looks up all views through it.
        mContentView = inflater.inflate(R.layout.at_user_search_list, null);
        return mContentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        // Cancelling stops onPostExecute from touching this fragment's views after it is
        // destroyed.
        if (loadTask != null
                && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //  顶部搜索框
        cancelButton = (TextView) mContentView.findViewById(R.id.discover_search_query_cancel_btn);
        searchInput = (EditText) mContentView.findViewById(R.id.et_search_query);
        clearButton = (ImageView) mContentView.findViewById(R.id.clear_search_query);
        searchIcon = (ImageView) mContentView.findViewById(R.id.et_search_queryi);
        searchIcon.setImageResource(R.drawable.icon_search_bar);

        //  列表容器
        listContainer = mContentView.findViewById(R.id.user_list);
        pullRefreshList = (RenrenPullToRefreshListView) listContainer.findViewById(R.id.pull_refresh_list);
        emptyView = listContainer.findViewById(R.id.empty_view);
        pullRefreshList.setAutoLoadMoreEnabled(false);
        pullRefreshList.setPullRefreshEnabled(false);
        listView = pullRefreshList.getRefreshableView();
        listView.setClipToPadding(true);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        adapter = new AtUserListAdapter(getActivity(), null);
        pullRefreshList.setAdapter(adapter);

        //  获取手机软键盘管理对象
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        //  自动弹出软键盘
        inputMethodManager.showSoftInput(searchInput, 2);
        cancelButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        //  搜索框变化监听器
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //searchInput 有值
                if (!searchInput.getText().toString().isEmpty()) {

                    //set clearButton visible
                    clearButton.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    adapter.clearFriends();
                    clearButton.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    pullRefreshList.disableAutoLoadMore();
                }
                //搜寻用户
                String query = searchInput.getText().toString().trim();
                // The search runs on every change, including an empty box. Its result then decides
                // between the list and the empty view, overriding the visibility set just above.
                filteredFriends = PinyinSearch.search(query.trim(), allFriends, filteredFriends);
                adapter.setFriends(filteredFriends);
                if (filteredFriends == null || filteredFriends.size() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    pullRefreshList.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    pullRefreshList.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                }
            }
        });

        pullRefreshList.setOnPullDownListener(pullDownListener);
        pullRefreshList.setOnPullEventListener(pullEventListener);
        // Any touch on the list hides the keyboard; returning false lets the list still scroll and
        // handle clicks.
        listView.setOnTouchListener(touchListener);
        listView.setOnItemClickListener(itemClickListener);

        loadTask = new LoadFriendsTask(this);
        loadTask.execute();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments hasAtSymbol stays false, so results get a leading @.
            hasAtSymbol = bundle.getBoolean("has_at_symbol");
        }
    }

    private RenrenPullToRefreshListView.OnPullDownListener pullDownListener = new RenrenPullToRefreshListView.OnPullDownListener() {

        @Override
        public void onLoadMore() {

        }

        @Override
        public void onRefresh() {

        }
    };

    private PullToRefreshBase.OnPullEventListener pullEventListener = new PullToRefreshBase.OnPullEventListener() {

        @Override
        public void onPullEvent(PullToRefreshBase.State state) {
        }

    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideKeyboard();
            return false;
        }
    };

    final void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView a, View v, int position, long id) {
            // The click position is offset by one from the adapter index: position 1 maps to the
            // first friend.
            FriendItem item = adapter.getFriend(position - 1);
            if (item == null) {
                return;
            }

            String name = item.name;
            //  用户名字
            String userName = "@" + name + suffix;
            if (hasAtSymbol) {
                userName = name + suffix;
            }
            Bundle bundle = new Bundle();
            // The chosen name goes back through the activity result under "selected_user_name",
            // and the activity then finishes.
            bundle.putString("selected_user_name", userName);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }
    };
}
