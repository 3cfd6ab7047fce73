/*
 * Screen for choosing a friend to mention with @. onViewCreated binds the views and listeners,
 * then calls loadFriends. loadFriends either reads the cached friend list on a background thread
 * or requests it from the server. Both paths fill recentFriends and then call updateFriendList,
 * which posts the alphabetical list build to the UI thread. Typing switches to a filtered list
 * managed by the text watcher, and tapping a row in either list returns the chosen name to the
 * caller and finishes the activity. The helper classes read and write the package-private fields
 * directly, so those fields are the state they share.
 */
package com.meltavex.photo.android.friend.at.ui;

import android.content.Context;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.meltavex.photo.android.friend.at.view.letter.LetterListView;
import com.meltavex.photo.android.friend.at.view.letter.LetterToast;
import com.meltavex.photo.android.friend.at.view.letter.MyLetterAdapter;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.profile.utils.FollowedUserHelper;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;

public class NewAtUserListFragment extends BaseFragment implements View.OnClickListener {
    final String TAG = getClass().getSimpleName();
    RenrenPullToRefreshListView pullToRefreshList;
    ListView listView;
    AtUserListAdapter atUserAdapter;
    private InputMethodManager inputMethodManager;
    private ImageView searchIcon;
    ImageView clearButton;
    EditText searchInput;
    View emptyView;
    LetterListView letterListView;
    MyLetterAdapter letterAdapter;
    /**
     * Holds everything shown in the alphabetical list, recent friends first; letter-row taps index
     * into it and the search filters it.
     */
    ArrayList allFriends = new ArrayList();
    ArrayList filteredFriends = new ArrayList();
    /**
     * Null until the first load; the loaders rebuild it before they call updateFriendList.
     */
    ArrayList recentFriends;//最近@过的人
    private TextView backButton;
    /**
     * Read from the "has_at_symbol" argument; when true, the returned name gets no leading @.
     */
    boolean hasAtSymbol = false;
    String atSuffix = " ";//选中的名字后追加的空格

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.new_at_user_list_layout, null);
        return mContentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Clears the shared LetterToast instance whenever the screen is paused.
        LetterToast.getInstance(getActivity()).clear();
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            hasAtSymbol = bundle.getBoolean("has_at_symbol");
        }

        backButton = (TextView) mContentView.findViewById(R.id.new_at_user_back);
        searchInput = (EditText) mContentView.findViewById(R.id.new_at_user_search_input);
        clearButton = (ImageView) mContentView.findViewById(R.id.new_at_user_clear_input);
        searchIcon = (ImageView) mContentView.findViewById(R.id.mood_search_icon);
        searchIcon.setImageResource(R.drawable.common_btn_search_icon);

        letterListView = (LetterListView) mContentView.findViewById(R.id.letter_list);

        // The input manager is kept in a field for hideKeyboard, which the touch listener, the
        // letter index and the back button all use.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(searchInput, 2);

        emptyView = mContentView.findViewById(R.id.new_at_empty_view);

        pullToRefreshList = (RenrenPullToRefreshListView) mContentView.findViewById(R.id.new_at_user_list_listview);
        pullToRefreshList.setAutoLoadMoreEnabled(false);
        pullToRefreshList.setPullRefreshEnabled(false);

        listView = pullToRefreshList.getRefreshableView();
        listView.setClipToPadding(true);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The search adapter starts with no friends, and the text watcher fills it with matches.
        atUserAdapter = new AtUserListAdapter(getActivity(), null);
        pullToRefreshList.setAdapter(atUserAdapter);

        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        searchInput.addTextChangedListener(new NewAtUserListFragment$1(this));

        // Both lists share one touch listener that hides the keyboard without consuming the touch.
        letterListView.setOnTouchListener(touchListener);
        listView.setOnTouchListener(touchListener);
        listView.setOnItemClickListener(itemClickListener);

        // Called last, after every view field is set, because the loaders' UI-thread work reads
        // emptyView, letterListView and the adapters.
        loadFriends();
    }

    private View.OnTouchListener touchListener = new NewAtUserListFragment$5(this);

    private AdapterView.OnItemClickListener itemClickListener = new NewAtUserListFragment$6(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_at_user_back:
                getActivity().finish();
                hideKeyboard();
                break;

            case R.id.new_at_user_clear_input:
                // Setting empty text fires the text watcher, which empties the search results and
                // shows the letter list again.
                searchInput.setText("");
                break;
        }
    }

    /**
     * Called from a background thread or a network callback. It hands the list to a UI-thread task
     * and does nothing once the fragment is detached, because getActivity() then returns null.
     */
    final synchronized void updateFriendList(ArrayList friends) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new NewAtUserListFragment$4(this, friends));
    }

    final void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    private synchronized void loadFriends() {
        // If FollowedUserHelper.friendList already holds friends, no request is made and a new
        // thread builds the list. Otherwise the server is asked for the list and the response
        // callback does the same work.
        if (FollowedUserHelper.friendList.size() > 0) {
            new Thread(new NewAtUserListFragment$2(this)).start();
        } else {
            INetResponse friendListResponse = new NewAtUserListFragment$3(this);
            ServiceProvider.requestAtList(friendListResponse);
        }
    }
}
