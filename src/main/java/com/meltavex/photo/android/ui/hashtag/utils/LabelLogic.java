/*
 * Tracks, while the user edits a SelectionEditText, whether the cursor is in an '@' or '#'
 * mention, and collects the text typed after that char. The methods beforeTextChanged,
 * onTextChanged and afterTextChanged take TextWatcher-shaped arguments, and onChanged is the
 * selection callback. All of them share specialCharIndex, keyword and selectionIndex, and each
 * resets the first two to -1 and an empty builder when the mention can no longer hold. Typing a
 * single '@' or '#' notifies the listener. sendAtFriendsData later inserts the chosen text at the
 * cursor and rebuilds the field as a spannable through AtFreqFriendsTools.
 */
package com.meltavex.photo.android.ui.hashtag.utils;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.meltavex.photo.android.at.AtFreqFriendsTools;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.view.SelectionEditText;
import com.meltavex.photo.android.view.SelectionEditText$OnSelectionChangedListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class LabelLogic implements SelectionEditText$OnSelectionChangedListener {
    /**
     * May be null; the '@' and '#' notifications are then skipped.
     */
    private LabelLogic$PrintSpecialChar listener;
    private Context mContext;
    private SelectionEditText editText;
    // position of the active '@' or '#', -1 when none is active
    private int specialCharIndex = -1;
    // text typed after the active special char
    private StringBuilder keyword = new StringBuilder();
    /**
     * Cursor position recorded at the last text change; onChanged compares the current cursor with
     * it to tell a cursor move from an edit.
     */
    private int selectionIndex;

    public LabelLogic(SelectionEditText editText, Context context) {
        this.getClass().getSimpleName();
        new AtomicBoolean(false);
        this.mContext = context;
        this.editText = editText;
    }

    /**
     * Emptying the field drops any active mention, because no index into empty text can still
     * point at a special char.
     */
    public final void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable.toString())) {
            this.specialCharIndex = -1;
            this.keyword = new StringBuilder();
        }
    }

    public final void setPrintSpecialChar(LabelLogic$PrintSpecialChar listener) {
        this.listener = listener;
    }

    /**
     * Classifies each change by count, the number of chars inserted: a single char may start a
     * mention or extend its keyword, and a multi-char insert may extend or end it.
     */
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        StringBuilder log = new StringBuilder("in ");
        log.append((Object) sequence).append("  \u4ece ").append(start).append("\u5f00\u59cb ").append(count)
                .append("\u4e2a\u5b57\u7b26\u66ff\u6362\u4e86").append(before).append("\u4e2a\u5b57\u7b26");
        this.selectionIndex = this.editText.getSelectionStart();
        // A cursor at or before the special char means the char was removed or passed over. For
        // example, with the '@' at 4, deleting it leaves the cursor at 4, and 4 <= 4 resets the
        // mention.
        if (this.selectionIndex <= this.specialCharIndex) {
            this.specialCharIndex = -1;
            this.keyword = new StringBuilder();
        }

        int charIndex;
        String text = sequence.toString();
        if (count == 1) {
            // For a plain insertion, e.g. start 5 with before 0 and count 1, charIndex is 5, which
            // is the index of the new char.
            charIndex = start - before + count - 1;
            // The formula can go negative, e.g. start 0 with before 1 gives -1, and that case is
            // ignored.
            if (charIndex >= 0) {
                char typed = text.charAt(charIndex);
                // Ordinary chars extend the keyword only while a mention is active. Newline, tab,
                // CR and NUL reach the else branch but match neither test below, so they neither
                // extend nor end the mention.
                if ('@' != typed && typed != '\n' && typed != '\t' && typed != '\r' && typed != 0 && '#' != typed) {
                    if (this.specialCharIndex >= 0) {
                        this.keyword.append(text.substring(start, start + count));
                    }
                } else {
                    if ('@' == typed) {
                        // A new '@' replaces any earlier mention, and its keyword starts empty.
                        this.specialCharIndex = charIndex;
                        this.keyword = new StringBuilder();
                        if (this.listener != null) {
                            this.listener.onPrintAt();
                        }
                    }

                    if ('#' == typed) {
                        this.specialCharIndex = charIndex;
                        this.keyword = new StringBuilder();
                        if (this.listener != null) {
                            this.listener.onPrintHashTag();
                        }
                    }
                }
            }
        } else if (count > 1 && this.specialCharIndex >= 0) {
            if (start == this.specialCharIndex) {
                this.specialCharIndex = -1;
                this.keyword = new StringBuilder();
            } else {
                this.keyword.append(text.substring(start, start + count));
            }
        }
        return;
    }

    public final void sendAtFriendsData(String friendStr) {
        if (this.editText != null) {
            if (TextUtils.isEmpty(friendStr)) {
                int cursor = this.editText.getSelectionStart();
                // Head plus tail is the whole current text, split at the cursor so the cursor can
                // be restored after setText.
                String head = this.editText.getText().subSequence(0, cursor).toString();
                String tail = this.editText.getText().subSequence(cursor, this.editText.length()).toString();
                SpannableString spannable = AtFreqFriendsTools.buildSpannable(this.mContext, head + tail);
                // setText replaces the content, so the selection has to be set again on the next
                // line.
                this.editText.setText(spannable);
                this.editText.setSelection(head.length());
            } else {
                int cursor = this.editText.getSelectionStart();
                String origText = this.editText.getText().toString();
                String lastStr = origText.substring(0, cursor) + friendStr + origText.substring(cursor, origText.length());
                Methods.logWithCaller("cur = " + cursor + ", orignText = " + origText + " lastStr = " + lastStr);
                SpannableString spannable = AtFreqFriendsTools.buildSpannable(this.mContext, lastStr);
                this.editText.setText(spannable);
                Methods.logWithCaller("sendAtFriendsData   str = " + spannable);
                if (friendStr != null && friendStr.length() != 0) {
                    // The cursor lands just past the inserted text, e.g. 4 + 4 = 8.
                    this.editText.setSelection(cursor + friendStr.length());
                    Methods.logWithCaller("sendAtFriendsData setSelection = " + lastStr.indexOf(friendStr) + friendStr.length()
                            + ", friendStr = " + friendStr + ", lastStr.indexOf(friendStr) = " + lastStr.indexOf(friendStr));
                } else {
                    this.editText.setSelection(lastStr.length());
                    Methods.logWithCaller(
                            "sendAtFriendsData friendStr == null || friendStr.length() == 0  setSelection = " + lastStr
                                    .length());
                }
            }
        }

    }

    /**
     * Records the cursor before the edit. A change that removes chars and adds none (after 0) is a
     * deletion, and it either ends the mention or shortens the keyword.
     */
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        this.selectionIndex = this.editText.getSelectionStart();
        if (count != 0 || after != 0) {
            // a deletion
            if (after == 0) {
                String text = sequence.toString();
                int length = text.length();
                // Deleting the active '@' itself ends the mention. A deleted '#' is not matched
                // here, but onTextChanged then finds the cursor at its index and resets.
                if (text.charAt(start) == '@' && this.specialCharIndex == start) {
                    this.specialCharIndex = -1;
                    this.keyword = new StringBuilder();
                }

                if (this.specialCharIndex >= 0) {
                    // Exactly one char is trimmed, whatever count is; e.g. a keyword of "ann"
                    // becomes "an".
                    int lastIndex = this.keyword.length() - 1;
                    if (lastIndex >= 0) {
                        this.keyword.deleteCharAt(lastIndex);
                    }
                }
            }
        }
        return;
    }

    /**
     * A cursor move while a mention is active drops the mention. A cursor at 0 in reply text,
     * which isNotReply reports false for, has its reply prefix stripped.
     */
    @Override
    public final void onChanged() {
        int cursor = this.editText.getSelectionStart();
        if (cursor != this.selectionIndex && this.specialCharIndex >= 0) {
            this.selectionIndex = cursor;
            this.specialCharIndex = -1;
            this.keyword = new StringBuilder();
        }

        if (cursor == 0 && !AtFreqFriendsTools.isNotReply(this.editText.getText().toString())) {
            this.editText.setText(AtFreqFriendsTools.removeReplyPrefix(this.editText.getText().toString()));
            // Keeps the recorded index in step with the cursor forced to 0, so the next selection
            // check does not see a move.
            this.selectionIndex = 0;
            this.editText.setSelection(0);
        }
        return;
    }
}
