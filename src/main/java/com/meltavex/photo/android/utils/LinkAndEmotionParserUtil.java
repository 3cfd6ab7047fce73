/*
 * Turns plain text in a SpannableStringBuilder into tappable, colored spans for URLs, &names,
 * @names, @@names and #tags#. Each method edits the builder in place and returns it.
 * parseLinksAndMentions chains the passes in a fixed order: &names, then @@ mentions, then single
 * @ mentions, then hash tags, each reading the text the previous pass left. Passes that shorten or
 * lengthen the text track the running size change, so that regex offsets taken from a snapshot of
 * the starting string still land on the right characters. Click handlers read the static context
 * set by getInstance when they are tapped, and several of them open the login screen instead of
 * the target page when the user is not logged in.
 */
package com.meltavex.photo.android.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.ui.hashtag.ui.HashTagMainFragment;
import com.meltavex.photo.android.ui.login.LoginRegisterActivity;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.webview.InnerWebviewFragment;

public class LinkAndEmotionParserUtil {
    @SuppressWarnings("rawtypes")
    private Map linkCache = new HashMap();
    /**
     * Lazily created by getInstance and then reused by every caller.
     */
    private static LinkAndEmotionParserUtil sharedInstance = null;
    private static Pattern ampersandTagPattern = Pattern
            .compile("&([^@()#]+?) ");
    private static Pattern dollarTagPattern = Pattern
            .compile("$([^@()#]+?) ");
    /**
     * Static, and overwritten by each getInstance call. Click listeners built by the linkify
     * methods read it when tapped rather than when built, so a later getInstance with another
     * context changes where earlier spans navigate. highlightDigits and the span color lookups
     * also need it to be non-null.
     */
    static Context mContext;

    /**
     * Synchronized so that two threads cannot both see null and build separate instances. The
     * context is replaced on every call, even when the instance already exists.
     */
    public static synchronized LinkAndEmotionParserUtil getInstance(
            Context context) {
        if (sharedInstance == null) {
            sharedInstance = new LinkAndEmotionParserUtil();
        }
        mContext = context;
        return sharedInstance;
    }

    public LinkAndEmotionParserUtil() {
    }

    /**
     * Marks every run of decimal digits with the bold_normal2 text appearance and returns the same
     * builder. For "12 likes, 3 comments", spans go on [0,2) and [10,11). The method is static but
     * reads mContext, so getInstance must have been called earlier.
     */
    public static SpannableStringBuilder highlightDigits(SpannableStringBuilder ssb,
            int color) {
        final String s = ssb.toString();
        Matcher m = digitPattern.matcher(s);
        while (m.find()) {
            int matchStart = m.start();
            int matchEnd = m.end();
            ssb.setSpan(new TextAppearanceSpan(mContext, R.style.bold_normal2), matchStart,
                    matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }
    private static Pattern digitPattern = Pattern.compile("\\d+");

    
    
    private static Pattern urlPattern = Pattern.compile(
            "(http://|https://|ftp://|www\\.)[a-zA-Z_0-9\\-]+(\\.[a-zA-Z_0-9\\-]+)+(/["
                    + "#&\\-=?\\+%/\\.\\w]+)?[//]?(\\?([\\w]+=[\\w&]+)*)?",
                    Pattern.CASE_INSENSITIVE);

    /**
     * An @ followed by 1 to 14 characters, as few as possible, then one whitespace character that
     * is part of the match. The name characters exclude @, parentheses, #, comma, period,
     * full-width parentheses and the CJK and full-width punctuation ranges.
     */
    private static Pattern atMentionPattern = Pattern.compile("@([^@()#,\\.（）"
            + "\u3000-\u303F" + "\uFF01-\uFF0F" + "\uFF61" + "]{1,14}?)\\s");
    /**
     * Same name rules as atMentionPattern, but introduced by @@. It is applied before the single-@
     * pattern, which would otherwise match starting from the second @ of the pair.
     */
    private final static Pattern doubleAtMentionPattern = Pattern
            .compile("@@([^@()#,\\.（）"
                    + "\u3000-\u303F"
                    + "\uFF01-\uFF0F"
                    + "\uFF61" + "]{1,14}?)\\s");
    private final static Pattern phoneNumberPattern = Pattern
            .compile(
                            "(\\+\\d{2,3})?("
                            + "(\\d{3,4}-\\d{3,4}-\\d{1,4})|\\d{3,7}[\\-,\\ ]\\d{4,10}|"
                            + "\\(\\d{2,4}\\)\\d{4,11}|(\\d{5,20}))");

    private final static Pattern regPattern = Pattern
            .compile("<a[^>]*href=(\"([^\"]*)\"|'([^']*)'|([^\\s>]*))[^>]*>(.*?)</a>",
                    Pattern.CASE_INSENSITIVE);
    private static final Pattern mood = Pattern
            .compile("\\([a-zA-Z0-9\u4e00-\u9fa5]+?\\)");
    private static final Pattern rrsp_32 = Pattern
            .compile("http://(.*)rrsecretary\\?native=(contacts|friends)");
    private static final Pattern isAlbumAbHead = Pattern
            .compile("http://ios\\.mt\\.photoapp\\.example/rrsecretary\\?native=abHead");

    static final Pattern regex = Pattern
            .compile("<a[^>]*href=(\"([^\"]*)\"|'([^']*)'|([^\\s>]*))[^>]*>(.*?)</a>",
                    Pattern.CASE_INSENSITIVE);

    

    /**
     * For each URL match, attaches a clickable span that opens the in-app web view, plus an
     * ImageSpan over the same range, so the URL characters are drawn as the address icon. It uses
     * the context argument rather than mContext for both the click and the icon. The text length
     * does not change, so match offsets are used directly.
     */
    public final SpannableStringBuilder linkifyUrls(final Context context,
            SpannableStringBuilder spannableStringBuilder) {
        String s = spannableStringBuilder.toString();
        if (!TextUtils.isEmpty(s)) {
            Matcher urlMatcher = urlPattern.matcher(s);
            while (urlMatcher.find()) {
                final String url = urlMatcher.group();
                if (!TextUtils.isEmpty(url)) {
                    String url_ajusted = url;
                    if (url.startsWith("www")) {
                        url_ajusted = "http://" + url_ajusted;
                    }
                    if (linkCache.containsKey(url_ajusted))
                        linkCache.get(url_ajusted);
                    final String targetUrl = url_ajusted;

                    // Get the URL's spanning positions in the text
                    int start = urlMatcher.start();
                    int end = urlMatcher.end();

                    // Opens the URL in the in-app web view
                    OnClickListener urlOnClickListener = new OnClickListener() {
                        // This method is called when the user clicks
                        // anywhere in the span of text.
                        public void onClick(View textView) {
                            Bundle bund = new Bundle();
                            bund.putString("url", targetUrl);
                            bund.putBoolean("arg_bool_backtomain", false);
                            TerminalActivity.start(context,
                                    InnerWebviewFragment.class, bund);
                        }
                    }; // end of the OnClickListener() declaration

                    spannableStringBuilder.setSpan(
                            new TextViewClickableSpan(
                                    -1,
                                    urlOnClickListener), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new ImageSpan(context,
                            R.drawable.sina_web_ico_address,
                            DynamicDrawableSpan.ALIGN_BOTTOM), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            } // end of the while loop
        }
        return spannableStringBuilder;

    }

    /**
     * Replaces each "&name " with just "name" and makes it a clickable colored span. The span
     * opens that user's profile, or the login screen when the user is not logged in. Matching runs
     * on a snapshot of the original text while the builder shrinks, so each offset is corrected by
     * the number of characters already removed.
     */
    public final SpannableStringBuilder linkifyAmpersandTags(
            SpannableStringBuilder spannableStringBuilder) {
        String s = spannableStringBuilder.toString();
        if (!TextUtils.isEmpty(s)) {
            Matcher urlMatcher = ampersandTagPattern.matcher(s);
            // Starts at the original length and drops by the number of characters each replacement
            // removes. So s.length() - hrefLenLimit is the total shift to subtract from snapshot
            // offsets.
            int hrefLenLimit = s.length();

            while (urlMatcher.find()) {
                String originalAmpersandName = urlMatcher.group();

                // Get the tag's spanning positions in the text
                int start = urlMatcher.start();
                int end = urlMatcher.end();

                // Strips the leading & and the trailing space that the pattern requires; "&bob "
                // becomes "bob".
                String ampersandName = originalAmpersandName.substring(
                        originalAmpersandName.indexOf("&") + 1,
                        originalAmpersandName.length() - 1);

                // Listener
                OnClickListener urlOnClickListener = new OnClickListener() {
                    // This method is called when the user clicks
                    // anywhere in the span of text.
                    public void onClick(View textView) {

                        if (new SettingManagerChannal().isHasLogin()) {

                            EnterPersonHomePageUtil.openPersonHomePage(mContext, 0, ampersandName);

                        } else {
                            Intent intent = new Intent(mContext, LoginRegisterActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                }; // end of the OnClickListener() declaration

                // Offsets are shifted by the text already shortened by earlier replacements
                spannableStringBuilder
                        .setSpan(
                                new TextViewClickableSpan(
                                        mContext.getResources().getColor(
                                                R.color.classify_list_item_txt_color),
                                        urlOnClickListener),
                                start - (s.length() - hrefLenLimit),
                                end - (s.length() - hrefLenLimit),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Each replacement removes two characters, the & and the space after the name. In
                // "hi &bob &ann x", the first match [3,8) becomes "bob". The second match, at
                // [8,13) in the snapshot, is then applied at [6,11).
                spannableStringBuilder.replace(start
                        - (s.length() - hrefLenLimit),
                        end - (s.length() - hrefLenLimit), ampersandName);

                hrefLenLimit -= (originalAmpersandName.length() - ampersandName
                        .length());
            } // end of the while loop
        }

        return spannableStringBuilder;
    }

    /**
     * Makes every non-blank stretch of text outside the existing ClickableSpans clickable, using
     * clickListener and userNameColor; the existing clickable spans are left in place. Nothing
     * happens when clickListener is null. Existing ForegroundColorSpans are recorded first and set
     * again at the end on the ranges recorded.
     */
    public final SpannableStringBuilder applyClickSpans(
            SpannableStringBuilder SpannableStringBuilder,
            OnClickListener clickListener, int userNameColor) {

        if (clickListener != null) {

            // 创建了比较器
            Comparator spanComparator = new Comparator() {
                @Override
                public int compare(Object span1, Object span2) {
                    if (span1 == span2) {
                        return 0;
                    }
                    // Orders spans by start offset only, so spans with equal starts compare as
                    // equal. Both spans come from this builder, so their offsets are non-negative
                    // and the subtraction cannot overflow.
                    int result = SpannableStringBuilder
                            .getSpanStart(span1)
                            - SpannableStringBuilder.getSpanStart(span2);
                    return result > 0 ? 1 : (result < 0 ? -1 : 0);
                }
            };

            // Remember the ranges of the existing color spans
            ForegroundColorSpan[] foregroundColorSpans = SpannableStringBuilder
                    .getSpans(0, SpannableStringBuilder.length(),
                            ForegroundColorSpan.class);
            Arrays.sort(foregroundColorSpans, spanComparator);
            // Keyed by start, so color spans that share a start keep only the last end read.
            // Entries iterate in ascending start order, matching the sorted array.
            Map<Integer, Integer> foregroundColorSpanStartEndMap = new TreeMap<Integer, Integer>();
            for (ForegroundColorSpan foregroundColorSpan : foregroundColorSpans) {
                int start = SpannableStringBuilder
                        .getSpanStart(foregroundColorSpan);
                int end = SpannableStringBuilder
                        .getSpanEnd(foregroundColorSpan);
                foregroundColorSpanStartEndMap.put(start, end);
            }

            // Make the text between the existing clickable spans clickable
            ClickableSpan[] clickableSpans = SpannableStringBuilder.getSpans(0,
                    SpannableStringBuilder.length(),
                    ClickableSpan.class);
            Arrays.sort(clickableSpans, spanComparator);
            int start = 0;
            int end = 0;
            int numLinks = 0;
            // Walks the clickable spans left to right. start is the end of the previous span and
            // end is the start of the current one, so [start,end) is the gap before it. For "Ann
            // liked @Bob photo" with a span on [10,14), the gap [0,10) becomes clickable and start
            // moves to 14.
            for (ClickableSpan clickableSpan : clickableSpans) {

                end = SpannableStringBuilder.getSpanStart(clickableSpan);
                // Skips empty gaps and gaps of only whitespace, such as the space between two
                // adjacent mentions. Overlapping spans make end less than start, so they are
                // skipped too.
                if (end > start
                        && SpannableStringBuilder.toString()
                                .substring(start, end).trim().length() > 0) {
                    SpannableStringBuilder
                            .setSpan(
                                    new TextViewClickableSpan(userNameColor,
                                            clickListener),
                                    start,
                                    end,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ++numLinks;
                }
                start = SpannableStringBuilder.getSpanEnd(clickableSpan);
            }

            // The tail after the last clickable span runs up to the length of the trimmed text. In
            // the example above, start is 14 and messageLength is 20, so [14,20) becomes
            // clickable.
            int messageLength = SpannableStringBuilder.toString()
                    .trim().length();

            if (start < messageLength) {
                end = messageLength;
                SpannableStringBuilder.setSpan(new TextViewClickableSpan(
                        userNameColor, clickListener), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ++numLinks;
            }

            // Runs when no gap got a span, for example when the text is a single mention or is
            // empty. A space is appended and the clickable span is placed over the trailing
            // whitespace, from the trimmed length to the full length, so the listener still has a
            // target.
            if (numLinks == 0) {
                SpannableStringBuilder.append(" ");
                SpannableStringBuilder.setSpan(
                        new TextViewClickableSpan(userNameColor, clickListener),
                        SpannableStringBuilder.toString().trim()
                                .length(),
                        SpannableStringBuilder.toString().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Put the color spans back on their original ranges
            int index = 0;
            // The i-th color span in start order goes back onto the i-th recorded range. When
            // starts were shared, the map has fewer entries, and the extra spans stay where they
            // were.
            for (Map.Entry<Integer, Integer> entry : foregroundColorSpanStartEndMap
                    .entrySet()) {
                if (index >= foregroundColorSpans.length)
                    break;
                ForegroundColorSpan foregroundColorSpan = foregroundColorSpans[index];
                SpannableStringBuilder.removeSpan(foregroundColorSpan);
                start = entry.getKey();
                end = entry.getValue();
                SpannableStringBuilder.setSpan(foregroundColorSpan,
                        start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index++;
            }
        }

        return SpannableStringBuilder;
    }

    public final SpannableStringBuilder linkifyAtMentions(
            SpannableStringBuilder spannableStringBuilder) {

        String s = spannableStringBuilder.toString();
        if (!TextUtils.isEmpty(s)) {

            Matcher urlMatcher = atMentionPattern.matcher(s);
            int hrefLenLimit = s.length();

            while (urlMatcher.find()) {

                String originalAtMentionName = urlMatcher.group();

                // Get the mention's spanning positions in the text
                int start = urlMatcher.start();
                int end = urlMatcher.end();
                // indexOf is 0 for any match, so this keeps the whole match, including its
                // trailing whitespace. The click handler drops the @ and trims, so "@bob " opens
                // "bob".
                final String atMentionName = originalAtMentionName.substring(
                        originalAtMentionName.indexOf("@"),
                        originalAtMentionName.length());
                OnClickListener urlOnClickListener = new OnClickListener() {
                    // This method is called when the user clicks
                    // anywhere in the span of text.

                    public void onClick(View textView) {
                        if (new SettingManagerChannal().isHasLogin()) {
                            EnterPersonHomePageUtil.openPersonHomePage(mContext, 0,
                                    atMentionName.substring(1).trim());
                        } else {
                            Intent intent = new Intent(mContext, LoginRegisterActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                }; // end of the OnClickListener() declaration

                // The trailing whitespace character is left out of the span
                spannableStringBuilder
                        .setSpan(
                                new TextViewClickableSpan(
                                        mContext.getResources().getColor(
                                                R.color.classify_list_item_txt_color),
                                        urlOnClickListener)
                                ,
                                start - (s.length() - hrefLenLimit),
                                end - (s.length() - hrefLenLimit) - 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Replaces "@name" with the trimmed copy of itself, which has the same characters
                // and length. The text therefore does not change, and the length difference
                // subtracted below is zero, so later offsets do not move.
                spannableStringBuilder.replace(start
                        - (s.length() - hrefLenLimit), end
                        - (s.length() - hrefLenLimit) - 1,
                        atMentionName.trim());

                hrefLenLimit -= (originalAtMentionName.length() - atMentionName
                        .length());
            } // end of the while loop

        }

        return spannableStringBuilder;
    }

    private final static Pattern hashTagPattern = Pattern.compile("#([^#]+?)#");

    /**
     * True when msg holds at least one #tag#: a #, then one or more non-# characters, then another
     * #. "##" on its own does not count.
     */
    public static boolean hasHashTag(String msg) {

        Matcher m = hashTagPattern.matcher(msg);
        return m.find();
    }

    /**
     * Returns the first #tag#, hashes included, followed by one space, or an empty string when
     * there is none. idx stops the loop after one match, so "see #sun# and #sea#" gives "#sun# ".
     */
    public static String firstHashTag(String s, int limit) {
        StringBuilder sbLinks = new StringBuilder();
        Matcher urlMatcher = hashTagPattern.matcher(s);
        int idx = 0;
        while (idx <= 0 && urlMatcher.find()) {
            int start = urlMatcher.start();
            int end = urlMatcher.end();
            sbLinks.append(s.substring(start, end));
            sbLinks.append(" "); // tags are separated by a space
            idx++;
        }
        return sbLinks.toString();
    }

    /**
     * Makes each #tag# a clickable colored span covering the tag and both hashes. The span opens
     * the hash tag page for the text between the hashes, or the login screen when the user is not
     * logged in. Existing clickable spans that lie wholly inside a tag are removed first, so the
     * tag span is the only clickable span there. The text is not changed, so match offsets are
     * used directly.
     */
    public final SpannableStringBuilder linkifyHashTags(SpannableStringBuilder spannableString) {
        String s = spannableString.toString();

        if (!TextUtils.isEmpty(s)) {
            Comparator spanComparator = new Comparator() {
                @Override
                public int compare(Object span1, Object span2) {
                    if (span1 == span2) {
                        return 0;
                    }

                    int result = spannableString.getSpanStart(span1) -
                            spannableString.getSpanStart(span2);
                    return result > 0 ? 1 : (result < 0 ? -1 : 0);
                }
            };
            // Fetched and sorted by start once, before matching begins, so the search below can
            // rely on that order for every tag.
            ClickableSpan[] clickableSpans = spannableString.getSpans(0,
                    spannableString.length(),
                    ClickableSpan.class);
            Arrays.sort(clickableSpans, spanComparator);

            Matcher urlMatcher = hashTagPattern.matcher(s);
            while (urlMatcher.find()) {
                
                String hashtag = urlMatcher.group();
                int length = hashtag.length();
                int tagStart = urlMatcher.start();
                int tagEnd = urlMatcher.end();


                if (clickableSpans != null) {
                    
                    // Binary search for the first clickable span starting at or after the tag
                    int index = -1, low = 0, high = -1, mid = -1;
                    // Finds the index of the first span whose start is at or after tagStart, or -1
                    // when every span starts before it or there are no spans. With span starts 2,
                    // 8 and 15 and tagStart 8, the search ends with mid 0, whose start 2 is before
                    // 8, so index is 1. With tagStart 20, index is -1.
                    int offset = tagStart;
                    if (spannableString == null || clickableSpans == null ||
                            clickableSpans.length <= 0 || offset < 0) {
                        // do nothing            
                    }
                    
                    else  {
                        if (spannableString.getSpanStart(clickableSpans[0]) >= offset)
                            index = 0;
                        else if (spannableString.getSpanStart(clickableSpans[clickableSpans.length - 1]) >= offset) {
                            high = clickableSpans.length - 1;
                            mid = (low + high) / 2;
                            while (low <= high) {
                                mid = (low + high) / 2;
                                if (spannableString.getSpanStart(clickableSpans[mid]) >= offset)
                                    high = mid - 1;
                                else
                                    low = mid + 1;
                            }
                            // The loop can stop on the last span before the target or on the
                            // target itself. This step moves to the next index when mid still
                            // starts before offset.
                            if (spannableString.getSpanStart(clickableSpans[mid]) < offset)
                                index = mid + 1;
                            else
                                index = mid;
                        }
                        else 
                            index = -1;
                    }

                    // Drop clickable spans lying inside the tag
                    if (index >= 0) {

                        // Scans spans from index while they start no later than tagEnd, and
                        // removes those that also end by tagEnd. A span that starts inside the tag
                        // but runs past its end is kept.
                        for (int i = index, size = clickableSpans.length; i < size &&
                                spannableString.getSpanStart(clickableSpans[i]) <= tagEnd; i++) {
                            if (spannableString.getSpanEnd(clickableSpans[i]) <= tagEnd)
                                spannableString.removeSpan(clickableSpans[i]);
                        }
                    }
                }
                // Drops the opening and closing # for the page argument: "#sun#" gives "sun".
                final String tag = hashtag.substring(1, length - 1);
                spannableString
                .setSpan(
                        new TextViewClickableSpan(
                                mContext.getResources().getColor(
                                        R.color.classify_list_item_txt_color),
                                new OnClickListener() {
                                    // This method is called when the user clicks
                                    // anywhere in the span of text.

                                    public void onClick(View view) {
                                        if (new SettingManagerChannal().isHasLogin()) {
                                            Bundle bund = new Bundle();
                                            bund.putString(
                                                    "tagName",
                                                    tag);
                                            HashTagMainFragment.start(
                                                    mContext,
                                                    bund);
                                        } else {
                                            Intent intent = new Intent(mContext, LoginRegisterActivity.class);
                                            mContext.startActivity(intent);
                                        }
                                    }
                                } // end of the OnClickListener() declaration
                        )
                        ,
                        tagStart,
                        tagEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }
    
    
    
    /**
     * Runs the full chain in parseLinksAndMentions; URLs are not linked by it.
     */
    public final void parseText(SpannableStringBuilder tv) {

        
       parseLinksAndMentions(tv);
    }     

    /**
     * Runs the passes in order on the same builder, each seeing the text the previous pass
     * produced: &names first, then @@ mentions here, then single @ mentions, then hash tags.
     */
    public final void parseLinksAndMentions(SpannableStringBuilder tv) {
        linkifyAmpersandTags(tv);
        String s = tv.toString();
        if (!TextUtils.isEmpty(s)) {

            // Matches are taken after linkifyAmpersandTags has already shortened the text, so the
            // snapshot s includes that edit.
            Matcher urlMatcher = doubleAtMentionPattern.matcher(s);
            int hrefLenLimit = s.length();

            while (urlMatcher.find()) {
                String originalAtMentionName = urlMatcher.group();

                // Get the mention's spanning positions in the text
                int start = urlMatcher.start();
                int end = urlMatcher.end();
                // Keeps everything after @@, including the whitespace character that ended the
                // match.
                final String atMentionName = originalAtMentionName.substring(
                        originalAtMentionName.indexOf("@@") + 2,
                        originalAtMentionName.length());

                OnClickListener urlOnClickListener = new OnClickListener() {
                    // This method is called when the user clicks
                    // anywhere in the span of text.
                    public void onClick(View textView) {
                        if (new SettingManagerChannal().isHasLogin()) {
                            EnterPersonHomePageUtil.openPersonHomePage(mContext, 0,
                                    atMentionName.trim());
                        } else {
                            Intent intent = new Intent(mContext, LoginRegisterActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                }; // end of the OnClickListener() declaration

                // The mention is replaced by "<template> <name> "
                String aaa = String.format("%s %s ", mContext.getResources()
                        .getString(R.string.group_related_news_template_str),
                        atMentionName);
                // Each "@@name " becomes the template string, a space, the name with its
                // whitespace, and one more space. With a template of length T, "@@bob " (6
                // characters) becomes T + 6 characters. The text grows by T, and later matches
                // move right by T.
                tv.replace(start - (s.length() - hrefLenLimit), end
                        - (s.length() - hrefLenLimit), aaa);

                // The clickable span skips the template and the space after it, and stops before
                // the final appended space. In the example, it covers offsets T+1 to T+5 after the
                // start, which is "bob" plus its original whitespace.
                tv.setSpan(
                        new TextViewClickableSpan(
                                mContext.getResources().getColor(
                                        R.color.classify_list_item_txt_color),
                                urlOnClickListener)
                        ,
                        start - (s.length() - hrefLenLimit) + mContext.getResources()
                        .getString(R.string.group_related_news_template_str)
                        .length() + 1,
                        start - (s.length() - hrefLenLimit)
                        + aaa.length()
                        - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The template text itself gets the time color and no click handler.
                tv.setSpan(new ForegroundColorSpan(mContext.getResources()
                        .getColor(R.color.classify_list_item_time_color)),
                        start - (s.length() - hrefLenLimit),
                        start - (s.length() - hrefLenLimit)
                        + mContext
                        .getResources()
                        .getString(
                                R.string.group_related_news_template_str)
                                .length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The difference is negative when the replacement is longer. That raises
                // hrefLenLimit and makes the shift s.length() - hrefLenLimit negative, so later
                // offsets move right instead of left.
                hrefLenLimit -= (originalAtMentionName.length() - aaa
                        .length());
            } // end of the while loop
        }

        // Runs after the @@ pass, so the @@ pairs are already gone and the single-@ pattern cannot
        // match starting from their second @.
        linkifyAtMentions(tv);

        // Runs last so that linkifyHashTags removes any mention or &name span lying wholly inside
        // a #tag#. The tag span then handles taps there.
        linkifyHashTags(tv);
    }

    /**
     * Same replacement and offset tracking as linkifyAmpersandTags. The difference is that a click
     * records a statistics event and opens the profile without checking whether the user is logged
     * in.
     */
    public final SpannableStringBuilder linkifyAmpersandTagsWithStats(
            SpannableStringBuilder spannableStringBuilder) {
        String s = spannableStringBuilder.toString();
        if (!TextUtils.isEmpty(s)) {
            Matcher urlMatcher = ampersandTagPattern.matcher(s);
            int hrefLenLimit = s.length();

            while (urlMatcher.find()) {
                String originalAmpersandName = urlMatcher.group();

                // Get the tag's spanning positions in the text
                int start = urlMatcher.start();
                int end = urlMatcher.end();

                final String ampersandName = originalAmpersandName
                        .substring(
                                originalAmpersandName.indexOf("&") + 1,
                                originalAmpersandName.length() - 1);
                OnClickListener urlOnClickListener = new OnClickListener() {
                    // This method is called when the user clicks
                    // anywhere in the span of text.
                    public void onClick(View textView) {
                        UmengStatistics.logEvent(mContext, "AD-3011");
                        EnterPersonHomePageUtil.openPersonHomePage(mContext, 0,
                                ampersandName);

                    }
                }; // end of the OnClickListener() declaration

                spannableStringBuilder
                        .setSpan(
                                new TextViewClickableSpan(
                                        mContext.getResources().getColor(
                                                R.color.classify_list_item_txt_color),
                                        urlOnClickListener),
                                start - (s.length() - hrefLenLimit),
                                end - (s.length() - hrefLenLimit),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableStringBuilder.replace(start
                        - (s.length() - hrefLenLimit),
                        end - (s.length() - hrefLenLimit), ampersandName);

                hrefLenLimit -= (originalAmpersandName.length() - ampersandName
                        .length());
            } // end of the while loop
        }
        return spannableStringBuilder;
    }

}
