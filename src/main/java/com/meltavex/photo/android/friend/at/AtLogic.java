/*
 * Tracks an @-mention being typed into a SelectionEditText and shows a horizontal panel of the
 * friends that match the text after the @. The text-change handlers keep two pieces of state:
 * atStartIndex, the position of the @ that opened the mention, and atQuery, the characters typed
 * after it. onChanged ends the mention when the cursor moves away. Friend lists come from
 * LoadFriendsTask, which fills them in the background and sets dataLoaded. Until then typed
 * characters only build up in atQuery, and the task filters on them once it finishes. Picking a
 * friend replaces the @ and its query with a span built from "@name ".
 */
package com.meltavex.photo.android.friend.at;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.at.AtFreqFriendsTools;
import com.meltavex.photo.android.friend.at.view.AdapterView$OnItemClickListener;
import com.meltavex.photo.android.friend.at.view.HListView;
import com.meltavex.photo.android.friends.DynamicAtAdapter;
import com.meltavex.photo.android.friends.FriendItem;
import com.meltavex.photo.android.utils.PinyinSearch;
import com.meltavex.photo.android.view.SelectionEditText;
import com.meltavex.photo.android.view.SelectionEditText$OnSelectionChangedListener;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AtLogic implements SelectionEditText$OnSelectionChangedListener {

    private View rootView;
    SelectionEditText editText;
    Context mContext;
    private ArrayList tempList = new ArrayList();
    LinearLayout friendsPanel;
    private HListView friendsListView;
    TextView emptyView;
    private BroadcastReceiver freqFriendReceiver;
    private LoadFriendsTask loadTask = null;
    /**
     * Set on the UI thread when LoadFriendsTask finishes; every filterFriends call from the text
     * handlers waits on it, so the lists are not searched while they are still being built.
     */
    AtomicBoolean dataLoaded = new AtomicBoolean(false);

    /**
     * Index in the edit text of the @ that opened the current mention, or -1 when no mention is
     * active; every reset also gives atQuery a new empty builder.
     */
    public int atStartIndex = -1;
    /**
     * Text typed after the @; the @ plus these characters, atQuery.length() + 1 chars from
     * atStartIndex, is the range replaced when a friend is picked.
     */
    public StringBuilder atQuery = new StringBuilder();
    /**
     * Cursor position recorded by the text handlers; onChanged compares against it to tell a real
     * cursor move from the move a text edit causes.
     */
    private int lastSelectionStart;

    /**
     * Null until LoadFriendsTask runs; after that allFriends and displayFriends refer to this same
     * list object.
     */
    ArrayList recentFriends;
    ArrayList displayFriends = new ArrayList();
    ArrayList allFriends = new ArrayList();
    private ArrayList filteredFriends = new ArrayList();

    DynamicAtAdapter adapter;

    public AtLogic(View rootView, SelectionEditText editText, Context context) {
        super();
        mContext = context;
        this.rootView = rootView;
        this.editText = editText;
        friendsPanel = (LinearLayout) this.rootView.findViewById(R.id.at_freq_friends_layout);
        friendsListView = (HListView) rootView.findViewById(R.id.at_freq_friends_listview);
        emptyView = (TextView) rootView.findViewById(R.id.friends_list_empty_view);
        // The panel starts hidden; handleTextInserted shows it when an @ is typed.
        friendsPanel.setVisibility(View.GONE);
        emptyView.setText("加载好友中...");
        freqFriendReceiver = new FreqFriendReceiver(this);
        friendsListView.setEmptyView(emptyView);
        adapter = new DynamicAtAdapter(mContext);
        friendsListView.setAdapter(adapter);

        IntentFilter filter = new IntentFilter("com.meltavex.mobile.android.at_freq_friends_back");
        // Registered for the lifetime of this object; destroy unregisters it, so destroy must run
        // exactly once.
        mContext.registerReceiver(freqFriendReceiver, filter);

        loadTask = new LoadFriendsTask(this);
        // Loading starts right away; results arrive through dataLoaded and a filter pass in the
        // task's onPostExecute.
        loadTask.execute();
        friendsListView.setOnItemClickListener(new AdapterView$OnItemClickListener() {
            @Override
            public final void onItemClick(int position) {
                if (adapter != null
                        && AtLogic.this.editText != null) {
                    FriendItem item = (FriendItem) adapter.getItem(position);
                    if (item == null) {
                        return;
                    }
                    StringBuilder selectedName = new StringBuilder();
                    selectedName.append("@");
                    selectedName.append(item.name);
                    selectedName.append(" ");
                    // Nothing is inserted when the current text already contains the friend's
                    // userId digits anywhere as a substring.
                    if (AtLogic.this.editText.getText().toString().indexOf(String.valueOf(item.userId)) < 0) {
                        Editable editable = AtLogic.this.editText.getEditableText();
                        if (editable != null
                                && atStartIndex >= 0) {
                            // Example: atStartIndex 5 and atQuery "ab" replace [5,8); if the text
                            // is now only 7 chars long, the end is clamped and [5,7) is replaced
                            // instead.
                            if (atStartIndex + atQuery.length() + 1 > editable.length()) {
                                String name = selectedName.toString();
                                Context context = mContext;
                                editable.replace(atStartIndex, editable.length(),
                                        AtFreqFriendsTools.buildCompactSpannable(context, name));
                            } else {
                                String name = selectedName.toString();
                                Context context = mContext;
                                editable.replace(atStartIndex, atStartIndex + atQuery.length() + 1,
                                        AtFreqFriendsTools.buildCompactSpannable(context, name));
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * PinyinSearch gets filteredFriends as its list to reuse, and its return value replaces the
     * field. The panel hides when nothing matches and is shown otherwise.
     */
    final void filterFriends(String query) {
        filteredFriends = PinyinSearch.search(query.trim(), allFriends, filteredFriends);
        adapter.setItems(filteredFriends);
        if (filteredFriends.size() == 0) {
            friendsPanel.setVisibility(View.GONE);
        } else if (friendsPanel.getVisibility() == View.GONE) {
            friendsPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears mention state only when the whole text is empty; the panel's visibility is left as it
     * was.
     */
    public final void resetOnEmpty(Editable s) {
        if (TextUtils.isEmpty(s.toString())) {
            atStartIndex = -1;
            atQuery = new StringBuilder();
        }
    }

    public final void setEditText(SelectionEditText editText) {
        this.editText = editText;
    }

    /**
     * Arguments follow TextWatcher.onTextChanged: s is the new text, and count chars starting at
     * start replaced before old chars.
     */
    public final void handleTextInserted(CharSequence s, int start, int before, int count) {
        new StringBuilder("in ").append(s).append("  从 ").append(start).append("开始 ").append(count).append("个字符替换了").append(before).append("个字符");
        lastSelectionStart = editText.getSelectionStart();
        // The cursor at or before the @ means the edit happened outside the mention, so the
        // mention is dropped; the panel is not hidden here.
        if (lastSelectionStart <= atStartIndex) {
            atStartIndex = -1;
            atQuery = new StringBuilder();
        }
        String insertStr = s.toString();
        if (count == 1) {
            // With count 1 this is start - before: typing at start 4 with before 0 reads index 4,
            // the typed char; start 4 with before 1 reads index 3.
            int insertStrStartIndex = start - before + count - 1;
            if (insertStrStartIndex >= 0) {
                // Any char other than @ or these control characters extends an active mention's
                // query.
                if ('@' != insertStr.charAt(insertStrStartIndex)
                        && "\n".charAt(0) != insertStr.charAt(insertStrStartIndex)
                        && "\t".charAt(0) != insertStr.charAt(insertStrStartIndex)
                        && "\r".charAt(0) != insertStr.charAt(insertStrStartIndex)
                        && "\0".charAt(0) != insertStr.charAt(insertStrStartIndex)) {
                    if (atStartIndex >= 0) {
                        atQuery.append(insertStr.substring(start, start + count));
                        if (dataLoaded.get()) {
                            filterFriends(atQuery.toString());
                        }
                    }
                } else if ('@' == insertStr.charAt(insertStrStartIndex)
                        && friendsPanel != null) {
                    if (friendsPanel.getVisibility() != View.VISIBLE) {
                        atStartIndex = insertStrStartIndex;
                        atQuery = new StringBuilder();
                        // Posting defers the adapter change until after the current text-change
                        // dispatch. It shows displayFriends unfiltered and picks the empty-view
                        // text by that list's size.
                        editText.post(new Runnable() {

                            @Override
                            public void run() {
                                adapter.setItems(displayFriends);
                                if (displayFriends == null
                                        || displayFriends.size() <= 0) {
                                    emptyView.setText("没有好友");
                                } else {
                                    emptyView.setText("加载好友中...");
                                }
                            }
                        });
                        friendsPanel.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (count > 1
                && atStartIndex >= 0) {
            if (start == atStartIndex) {
                friendsPanel.setVisibility(View.GONE);
                atStartIndex = -1;
                atQuery = new StringBuilder();
            } else {
                atQuery.append(insertStr.substring(start, start + count));
                if (dataLoaded.get()) {
                    filterFriends(atQuery.toString());
                }
            }
        }
    }

    /**
     * Acts only on pure removals (count 0), and each call removes just the last char of atQuery,
     * whatever before is.
     */
    public final void handleTextDeleted(CharSequence s, int start, int before, int count) {
        lastSelectionStart = editText.getSelectionStart();
        if (before != 0
                || count != 0) {
            if (count == 0) {
                String deleteStr = s.toString();
                int deleteStrlength = deleteStr.length();
                // start indexes the text after deletion, so this reads the char now at start; when
                // the deletion was at the very end there is no such char, and start alone decides.
                if ((start >= deleteStrlength || '@' == deleteStr.charAt(start))
                        && atStartIndex == start) {
                    atStartIndex = -1;
                    atQuery = new StringBuilder();
                    if (friendsPanel != null
                            && friendsPanel.getVisibility() != View.GONE) {
                        friendsPanel.setVisibility(View.GONE);
                    }
                }
                // An empty query is left as it is and is not refiltered.
                if (atStartIndex >= 0) {
                    int queryLastIndex = atQuery.length() - 1;
                    if (queryLastIndex >= 0) {
                        atQuery.deleteCharAt(queryLastIndex);
                        if (dataLoaded.get()) {
                            filterFriends(atQuery.toString());
                        }
                    }
                }
            }
        }
    }
    /**
     * Cancelling allows interruption of a load still running; unregisterReceiver throws
     * IllegalArgumentException if the receiver is no longer registered.
     */
    public final void destroy() {
        if (tempList != null) {
            tempList.clear();
            tempList = null;
        }
        if (loadTask != null
                && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        mContext.unregisterReceiver(freqFriendReceiver);
    }

    @Override
    public final void onChanged() {
        int selectionStart = editText.getSelectionStart();
        // 光标位置发生变化
        if (selectionStart != lastSelectionStart
                && atStartIndex >= 0) {
            lastSelectionStart = selectionStart;
            atStartIndex = -1;
            atQuery = new StringBuilder();
            if (friendsPanel != null
                    && friendsPanel.getVisibility() != View.GONE) {
                friendsPanel.setVisibility(View.GONE);
                filteredFriends.clear();
            }
        }

        // 光标在开头且文本不符合要求时重新设置文本
        if (selectionStart == 0 && !AtFreqFriendsTools.isNotReply(editText.getText().toString())) {
            String ct = AtFreqFriendsTools.removeReplyPrefix(editText.getText().toString());
            editText.setText(ct);
            lastSelectionStart = 0;
            editText.setSelection(0);
        }
    }
}
