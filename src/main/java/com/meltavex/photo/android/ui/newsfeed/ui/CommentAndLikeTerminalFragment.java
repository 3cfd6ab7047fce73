/*
 * Shows a feed item's comments and likes as two swipeable pages under a tab indicator, starting on
 * the tab the caller asked for. onCreate reads the feed id, owner id and starting tab from the
 * args bundle, and onCreateView passes them to the two child fragments it builds. When the tab
 * changes or back is pressed, the code calls into the host activity, but only when that activity
 * is a CommentPublisherActivity. onResume and onPause report the page's start and end to the
 * analytics agent.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.CommentPublisherActivity;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.ui.newsfeed.view.CommentLikeTabPageIndicator;
import com.meltavex.photo.android.ui.newsfeed.view.CommentLikeTabPageIndicator$OnPageSelectedListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CommentAndLikeTerminalFragment extends BaseFragment {
    private CommentTerminalFragment commentFragment;
    private LikeTerminalFragment likeFragment;
    private CommentLikeTabPageIndicator tabIndicator;
    private ImageView backButton;
    private ViewPager viewPager;
    private MyAdapter pagerAdapter;

    private long feedId;
    private long ownerId;
    /**
     * Page index to open first: 0 is the comment page and 1 is the like page, following the order
     * of the adapter's list.
     */
    private int showTabIndex;

    @Override
    public final boolean onBackPressed() {
        // Other host activities skip the resetComment call and go straight to the base handling.
        if(getActivity() instanceof CommentPublisherActivity){
            ((CommentPublisherActivity)getActivity()).resetComment();
        }
        return super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle getters return 0 for absent keys, so a bundle without these keys opens the
        // comment page with both ids 0.
        if (args != null) {
            feedId = args.getLong("value_feed_id");
            ownerId = args.getLong("value_owner_id");
            showTabIndex = args.getInt("args_show_tab_index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.comment_fragment_layout, null);
        viewPager = (ViewPager) mContentView.findViewById(R.id.comment_page_content);

        // Both children read the ids set in onCreate, so onCreate must run before this view is
        // built.
        commentFragment = new CommentTerminalFragment(feedId, ownerId);
        likeFragment = new LikeTerminalFragment(feedId);

        // List order fixes the page indices, and the switch in onPageSelected depends on it: 0 is
        // the comments page and 1 is the likes page.
        List contents = new ArrayList();
        contents.add(commentFragment);
        contents.add(likeFragment);
        pagerAdapter = new MyAdapter(getChildFragmentManager(), contents);
        viewPager.setAdapter(pagerAdapter);
        // This must come after setAdapter, because ViewPager ignores setCurrentItem while it has
        // no adapter and clamps an out-of-range index to the last page.
        viewPager.setCurrentItem(showTabIndex);
        tabIndicator = (CommentLikeTabPageIndicator)mContentView.findViewById(R.id.comment_page_indicator);
        tabIndicator.bindViewPager(viewPager);
        backButton = (ImageView)mContentView.findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tabIndicator.setOnPageSelectedListener(new CommentLikeTabPageIndicator$OnPageSelectedListener() {
            @Override
            public final void onPageSelected(int pageIndex) {
                // The two cases mirror each other: page 0 passes false to setHideCommentPublisher
                // and calls hideComponent, while page 1 passes true, resets the comment and calls
                // showComponent.
                switch (pageIndex) {
                case 0:
                    if(getActivity() instanceof CommentPublisherActivity){
                        ((CommentPublisherActivity)getActivity()).setHideCommentPublisher(false);
                        ((CommentPublisherActivity)getActivity()).hideComponent();
                    }
                    break;
                case 1:
                    if(getActivity() instanceof CommentPublisherActivity){
                        ((CommentPublisherActivity)getActivity()).setHideCommentPublisher(true);
                        ((CommentPublisherActivity)getActivity()).resetComment();
                        ((CommentPublisherActivity)getActivity()).showComponent();
                    }
                    break;
                default:
                }
            }
        });

        return mContentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart so the analytics agent can pair
        // the two calls.
        MobclickAgent.onPageEnd("android.content.likeAndCommentPage");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("android.content.likeAndCommentPage");
    }

    static class MyAdapter extends FragmentPagerAdapter {
        private List contents;

        private MyAdapter(FragmentManager fm, List contents) {
            super(fm);
            this.contents = contents;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of throwing.
            return this.contents != null ? this.contents.size() : 0;
        }

        @Override
        public Fragment getItem(int index) {
            // FragmentPagerAdapter calls this only when the fragment manager does not already hold
            // the page's fragment.
            return (Fragment)this.contents.get(index);
        }
    }
}
