/*
 * Lists the contacts returned by the address-list request, each with an avatar, two names and a
 * follow button. onCreateView sends requestAddressList with responseListener and wires the views.
 * The listener parses the reply into contacts and then, on the UI thread, shows either the empty
 * view or the list with a new AddressListAdapter. The adapter reads contacts directly, and
 * follow-button changes write back into the matching PhoneContacts entry. Pull refresh and auto
 * load more are off, so data is fetched once per view creation.
 */
package com.meltavex.photo.android.ui.addfriend;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.meltavex.photo.android.ui.addfriend.UploadAddressListManager.PhoneContacts;
import com.meltavex.photo.android.ui.attention.FollowImageView;
import com.meltavex.photo.android.ui.attention.OnRelationChangedListener;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase.OnPullEventListener;
import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase.State;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 手机通讯录
 * 
 */
public class AddAddressListFragment extends BaseFragment implements RenrenPullToRefreshListView.OnPullDownListener{
	/**
	 * Reassigned on every getView call to the holder of the row being bound, so it is only valid
	 * inside that call.
	 */
	Holder holder;
	/**
	 * Each successful response appends to this list, and nothing in this class clears it. The
	 * adapter and the click handler both index into it.
	 */
	ArrayList<PhoneContacts> contacts = new ArrayList<PhoneContacts>();
	ListView listView;
	RenrenPullToRefreshListView pullToRefreshListView;
	AddAddressListFragment.AddressListAdapter adapter = null;
	View emptyView;
	/**
	 * On a successful reply, turns each object in the friends array into a PhoneContacts entry. If
	 * the fragment no longer has an activity, the parsed entries stay in contacts but no view is
	 * updated.
	 */
	private INetResponse responseListener = new INetResponse() {
		@Override
		public void onResponse(INetRequest request, JsonValue response) {
			if (response instanceof JsonObject) {
				JsonObject result = (JsonObject) response;
				if (ServiceError.handleResponseWithToast(result, false)) {
					JsonArray users=result.getArray("friends");
					for(int i=0;i<users.size();i++){
					JsonObject temp = (JsonObject) users.get(i);
					PhoneContacts pc=new PhoneContacts();
					// The server id is narrowed from long to int here.
					pc.userId= (int) temp.getLong("user_id");
					pc.name=temp.getString("phone_name");
					pc.userName=temp.getString("user_name");
					temp.getBoolean("is_followed");
					pc.head_url=temp.getString("head_url");
					pc.relation=temp.getLong("relation");
					contacts.add(pc);
					}
					 Activity activity = getActivity();
					 if (activity == null) {
						 return;
					 }
					 // View changes are posted to the main thread because Android views may only
					 // be touched there.
					 activity.runOnUiThread(new Runnable() {      
				            @Override
				            public void run() {
								// With zero contacts the empty view replaces the list. Otherwise a
								// fresh adapter is installed, and getView passes that same field
								// to each follow button.
								if(contacts.size()==0){
									emptyView.setVisibility(View.VISIBLE);
									pullToRefreshListView.setVisibility(View.GONE);
								}else{
									pullToRefreshListView.setVisibility(View.VISIBLE);
									emptyView.setVisibility(View.GONE);
							        adapter=new AddressListAdapter();
									listView.setAdapter(adapter);
								}
			            }
			        });
					
				}
			}
		}
	};
	
	@Override
	public View createTitleView(Context context,ViewGroup container) {
		TextView title;
		title = (TextView) super.createTitleView(context, container);
		title.setText("通讯录好友");
		return title;
	}

	public AddAddressListFragment() {
		adapter = null;
	}

	/**
	 * Empty because both pull refresh and auto load more are switched off in onCreateView.
	 */
	@Override
	public void onLoadMore() {
	}

	@Override
	public void onRefresh() {
	}

	class AddressListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return contacts.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the contact.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycles convertView with the Holder stored in its tag, or inflates a new row and caches
		 * its views.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.add_address_list_item, null);
				holder = new AddAddressListFragment.Holder();
				holder.avatarView = (RoundedImageView) convertView
						.findViewById(R.id.add_addresslist_item_avatar);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.add_addresslist_item_name);
				holder.userNameView = (TextView) convertView
						.findViewById(R.id.add_addresslist_item_user_name);
				convertView
						.findViewById(R.id.add_addresslist_arrow_image);
				convertView
				.findViewById(R.id.add_addresslist_master_text);
				holder.followView = (FollowImageView) convertView
						.findViewById(R.id.add_addresslist_item_follow_image);
				convertView.setTag(holder);
			} else {
				holder = (AddAddressListFragment.Holder) convertView.getTag();
			}

			final PhoneContacts contact = contacts.get(position);
			holder.nameView.setText(contact.name);
			holder.userNameView.setText(contact.userName);
			 // The default head image is shown both while loading and when the load fails.
			 LoadOptions options = new LoadOptions();
			 options.placeholderResId = R.drawable.common_default_head;
			 options.errorResId = R.drawable.common_default_head;
			 holder.avatarView.loadImage(NewsfeedImageHelper
						.getInstance().getImageUrlForType(
								NewsfeedImageHelper$PhotoType.HEAD_ICON_100_100,
								contact.head_url), options, null);
			
			// Set before setRelation. It stores the new relation on the contact so a recycled row
			// shows it when bound again. It logs a statistics event only when the new relation is
			// 0 or 1.
			holder.followView
					.setOnRelationChangedListener(new OnRelationChangedListener() {
						public void onRelationChanged(long newRelation) {
							contact.relation = newRelation;
							if(newRelation==0||newRelation==1){
							HashMap<String, String> map=new HashMap<String, String>();
							map.put("type", "205");
							UmengStatistics.onEvent(getActivity(),"AD-1004",map);
							}
						}
					});
			
			// userId is turned into a string by concatenation.
			holder.followView.setRelation(
					getActivity(),
					contact.relation,
					contact.userId+"",adapter,
					contact.userName);
			return convertView;
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The request goes out before the views below are looked up.
		mContentView = inflater.inflate(R.layout.add_address_list, null);
		ServiceProvider.requestAddressList(responseListener);
		 initTitleBar();
		 
		 emptyView= mContentView.findViewById(R.id.network_not_network_view_layout);
		 pullToRefreshListView = (RenrenPullToRefreshListView)mContentView.findViewById(R.id.add_addresslist_listview);
		 pullToRefreshListView.setOnPullDownListener(this);
		 pullToRefreshListView.setOnPullEventListener(new OnPullEventListener() {
				// Becomes false on the first PULL_TO_REFRESH state and true again on RESET;
				// nothing in this class reads it.
				private boolean pullReady = true;
				
				@Override
				public void onPullEvent(State state) {
					if (pullReady && state == State.PULL_TO_REFRESH) {
						pullReady = false;
					} else if (state == State.RESET) {
						pullReady = true;
					}
				}
			});
		 
		 // With both off, the list only changes through responseListener.
		 pullToRefreshListView.setAutoLoadMoreEnabled(false);
		 pullToRefreshListView.setPullRefreshEnabled(false);
		 listView = pullToRefreshListView.getRefreshableView();
		 listView.setClipToPadding(true);
		 listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		 listView.setOnItemClickListener(new OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Subtracts one so that row 1 maps to contacts.get(0), which assumes one row
					// sits before the first contact in the list view.
					EnterPersonHomePageUtil.openPersonHomePage(getActivity(), Long.valueOf(contacts.get(position-1).userId), contacts.get(position-1).userName);
				}
				});
				
		return mContentView;
	}

	/**
	 * Caches a row's views so getView avoids repeated findViewById calls.
	 */
	class Holder {
		RoundedImageView avatarView;
		TextView nameView;
		TextView userNameView;
		FollowImageView followView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
