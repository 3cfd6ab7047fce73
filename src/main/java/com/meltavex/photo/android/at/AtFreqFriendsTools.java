/*
 * Finds three inline markers in comment text with regular expressions: a reply prefix (the literal
 * "回复", a name, then an ASCII colon), "@name " mentions ending in a space, and "#topic#" tags. The
 * save methods pass each topic or mention they find to the LabelUtils and FollowedUserHelper
 * singletons. The build methods turn the same matches into a SpannableString in which each match
 * is covered by a FriendsDrawableSpan built from a styled TextView. Each method repeats the
 * pattern strings, so any change to the marker syntax must be copied into every one of them.
 */
package com.meltavex.photo.android.at;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.meltavex.photo.android.friends.FriendsDrawableSpan;
import com.meltavex.photo.android.ui.hashtag.utils.LabelUtils;
import com.meltavex.photo.android.ui.profile.utils.FollowedUserHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.meltavex.photo.android.R;

public class AtFreqFriendsTools {

    /**
     * find() scans the whole string, so a prefix anywhere counts, not only at the start. The lazy
     * group stops at the first colon and cannot contain '@', so "回复Ann:hi" is a reply and
     * "回复@Ann:hi" is not.
     */
    public static boolean isNotReply(String content) {
        String reg = "回复([^@]+?)\\:";
        Pattern pattern = Pattern.compile(reg);

        Matcher matcher = pattern.matcher(content);
        return !matcher.find();
    }

    /**
     * Only the first match is looked up, but String.replace removes every copy of that exact text.
     * For example, "回复Ann:x 回复Ann:y" becomes "x y".
     */
    public static String removeReplyPrefix(String content) {
        String reg = "回复([^@]+?)\\:";
        Pattern pattern = Pattern.compile(reg);

        Matcher matcher = pattern.matcher(content);

        // 如果是回复的话，
        if (matcher.find()) {
            String prefix = matcher.group();

            content = content.replace(prefix, "");
        }

        return content;
    }

    /**
     * Each "#...#" pair uses up both of its hashes. So "#a##b#" saves a and b, while "#a#b#" saves
     * only a, because the middle '#' is taken as the closing mark of a.
     */
    public static void saveTopics(String content) {
        if (!TextUtils.isEmpty(content)) {
            String reg2 = "#([^#]+?)#";
            Pattern pattern2 = Pattern.compile(reg2);

            Matcher matcher2 = pattern2.matcher(content);
            while (matcher2.find()) {
                int begin = matcher2.start(0);
                int end = matcher2.end(0);
                String tag = content.substring(begin, end);
                LabelUtils.getInstance().saveLabel(tag.replaceAll("#", ""));
            }
        }
    }

    public static void saveAtUsers(String content) {
        if (!TextUtils.isEmpty(content)) {
            String reg = "@{1}([^@#]+?) ";
            Pattern pattern = Pattern.compile(reg);
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                int begin = matcher.start(0);
                int end = matcher.end(0);
                String value = content.substring(begin, end).replaceAll("@", "");
                FollowedUserHelper.getInstance().recordRecentAt(value.trim());
            }
        }
    }

    /**
     * Compact variant: builds reply chips and mention chips, both at text size 14, but no topic
     * chips. Empty content or a null context gives an empty SpannableString instead of an
     * exception.
     */
    public static SpannableString buildCompactSpannable(final Context context, final String content) {
        SpannableString sp;
        if (!TextUtils.isEmpty(content) && context != null) {
            sp = new SpannableString(content);
            // 回复：部分
            if (content.indexOf("回复") >= 0) {
                String reg = "回复([^@]+?)\\:";
                Pattern pattern = Pattern.compile(reg);
                Matcher matcher = pattern.matcher(content);
                while (matcher.find()) {
                    int start = matcher.start(0);
                    int end = matcher.end(0);
                    TextView tv = new TextView(context);
                    tv.setBackgroundResource(R.drawable.at_chip_bg);
                    tv.setPadding(6, 0, 6, 0);
                    tv.setTextSize(14);
                    tv.setTextColor(context.getResources().getColor(R.color.at_chip_text));
                    tv.setGravity(Gravity.CENTER);
                    tv.setMaxLines(1);
                    tv.setText(matcher.group(0));

                    FriendsDrawableSpan span = new FriendsDrawableSpan(context, tv);
                    // SPAN_EXCLUSIVE_EXCLUSIVE stops the span from growing when text is inserted
                    // at either edge of the matched range.
                    sp.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // @ xxx 部分
            String reg = "@{1}([^@#]+?) ";
            Pattern pattern = Pattern.compile(reg);
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                int start = matcher.start(0);
                int end = matcher.end(0);

                TextView tv = new TextView(context);
                tv.setBackgroundResource(R.drawable.at_chip_bg);
                tv.setPadding(6, 0, 6, 0);
                tv.setTextSize(14);
                tv.setBackgroundResource(R.drawable.at_chip_bg);
                tv.setGravity(Gravity.CENTER);
                tv.setMaxLines(1);
                String theName = content.substring(start, end);
                // The length includes the '@' and the trailing space. So "@Abcdefg " (9
                // characters) is shown as "@Abcdef..", although the span still covers all 9
                // original characters.
                if (theName.length() > 8)
                    theName = theName.substring(0, 7) + "..";
                tv.setText(theName);
                FriendsDrawableSpan span = new FriendsDrawableSpan(context, tv);
                sp.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            String reg3 = "\\([\\w\\d]{1,7}\\)";
            Pattern pattern3 = Pattern.compile(reg3);

            pattern3.matcher(content);
        } else {
            sp = new SpannableString("");
        }
        return sp;
    }

    /**
     * Full variant: the reply chips match the compact ones, mention chips use size 15 and are
     * never shortened, and every "#topic#" pair also gets a chip. Spans are added in the order
     * reply, mention, topic on one SpannableString, and empty content or a null context gives an
     * empty SpannableString.
     */
    public static SpannableString buildSpannable(final Context context, final String content) {
        SpannableString sp;
        if (!TextUtils.isEmpty(content) && context != null) {
            sp = new SpannableString(content);
            // 回复：部分
            if (content.indexOf("回复") >= 0) {
                String reg = "回复([^@]+?)\\:";
                Pattern pattern = Pattern.compile(reg);
                Matcher matcher = pattern.matcher(content);
                while (matcher.find()) {
                    int start = matcher.start(0);
                    int end = matcher.end(0);

                    TextView tv = new TextView(context);
                    tv.setBackgroundResource(R.drawable.at_chip_bg);
                    tv.setPadding(6, 0, 6, 0);
                    tv.setTextSize(14);
                    tv.setTextColor(context.getResources().getColor(R.color.at_chip_text));
                    tv.setGravity(Gravity.CENTER);
                    tv.setMaxLines(1);
                    tv.setText(matcher.group(0));

                    FriendsDrawableSpan span = new FriendsDrawableSpan(context, tv);
                    sp.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // @ xxx 部分
            String reg = "@{1}([^@#]+?) ";
            Pattern pattern = Pattern.compile(reg);
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                int start = matcher.start(0);
                int end = matcher.end(0);

                TextView tv = new TextView(context);
                tv.setBackgroundResource(R.drawable.at_chip_bg);
                tv.setPadding(6, 0, 6, 0);
                tv.setTextSize(15);
                tv.setTextColor(context.getResources().getColor(R.color.at_chip_text));
                tv.setGravity(Gravity.CENTER);
                tv.setMaxLines(1);
                tv.setText(content.substring(start, end));
                FriendsDrawableSpan span = new FriendsDrawableSpan(context, tv);
                sp.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // # xxx # 部分
            String reg2 = "#([^#]+?)#";
            Pattern pattern2 = Pattern.compile(reg2);

            Matcher matcher2 = pattern2.matcher(content);
            // Topic pairs are found the same way as in saveTopics, so "#a#b#" makes only one chip,
            // covering "#a#".
            while (matcher2.find()) {
                int start = matcher2.start(0);
                int end = matcher2.end(0);

                TextView tv = new TextView(context);
                tv.setBackgroundResource(R.drawable.at_chip_bg);
                tv.setPadding(6, 0, 6, 0);
                tv.setTextSize(15);
                tv.setTextColor(context.getResources().getColor(R.color.at_chip_text));
                tv.setGravity(Gravity.CENTER);
                tv.setText(content.substring(start, end));

                FriendsDrawableSpan span = new FriendsDrawableSpan(context, tv);
                sp.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } else {
            sp = new SpannableString("");
        }

        return sp;
    }
}
