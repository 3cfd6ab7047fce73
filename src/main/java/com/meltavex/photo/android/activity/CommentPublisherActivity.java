/*
 * Hosts a fragment whose class name arrives in the launching intent and pairs it with a comment
 * publisher panel. The static open and launch methods build that intent through WrapIntent.
 * onCreate reads flags from the intent, the saved state and the fragment arguments, then creates
 * the fragment by reflection. It then builds a CommentPublisherComponent over the publisher
 * container and listens to a keyboard-detecting layout. Fragments drive the publisher through
 * updateComment, showCommentInput and resetComment. Keyboard changes switch the panel's visibility
 * according to hideCommentPublisher and are passed on to an optional listener. Exit paths reset
 * the comment, pick a close animation and may reopen the homepage.
 */
package com.meltavex.photo.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.base.BaseFragmentActivity;
import com.meltavex.photo.android.ui.homepage.HomepageActivity;
import com.meltavex.photo.android.ui.newsfeed.CommentPublisherComponent;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.utils.ActivityStack;
import com.meltavex.photo.android.view.DetectKeyboardLayout;
import com.meltavex.photo.android.view.DetectKeyboardLayout.KeyboardChangeListener;

public class CommentPublisherActivity extends BaseFragmentActivity {
    /**
     * When true, leaving opens HomepageActivity if no other tracked activity remains; it is
     * cleared on first use, so this fires at most once, and onSaveInstanceState keeps it across
     * recreation.
     */
    private boolean backToMain = false;
    /**
     * When the intent carries a "bundle" extra, this takes its is_show_fragment value, which is
     * false if that key is missing.
     */
    private boolean showFragment = true;
    private View mContentView;
    /**
     * Limits the keyboard decision in onWindowFocusChanged to the first time the window gains
     * focus.
     */
    private boolean firstFocus = true;

    private View commentContainer;
    /**
     * When true, the publisher is visible only while the keyboard is up, and resetComment also
     * clears the typed text.
     */
    protected boolean hideCommentPublisher;
    protected CommentPublisherComponent commentComponent;
    protected KeyboardChangeListener keyboardChangeListener;
    protected boolean keyboardShown = false;
    /**
     * Decides in onWindowFocusChanged whether the keyboard opens (true) or is hidden (false) on
     * first focus.
     */
    private boolean isPopupCommentPublisher;
    /**
     * When set, receives the typed text in its emptyTip field each time the keyboard closes.
     */
    NewsfeedItem newsfeedItem;

    private DetectKeyboardLayout keyboardLayout;
    /**
     * Only the value 2 selects the popup close animation in finish; any other value uses the
     * regular close pair. It is set only through loadArguments.
     */
    private int activitySwitchAnim = 0;

    /**
     * Always opens with type 2, so the calling activity gets the popup enter animation.
     */
    public static void open(Context context, Class clazz, Bundle args, int type) {
        wrapIntent(context, clazz, args).show(2);
    }

    // 先要有自己对应的一个intent
    private static WrapIntent wrapIntent(Context context, Class clazz, Bundle args) {
        // The intent targets this activity; the fragment class travels only as a name extra.
        return new WrapIntent(context, clazz, args, CommentPublisherActivity.class);
    }

    /**
     * Reads the same keys from either saved state or the fragment argument bundle, so whichever is
     * loaded last wins; each value keeps its current value when its key is absent.
     */
    private void loadArguments(Bundle savedInstance) {
        if (savedInstance != null) {
            backToMain = savedInstance.getBoolean("arg_bool_backtomain", backToMain);
            hideCommentPublisher = savedInstance.getBoolean("arg_hide_comment_publisher",
                    hideCommentPublisher);
            isPopupCommentPublisher = savedInstance
                    .getBoolean("arg_is_popup_comment_publisher", isPopupCommentPublisher);
            activitySwitchAnim = savedInstance.getInt("arg_activity_switch_anim", activitySwitchAnim);
        }
    }

    public static class WrapIntent {
        private Intent intent = null;

        private Context context;

        public WrapIntent(Context context, Class target, Bundle bundle, Class clazz) {
            this(context, target.getName(), bundle, clazz);
        }

        private WrapIntent(Context context, String target, Bundle bundle, Class clazz) {
            this.context = context;
            // The intent explicitly starts clazz, the host activity, while target is stored as a
            // string for the host to load by reflection.
            intent = new Intent(context, clazz);
            intent.putExtra("arg_fragment_class_name", target);
            intent.putExtra("arg_fragment_args", bundle);
        }

        /**
         * 将页面打开
         */
        public final void show(int openType) {
            // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK;
            // setFlags replaces any flags already on the intent.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);

            // overridePendingTransition applies only to an Activity and must come right after
            // startActivity.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // Type 2 (from open) animates only the entering screen and leaves the caller
                // still; type 0 (from launch) uses the paired open animations.
                if (openType == 2) {
                    activity.overridePendingTransition(R.anim.popup_open_enter, 0);
                } else {
                    activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
                }
            }
        }
    }

    public static void launch(Context context, Class fragmentClazz, Bundle args) {
        wrapIntent(context, fragmentClazz, args).show(0);
    }

    /**
     * 回到个人主页
     */
    private void returnToHomepage() {
        // Both finish and onBackPressed reach this; clearing backToMain first means a second call
        // in the same exit does nothing, so the homepage starts at most once.
        if (backToMain) {
            backToMain = false;
            // A size of 1 or less means this activity is the only one tracked, so the homepage
            // opens only when leaving would empty the stack.
            if (ActivityStack.getInstance().getSize() <= 1) {
                resetComment();
                Intent intent = new Intent(this, HomepageActivity.class);
                // Asks HomepageActivity to show tab index 1.
                intent.putExtra("value_current_tab_index", 1);

                startActivity(intent);
            }
        }
    }

    public final void updateComment(long source_owner_id, long source_id, String root_id,
            String feedXid, String title, long toOwnerId, long actorId, int type) {
        // Passes a null item, so no draft text is written back when the keyboard closes.
        updateCommentWithItem(null, source_owner_id, source_id, root_id, feedXid, title, toOwnerId,
                actorId, type);
    }

    private OnActivityStopListener activityStopListener;

    public interface OnActivityStopListener {
        void onActivityStop();
    }

    public final void setActivityStopListener(OnActivityStopListener activityStopListener) {
        this.activityStopListener = activityStopListener;
    }

    public final void updateCommentWithItem(NewsfeedItem item, long source_owner_id, long source_id,
            String root_id, String feedXid, String title, long toOwnerId, long actorId, int type) {
        // commentComponent exists only between onCreate and onDestroy, so this must not be called
        // outside that window.
        commentComponent.setCommentInfo(source_owner_id, source_id, root_id, feedXid, title, toOwnerId, actorId,
                type);
        newsfeedItem = item;
    }

    public final void setKeyboardChangeListener(KeyboardChangeListener listener) {
        keyboardChangeListener = listener;
    }

    public final void showCommentInput(String hint) {
        // The publisher is shown and its EditText focused before the keyboard opens; a null hint
        // uses showKeyboard with no hint.
        commentComponent.showPublisher();

        commentComponent.getEditText().requestFocus();
        if (hint != null) {
            commentComponent.showKeyboardWithHint(hint);
        } else {
            commentComponent.showKeyboard();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // Runs before the activity goes, hiding the keyboard and, when the publisher is hidden,
        // clearing its text; the transition override must come right after super.finish to apply.
        resetComment();
        super.finish();
        if (activitySwitchAnim == 2) {
            overridePendingTransition(0, R.anim.popup_close_exit);
        } else {
            overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
        }
        returnToHomepage();
    }

    public final void setHideCommentPublisher(boolean hidePublisher) {
        hideCommentPublisher = hidePublisher;
    }

    public final void showDefaultCommentInput() {
        showCommentInput(null);
    }

    /**
     * The null check covers finish being called inside onCreate before the component is built,
     * such as an empty fragment class name, and calls after onDestroy.
     */
    public final void resetComment() {
        if (commentComponent == null) {
            return;
        }
        commentComponent.hideKeyboard();
        if (hideCommentPublisher) {
            // A permanently shown publisher keeps its draft; only a hidden one is emptied.
            commentComponent.setCommentContent("");
        }
    }

    public final void hideComponent() {
        commentComponent.showPublisher();
    }

    public final void showComponent() {
        commentComponent.hidePublisher();
    }

    public final boolean isKeyboardShown() {
        return keyboardShown;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // If backToMain is still set here, finish is called again and the flag is cleared first,
        // so returnToHomepage below sees false.
        if (backToMain) {
            backToMain = false;
            finish();
        }
        returnToHomepage();
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // A window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.activity_with_comment_publisher_layout, null);
        setContentView(mContentView);
        Intent it = getIntent();
        // open and launch never add a "bundle" extra, so this block applies only to intents built
        // by other callers.
        if (null != it) {
            Bundle bundle = it.getBundleExtra("bundle");
            if (null != bundle) {
                showFragment = bundle.getBoolean("is_show_fragment");
                backToMain = bundle.getBoolean("arg_bool_backtomain", backToMain);
                // Unlike backToMain, these two overwrite their fields with false when the key is
                // absent.
                hideCommentPublisher = bundle.getBoolean("arg_hide_comment_publisher");
                isPopupCommentPublisher = bundle
                        .getBoolean("arg_is_popup_comment_publisher");
            }
        }

        // Saved state is read after the intent extras so it overrides them; the fragment arguments
        // at 273 override both.
        loadArguments(savedInstance);

        if (showFragment) {
            Intent intent = getIntent();
            String clazzName = intent.getStringExtra("arg_fragment_class_name");
            // finish is called but onCreate continues, so the publisher and keyboard listener are
            // still set up.
            if (TextUtils.isEmpty(clazzName)) {
                finish();
            } else {
                Fragment fragment = null;
                try {
                    Class<?> clazz = getClassLoader().loadClass(clazzName);
                    // Needs a public no-argument constructor; each failure finishes the activity
                    // and leaves fragment null.
                    fragment = (Fragment) clazz.newInstance();
                } catch (ClassNotFoundException e1) {
                    e1.printStackTrace();
                    finish();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    finish();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    finish();
                }

                // the publisher below is still set up when the fragment could not be created
                if (fragment != null) {
                    Bundle bundle = intent.getBundleExtra("arg_fragment_args");

                    if (bundle != null) {
                        fragment.setArguments(bundle);
                        // The fragment's own arguments can also set backToMain,
                        // hideCommentPublisher, the popup flag and activitySwitchAnim for this
                        // activity.
                        loadArguments(bundle);
                    }

                    // On recreation the fragment manager restores the earlier fragment, so adding
                    // the new instance would duplicate it; it is left unused instead.
                    if (savedInstance == null) {
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.replace(R.id.fragment_container, fragment);
                        ft.commit();
                    }
                }
            }
        }
        commentContainer = mContentView.findViewById(R.id.comment_publisher_container);
        // Built after all arguments are loaded, so the show or hide choice below reflects the
        // final hideCommentPublisher.
        commentComponent = new CommentPublisherComponent(this, commentContainer);
        if (hideCommentPublisher) {
            commentComponent.hidePublisher();
        } else {
            commentComponent.showPublisher();
        }

        keyboardLayout = (DetectKeyboardLayout) mContentView.findViewById(R.id.layout_key_board_detector);
        keyboardLayout.addKeyboardChangeListener(new KeyboardChangeListener() {
            CommentPublisherActivity publisher = CommentPublisherActivity.this;

            @Override
            public void onKeyboardStateChanged(int state) {
                // State 100 sets keyboardShown and forces the publisher visible; 101 clears
                // keyboardShown and restores the visibility that hideCommentPublisher asks for.
                if (state == 100) {
                    publisher.keyboardShown = true;
                    publisher.commentComponent.showPublisher();
                } else if (state == 101) {
                    publisher.keyboardShown = false;
                    if (publisher.hideCommentPublisher) {
                        publisher.commentComponent.hidePublisher();
                    } else {
                        publisher.commentComponent.showPublisher();
                    }
                    // Each close of the keyboard copies the current input into the item's
                    // emptyTip.
                    if (publisher.newsfeedItem != null) {
                        publisher.newsfeedItem.emptyTip = publisher.commentComponent.getEditText().getText()
                                .toString();
                    }
                }
                // Every state is forwarded, including values other than 100 and 101, after the
                // local handling.
                if (publisher.keyboardChangeListener != null) {
                    publisher.keyboardChangeListener.onKeyboardStateChanged(state);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (commentComponent != null) {
            commentComponent.destroy();
            // Nulling the field turns later resetComment calls into no-ops.
            commentComponent = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only backToMain is saved; the other flags are read again from the intent and fragment
        // arguments when the activity is recreated.
        outState.putBoolean("arg_bool_backtomain", backToMain);
    }

    @Override
    protected void onStop() {
        if (activityStopListener != null) {
            // The listener runs before super.onStop.
            activityStopListener.onActivityStop();
        }
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // E.g. a popup publisher opens the keyboard as soon as the window first gains focus;
        // otherwise the keyboard is hidden once, and later focus changes do nothing.
        if (hasFocus && firstFocus) {
            firstFocus = false;
            if (isPopupCommentPublisher) {
                commentComponent.showKeyboard();
            } else {
                commentComponent.hideKeyboard();
            }
        }
    }
}
