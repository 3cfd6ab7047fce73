/*
 * Shows a list of comments, one row per comment with the author's avatar, name, relative time and
 * text. Callers can add, remove or replace comments, and every change that takes effect calls
 * notifyDataSetChanged. getView inflates a row only once and keeps its views in a holder stored as
 * the row's tag. When setListView and setItemClickListener (or setItemLongClickListener) have both
 * been called, taps or long presses on a row's text or container go to those AdapterView
 * listeners, as if the ListView had raised them. Set them before rows are bound, because a row
 * picks them up only when it is bound.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$CommentInfo;
import com.meltavex.photo.android.ui.newsfeed.utils.CommentItemConstructUtils;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.utils.DateFormat;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.view.ClickCompatibleLinkMovementMethod;
import com.meltavex.photo.android.view.ClickCompatibleTextView;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {
    Context mContext;

    private LayoutInflater mInflater;
    private List comments;
    ListView listView;

    AdapterView.OnItemClickListener itemClickListener;
    AdapterView.OnItemLongClickListener itemLongClickListener;

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list do not
     * show here; a null list makes addAll throw NullPointerException.
     */
    public CommentListAdapter(Context context, List comments) {
        mContext = context;
        this.comments = new ArrayList();
        this.comments.addAll(comments);
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Removes only the first comment whose commentId equals id and then refreshes; if nothing
     * matches, the list is unchanged and no refresh is sent. Every element must be a CommentInfo
     * or the cast throws.
     */
    public final void removeCommentById(long id) {
        for (int index = 0; index < comments.size(); index++) {
            NewsfeedItem$CommentInfo info = (NewsfeedItem$CommentInfo) comments
                    .get(index);
            if (info.commentId == id) {
                comments.remove(index);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public final void setItemClickListener(
            AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public final void setItemLongClickListener(
            AdapterView.OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * Appends at the end and refreshes; the null guard rebuilds the list first if it is ever null.
     */
    public final void addComment(NewsfeedItem$CommentInfo commentInfo) {
        if (comments == null) {
            comments = new ArrayList();
        }
        comments.add(commentInfo);
        notifyDataSetChanged();
    }

    public final void setListView(final ListView listView) {
        this.listView = listView;
    }

    /**
     * Throws IndexOutOfBoundsException when i is outside 0..getCount()-1.
     */
    public final NewsfeedItem$CommentInfo getComment(int i) {
        return (NewsfeedItem$CommentInfo) comments.get(i);
    }

    /**
     * Empties the list and copies the new items into it, so the adapter keeps its own list object
     * rather than the caller's.
     */
    public final void replaceComments(List arrayList) {
        if (comments == null) {
            comments = new ArrayList();
        }
        comments.clear();
        comments.addAll(arrayList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments != null ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, and the forwarded click callbacks below also pass 0 as the id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentListAdapter$ViewHolder holder;
        // Only a new row is inflated and has its children found; the holder goes into the row's
        // tag so recycled rows skip the lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.comment_list_item, null);

            holder = new CommentListAdapter$ViewHolder(this);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.comment_user_name);
            holder.contentText = (ClickCompatibleTextView) convertView
                    .findViewById(R.id.comment_content);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.comment_time);
            holder.avatarView = (AutoAttachRecyclingImageView) convertView
                    .findViewById(R.id.user_avatar);
            holder.contentContainer = (ViewGroup) convertView
                    .findViewById(R.id.comment_content_container);

            convertView.setTag(holder);
        }
        // Read back from the tag on both paths, so any convertView handed in must have been
        // inflated by this adapter.
        holder = (CommentListAdapter$ViewHolder) convertView.getTag();

        // The default head drawable shows while the avatar loads and also when loading fails.
        LoadOptions lo = new LoadOptions();
        lo.placeholderResId = R.drawable.common_default_head;
        lo.errorResId = R.drawable.common_default_head;

        String imageUrl = NewsfeedImageHelper.getInstance()
                .getImageUrlForType(
                        NewsfeedImageHelper$PhotoType.HEAD_ICON_100_100,
                        ((NewsfeedItem$CommentInfo) comments.get(position)).headUrl);

        holder.avatarView.loadImage(imageUrl, lo, null);
        // The avatar's tag carries the author name, and the click handler reads it back to open
        // that person's home page.
        holder.avatarView.setTag(((NewsfeedItem$CommentInfo) comments
                .get(position)).authorName);
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = v.getTag().toString();
                EnterPersonHomePageUtil.openPersonHomePage(mContext, 0, name);
            }
        });

        // The ListView is needed too, because the forwarded onItemClick passes it as the parent,
        // the content text as the view, this row's position, and id 0.
        if (listView != null && itemClickListener != null) {
            final ClickCompatibleTextView contentText = holder.contentText;
            final View.OnClickListener l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(listView, contentText, position, 0);
                }
            };
            // The same listener is handed to buildCommentText and is also set on the text and on
            // its container, so both areas report the tap.
            holder.contentText.setText(CommentItemConstructUtils.buildCommentText(((NewsfeedItem$CommentInfo) comments
                    .get(position)), l));

            holder.contentText.setOnClickListener(l);
            holder.contentContainer.setOnClickListener(l);
        }
        else {
            // Without both a ListView and a click listener, the plain text variant is built
            // instead.
            holder.contentText.setText(CommentItemConstructUtils
                    .buildCommentTextPlain(((NewsfeedItem$CommentInfo) comments
                            .get(position))));
        }

        // The boolean returned by onItemLongClick is passed back to the view, and it decides
        // whether the long press is consumed.
        if (listView != null && itemLongClickListener != null) {
            final ClickCompatibleTextView contentText = holder.contentText;
            final View.OnLongClickListener l = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return itemLongClickListener.onItemLongClick(listView, contentText, position, 0);
                }
            };

            holder.contentText.setOnLongClickListener(l);
            holder.contentContainer.setOnLongClickListener(l);
        }
        // A new movement method instance is attached on every bind, whichever text variant was set
        // above.
        holder.contentText.setMovementMethod(new ClickCompatibleLinkMovementMethod());

        // The comment's time value is passed to formatRelativeTime unchanged.
        holder.timeText.setText(DateFormat
                .formatRelativeTime(((NewsfeedItem$CommentInfo) comments
                        .get(position)).time));
        holder.nameText.setText(((NewsfeedItem$CommentInfo) comments
                .get(position)).authorName);

        return convertView;
    }

}
