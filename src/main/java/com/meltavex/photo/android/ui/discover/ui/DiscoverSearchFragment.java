package com.meltavex.photo.android.ui.discover.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;

/**
 * Search screen of the discover tab: one query field over two pages, users and tags; the query is sent to the
 * page that shows.
 */
public class DiscoverSearchFragment extends BaseFragment implements View.OnClickListener {
    private static DiscoverSearchFragment current;

    private EditText searchText;
    private View deleteIcon;
    private TextView userTab;
    private TextView labelTab;
    private ViewPager viewPager;
    private DiscoverSearchUserFragment userFragment = new DiscoverSearchUserFragment();
    private DiscoverSearchLabelFragment labelFragment = new DiscoverSearchLabelFragment();

    /** Hides the soft keyboard of the search screen that shows, if any. */
    public static void hideKeyboard() {
        if (current != null && current.searchText != null) {
            InputMethodManager imm = (InputMethodManager) current.searchText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(current.searchText.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput() {
        hideKeyboard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        current = this;
        mContentView = inflater.inflate(R.layout.discover_search_main_layout, null);
        searchText = (EditText) mContentView.findViewById(R.id.discover_search_page_search_text);
        deleteIcon = mContentView.findViewById(R.id.discover_search_page_delete_icon);
        userTab = (TextView) mContentView.findViewById(R.id.discover_tab_user);
        labelTab = (TextView) mContentView.findViewById(R.id.discover_tab_label);
        viewPager = (ViewPager) mContentView.findViewById(R.id.discover_search_view_pager);
        mContentView.findViewById(R.id.discover_search_page_cancel).setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        userTab.setOnClickListener(this);
        labelTab.setOnClickListener(this);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? userFragment : labelFragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    userFragment = (DiscoverSearchUserFragment) fragment;
                } else {
                    labelFragment = (DiscoverSearchLabelFragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search();
                    return true;
                }
                return false;
            }
        });
        selectTab(0);
        return mContentView;
    }

    private void selectTab(int position) {
        userTab.setSelected(position == 0);
        labelTab.setSelected(position == 1);
    }

    private void search() {
        String query = searchText.getText().toString().trim();
        if (query.length() == 0) {
            return;
        }
        hideKeyboard();
        if (viewPager.getCurrentItem() == 0) {
            userFragment.search(query);
        } else {
            labelFragment.search(query);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.discover_search_page_cancel) {
            hideKeyboard();
            getActivity().finish();
        } else if (id == R.id.discover_search_page_delete_icon) {
            searchText.setText("");
        } else if (id == R.id.discover_tab_user) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.discover_tab_label) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onDestroyView() {
        if (current == this) {
            current = null;
        }
        super.onDestroyView();
    }
}
