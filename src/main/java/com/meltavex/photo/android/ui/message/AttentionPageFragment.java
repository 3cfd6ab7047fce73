/*
 * Shows attention messages in a pull-to-refresh list, paging them 22 at a time from an in-memory
 * list, with an empty view when there are none. The fragment registers with MessageManager in
 * onCreate and unregisters in onDestroy. Pull-down and load-more gestures call into
 * updateUnreadState, which either asks MessageManager to load or pages the adapter locally.
 * MessageManager answers through the listener callbacks, which post to the main handler before
 * touching the adapter, so list and view changes happen there. The inner adapter keeps every
 * message in allMessages and the visible prefix in displayedMessages.
 */
package com.meltavex.photo.android.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.db.orm.model.MessageModule;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.NotificationHelper;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class AttentionPageFragment extends BaseFragment implements MessageManager.AttentionMessageRefreshListener, RenrenPullToRefreshListView.OnPullDownListener
{
	RenrenPullToRefreshListView pullRefreshListView;
	AttentionMessageAdapter adapter;
	private View emptyView;

	private ClearReadPointListener clearReadPointListener;
	private ListView listView;
	
	public final void setClearReadPointListener(ClearReadPointListener clearReadPointListener)
	{
		this.clearReadPointListener = clearReadPointListener;
	}
	
	/**
	 * A refresh reloads from MessageManager, and if the stored unread count is positive and
	 * messages exist, it cancels all notifications and tells the listener to clear its read point.
	 * Otherwise it asks the adapter for its next page.
	 */
	private void updateUnreadState(boolean refresh){
		if ( refresh ){			
			MessageManager.getInstance().loadMessages(1, 2);
						
			if ( SettingManager.getInstance().getAttentionUnreadMessageCount() > 0 ){
				if (adapter.getTotalCount() > 0) {
					NotificationHelper helper = new NotificationHelper(PhotoApplication.getApplication());
					helper.cancelAll();
					if (clearReadPointListener != null) {
						clearReadPointListener.onClearReadPoint();
					}
				}
			}
		}
		else{
			adapter.loadMoreItems();
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public final void onRefresh() {
		updateUnreadState(true);
	}
	
	@Override
	public final void onLoadMore() {
		updateUnreadState(false);
	}

	@Override
	public final void onNewMessages(final Vector vector) {
		// Adds the new messages to the visible list, then ends whichever gesture is running; a
		// finished load-more re-enables auto-load.
		AppInfo.getMainHandler().post(new Runnable() {
			public void run() {
				adapter.addNewMessages(vector);
				if ( pullRefreshListView.isRefreshing() ){
					pullRefreshListView.stopRefresh();
				}else{
					pullRefreshListView.onLoadComplete();
					pullRefreshListView.setAutoLoadMoreEnabled(true);
				}
				updateEmptyView();
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public final void onCachedMessages(final Vector vector) {
		AppInfo.getMainHandler().post(new Runnable() {
			public void run() {
				new StringBuilder().append(pullRefreshListView.isRefreshing());
				if ( pullRefreshListView.isRefreshing() ){
					pullRefreshListView.stopRefresh();
				}else{
					pullRefreshListView.onLoadComplete();
					pullRefreshListView.setAutoLoadMoreEnabled(true);
				}
				// Runs after the gesture state is reset, so refreshMessages can still override
				// auto-load for the new list size.
				adapter.refreshMessages(vector);
				updateEmptyView();
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public final void onLoadFailed() {
		AppInfo.getMainHandler().post(new Runnable() {
			public void run() {
				if ( pullRefreshListView.isRefreshing() ){
					pullRefreshListView.stopRefresh();
				}else{
					pullRefreshListView.onLoadComplete();
					// Auto-load is turned off after a failed load-more, so reaching the list end
					// does not keep retrying.
					pullRefreshListView.setAutoLoadMoreEnabled(false);
				}
				updateEmptyView();
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		MessageManager.getInstance().addAttentionListener(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.attention_list, null);
		// Returning true consumes any touch the children leave unhandled, so it does not reach
		// views beneath this fragment.
		mContentView.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		FragmentActivity mAty = getActivity();
		Vector vector = MessageManager.getInstance().getAttentionMessages();
		// The adapter starts from the messages MessageManager already holds; onResume loads more
		// only if these are empty.
		adapter = new AttentionMessageAdapter(AttentionPageFragment.this, mAty, vector);
		
		emptyView = mContentView.findViewById(R.id.empty_view);
		pullRefreshListView = (RenrenPullToRefreshListView) mContentView.findViewById(R.id.pull_refresh_list);
		pullRefreshListView.setOnPullDownListener(this);
		pullRefreshListView.setAutoLoadMoreEnabled(true);
		pullRefreshListView.setPullRefreshEnabled(true);
		listView = pullRefreshListView.getListView();
		listView.setClipToPadding(true);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setAdapter(adapter);
		
		updateEmptyView();
		return mContentView;
	}

	@Override
	public void onDestroy() {
		MessageManager.getInstance().removeAttentionListener(AttentionPageFragment.this);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only an empty list triggers a load, so returning to the page keeps the current items.
		if(adapter.getTotalCount() == 0){
			MessageManager.getInstance().loadMessages(1, 2);
		}
	}
	
	/**
	 * With messages present but fewer than 22, everything already fits in one page, so auto-load
	 * is disabled.
	 */
	public final void updateEmptyView() {
		if ( adapter.getTotalCount() == 0 ){
			pullRefreshListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}else{
			if ( adapter.getTotalCount() < 22 ){
				pullRefreshListView.setAutoLoadMoreEnabled(false);
			}
			pullRefreshListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}
	
	public final void scrollToTop() {
		if ( listView != null && listView.getFirstVisiblePosition() != 0 ) {
			// Jumps to row 10 before the smooth scroll to row 0, so the animation covers at most
			// 10 rows.
			listView.setSelectionFromTop(10, 0);
			listView.smoothScrollToPosition(0);
		}
	}
	
	public final void scrollToTopOrRefresh() {
		if ( listView != null ) {
			// At the top already, a second tap starts a pull-down refresh instead of scrolling.
			if ( listView.getFirstVisiblePosition() == 0 ) {
				pullRefreshListView.pullDownRefresh();
			}else {
				if ( listView.getFirstVisiblePosition() >= 10 ) {
					listView.setSelectionFromTop(10, 0);
				}
				listView.smoothScrollToPosition(0);
			}
		}
	}
	
	class AttentionMessageAdapter extends BaseAdapter {
		// 数据
		private List allMessages = new ArrayList();
		/**
		 * Prefix of allMessages shown by the list; getCount and getView read only this list.
		 */
		private List displayedMessages = new ArrayList();

		// 视图
		private Context mContext;
		private AttentionPageFragment fragment;

		public AttentionMessageAdapter(AttentionPageFragment fragment, Context context, List messages) {
			this.fragment = fragment;
			mContext = context;
			// Shows at most the first 22 messages but keeps all of them, so loadMoreItems can page
			// through the rest.
			if ( messages.size() > 0 ){
				if ( messages.size() > 22 ){
					displayedMessages.addAll(messages.subList(0, 22));
				}else{
					displayedMessages.addAll(messages);
				}
				allMessages.addAll(messages);
			}
		}

		private MessageModule getMessageAt(int position) {
			if ( position < displayedMessages.size() ){
				return (MessageModule) displayedMessages.get(position);
			}
			return null;
		}
		
		public final void addNewMessages(Vector messages) {
			synchronized (displayedMessages) {
				// New messages are appended only to the visible list; an empty batch means nothing
				// more came, so auto-load is turned off.
				if ( messages.size() > 0 ){
					displayedMessages.addAll(messages);
				}
				else{
					fragment.pullRefreshListView.setAutoLoadMoreEnabled(false);
				}
			}
		}
		
		public final void refreshMessages(Vector messages) {
			if ( messages.size() == 0 ) {
				return;
			}
			ArrayList readedMessages = new ArrayList();
			ArrayList unreadMessages = new ArrayList();
			
			synchronized (allMessages) {
				Iterator iterator = messages.iterator();
				while ( iterator.hasNext() ) {
					MessageModule message = (MessageModule) iterator.next();
					
					// Messages whose unread flag is neither "0" nor "1" fall into neither list and
					// are dropped.
					if ( message.unread.equals("0") ){
						readedMessages.add(message);
					}
					if ( message.unread.equals("1") ) {
						unreadMessages.add(message);
				     }
				}
				
				// Rebuilds the list as unread messages, then read ones, with checked marker rows
				// around the unread group. For 3 unread and 2 read the result is title1, u1, u2,
				// u3, title2, r1, r2: seven rows. With no read messages both markers are removed
				// again; with no unread messages the markers stay null and only the read messages
				// remain.
				allMessages.clear();
				allMessages.addAll(unreadMessages);
				
				MessageModule title1 = null, title2 = null;
				if ( allMessages.size() > 0 ){
					title1 = new MessageModule();
					title1.checked = true;
					title1.position = 1;
					allMessages.add(0, title1);
					title2 = new MessageModule();
					title2.checked = true;
					title2.position = 0;
					allMessages.add(title2);
				}
				if ( readedMessages.size() > 0 ) {
					allMessages.addAll(readedMessages);
				}else{
					allMessages.remove(title1);
					allMessages.remove(title2);
				}
			}
			synchronized (displayedMessages) {
				// Keeps as many rows visible as before. For example, 44 shown and 60 total shows
				// the first 44 with auto-load on; 44 shown and 30 total shows all 30 with it off.
				int size = displayedMessages.size();
				displayedMessages.clear();
				if ( size == 0 ){
					if ( allMessages.size() > 22 ){
						displayedMessages.addAll(allMessages.subList(0, 22));
						fragment.pullRefreshListView.setAutoLoadMoreEnabled(true);
					}
					else{
						displayedMessages.addAll(allMessages);
						fragment.pullRefreshListView.setAutoLoadMoreEnabled(false);
					}
					
				}else{
					if ( size >= 22 ) {
						if ( allMessages.size() > size ) {
							displayedMessages.addAll(allMessages.subList(0, size));
							fragment.pullRefreshListView.setAutoLoadMoreEnabled(true);
						}else{
							displayedMessages.addAll(allMessages);
							fragment.pullRefreshListView.setAutoLoadMoreEnabled(false);
						}
					}else{
						displayedMessages.addAll(allMessages);
						fragment.pullRefreshListView.setAutoLoadMoreEnabled(false);
					}
				}
			}
		}

		@Override
		public int getCount() {
			return displayedMessages.size();
		}

		@Override
		public Object getItem(int position) {
			return getMessageAt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public int getItemViewType(int position) {
			MessageModule message = getMessageAt(position);
			if ( message != null ) {
				// Checked rows are the markers built in refreshMessages and get type 0;
				// notify_type "4" gets type 2; everything else, including positions past the list,
				// gets type 1. These three values must stay within getViewTypeCount.
				if ( message.checked ){
					return 0;
				} else if(message.notify_type.equals("4")){
					return 2;
				}
				else {
					return 1;
				}
			}else{
				return 1;
			}
		}

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			if ( convertView == null ){
				// A recycled view is rebound through MessageHelper rather than rebuilt; the view
				// type lets ListView hand back only views of the same type.
				view = MessageHelper.createView(mContext, getMessageAt(position), position, getItemViewType(position), this);
			}else{
				view = convertView;
				MessageHelper.bindView(mContext, getMessageAt(position), view, position, getItemViewType(position), this);
			}

			return view;
		}
		
		public final void loadMoreItems() {
			// Pages locally while allMessages holds more than is shown. With 22 shown and 60
			// total, the subList end is 22+22-1, so rows 22 to 42 (21 messages) are added and
			// auto-load stays on. With 50 shown and 60 total, the remaining 10 are added. When
			// nothing is left, MessageManager is asked for more and the answer arrives through
			// onNewMessages.
			if ( allMessages.size() > 0 && allMessages.size() > displayedMessages.size() ) {
				if (allMessages.size() - displayedMessages.size() > 22) {
					displayedMessages.addAll(allMessages.subList(displayedMessages.size(), displayedMessages.size() + 22 - 1));
					fragment.pullRefreshListView.onLoadComplete();
					fragment.pullRefreshListView.setAutoLoadMoreEnabled(true);
				} else {
					displayedMessages.addAll(allMessages.subList(displayedMessages.size(), allMessages.size()));
					fragment.pullRefreshListView.onLoadComplete();
				}
			}
			else {
				fragment.pullRefreshListView.setAutoLoadMoreEnabled(true);
				MessageManager.getInstance().loadMessages(0, 2);
			}
		}
		
		public final int getTotalCount() {
			// Counts allMessages, including any marker rows, not just the visible rows.
			return allMessages.size();
		}
	}
	

}
