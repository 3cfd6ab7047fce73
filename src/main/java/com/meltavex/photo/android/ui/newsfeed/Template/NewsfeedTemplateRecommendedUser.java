package com.meltavex.photo.android.ui.newsfeed.Template;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.newsfeed.adapter.NewsfeedAdapter;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.view.NewsfeedRecommendedUserLineViewHolder;

/**
 * Feed card listing recommended users, one line view per slot. bindData drops any old lines and
 * builds a line for each slot whose user index is valid. removeUserLine deletes one line and, once
 * none remain, removes the whole card from the adapter set by setAdapter. The more button opens a
 * menu that can remove recommendation cards from the feed.
 */
public class NewsfeedTemplateRecommendedUser extends BaseNewsfeedTemplate {
	private ImageView moreButton;

	/**
	 * One slot per recommendNum entry. A slot is null if its user index was invalid or its line
	 * has been removed.
	 */
	private NewsfeedRecommendedUserLineViewHolder[] lineHolders;
    /**
     * Null until setAdapter is called. Without it, removals change only this card's views and
     * never remove the feed item.
     */
    private NewsfeedAdapter adapter;

    public NewsfeedTemplateRecommendedUser(Activity activity, int layoutId, NewsfeedItem newsfeedItem, int currentTime) {
        super(activity, R.layout.newsfeed_template_recommended_user, newsfeedItem, currentTime);
    }

    public final void setAdapter(NewsfeedAdapter adapter){
        this.adapter = adapter;
    }
    /**
     * Out-of-range indexes, empty slots and lines whose view was never created are ignored, but
     * the all-removed check still runs.
     */
    public final void removeUserLine(int index){
        ViewGroup removedItem = null;
        if(lineHolders != null && (index >= 0) && (index < lineHolders.length) &&
                (lineHolders[index] != null) && lineHolders[index].isViewCreated()){
            removedItem = lineHolders[index].getRootView();
            lineHolders[index] = null;
        }
        if(removedItem != null && rootView != null) {
            rootView.removeView(removedItem);
        }

        // once every line is gone, drop the whole item from the feed
        boolean allNull = true;
        if(lineHolders != null) {
            for (NewsfeedRecommendedUserLineViewHolder holder : lineHolders) {
                if (holder != null) {
                    allNull = false;
                }
            }
        }
        if(allNull && adapter != null){
            for(int i = 0; i < adapter.getCount(); i++){
                // The item is matched by reference, so only this exact NewsfeedItem object is
                // removed.
                if(adapter.getItemAt(i) == newsfeedItem){
                    adapter.removeItemAt(i,true);
                    break;
                }
            }
        }
    }

	@Override
	protected final void bindViews() {
		moreButton = (ImageView) rootView.findViewById(R.id.newsfeed_recommened_more_button);
	}

	@Override
	protected final void bindData() {
        // Views from the previous bind are removed first. Otherwise a rebind would add a second
        // set of lines.
        int i = 0;
        if(lineHolders != null){
            for(i = 0; i < lineHolders.length; i++) {
                if(lineHolders[i] != null && (lineHolders[i]).isViewCreated()) {
                    rootView.removeView(lineHolders[i].getRootView());
                }
            }
        }
        lineHolders = new NewsfeedRecommendedUserLineViewHolder[newsfeedItem.recommendNum];
        for(i = 0; i < newsfeedItem.recommendNum; i++){
            // A line is built only when recommendedUserIndexes[i] is a valid index into recommendedUsers.
            // Other slots stay null and count as removed. recommendedUserIndexes must have at least
            // recommendNum entries.
            if((newsfeedItem.recommendedUserIndexes[i] >= 0)
                    &&(newsfeedItem.recommendedUserIndexes[i] < newsfeedItem.recommendedUsers.size())){
                lineHolders[i] = new NewsfeedRecommendedUserLineViewHolder(activity,newsfeedItem,i,this);
                rootView.addView(lineHolders[i].getRootView());
            }
        }
		
		// Listeners are reattached on every bind.
		bindListeners();
	}

	@Override
	protected final void bindListeners() {
		moreButton.setOnClickListener(new NewsfeedTemplateRecommendedUser$1(this));
	}
	
    /**
     * Scans the adapter by index and removes items whose feedType is 203. Null items are skipped.
     */
    protected final void removeRecommendedItems() {
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); ++i) {
                final NewsfeedItem item = adapter.getItemAt(i);
                if (item != null && item.feedType == 203) {
                    adapter.removeItemAt(i, true);
                }
            }
        }
    }
}
