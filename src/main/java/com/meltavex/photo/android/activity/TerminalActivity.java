/*
 * Hosts, in a plain untitled activity, a fragment named in the launching intent. start and
 * startForResult wrap the fragment class name and arguments in an intent to this activity.
 * onCreate loads that class by reflection and adds the fragment to content_frame on first creation
 * only. A backToMain flag, read from saved state or the fragment arguments, makes leaving reopen
 * the homepage when this is the only tracked activity. Every activity result is first handed to
 * the Weibo SSO handler.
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
import android.view.Window;

import com.meltavex.photo.android.activity.base.BaseFragmentActivity;
import com.meltavex.photo.android.ui.homepage.HomepageActivity;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.utils.ActivityStack;
import com.meltavex.photo.android.R;

public class TerminalActivity extends BaseFragmentActivity {
    /**
     * Cleared on first use in returnToHomepage or onBackPressed, and kept across recreation by
     * onSaveInstanceState.
     */
    private boolean backToMain = false;

    private void loadArguments(Bundle savedInstance) {
        if (savedInstance != null) {
            backToMain = savedInstance.getBoolean("arg_bool_backtomain", backToMain);
        }
    }

    /**
     * The result returns to the fragment's onActivityResult; the fragment must be attached, since
     * getActivity supplies the context.
     */
    public static void startForResult(final Fragment fragment, Class clazz, Bundle args,
            int requestCode) {
        createWrapIntent(fragment.getActivity(), clazz, args).startForResult(requestCode, fragment);
    }

    /**
     * Unlike the comment-publisher host, no transition override is applied here.
     */
    public static void start(Context context, Class clazz, Bundle args) {
        createWrapIntent(context, clazz, args).show();
    }

    // 先要有自己对应的一个intent
    private static WrapIntent createWrapIntent(Context context, Class clazz, Bundle args) {
        return new WrapIntent(context, clazz, args, TerminalActivity.class);
    }

    public static class WrapIntent {
        private Intent intent = null;

        private Context context;

        public WrapIntent(Context context, Class target, Bundle bundle, Class clazz) {
            this(context, target.getName(), bundle, clazz);
        }

        private WrapIntent(Context context, String target, Bundle bundle, Class clazz) {
            this.context = context;
            // The intent explicitly starts clazz, this host, while the fragment class goes only as
            // a name extra.
            intent = new Intent(context, clazz);

            intent.putExtra("arg_fragment_class_name", target);
            intent.putExtra("arg_fragment_args", bundle);

        }

        public final void startForResult(int requestCode, Fragment fragment) {
            // Starting from the fragment rather than its activity sends the result back to the
            // fragment.
            fragment.startActivityForResult(intent, requestCode);
        }

        public final Intent getIntent() {
            return intent;
        }

        /**
         * 将页面打开
         */
        public final void show() {
            // Without an Activity context the new-task flag is required; setFlags replaces any
            // existing flags.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(getIntent());
        }
    }

    private void returnToHomepage() {
        if (backToMain) {
            backToMain = false;
            if (ActivityStack.getInstance().getSize() <= 1) {//只有它自己时才返回主界面

                Intent intent = new Intent(this, HomepageActivity.class);
                intent.putExtra("value_current_tab_index", 1);
                startActivity(intent);
            }
        }
    }

    public static void clearActivityStack(){
        ActivityStack.getInstance().finishAll();
    }

    public static void clearActivityStackTop(){
        ActivityStack.getInstance().finishAllExceptHomepage();
    }


    @Override
    public void finish() {
        super.finish();

        returnToHomepage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception from the SSO handler is caught and printed, so super still runs and
        // fragments still receive the result.
        try {
            WeiBoThirdManager.getInstance(this).getSsoHandler(this).authorizeCallBack(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (backToMain) {
            backToMain = false;
            finish();
        }
        returnToHomepage();
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wrapper);
        // Saved state is read first; the fragment arguments at 533 can override backToMain again.
        loadArguments(savedInstance);

        Intent intent = getIntent();
        String clazzName = intent.getStringExtra("arg_fragment_class_name");
        // Each failure path finishes and returns immediately, so nothing further is set up.
        if (TextUtils.isEmpty(clazzName)) {
            finish();
            return;
        }

        Fragment fragment = null;
        try {
            Class<?> clazz = getClassLoader().loadClass(clazzName);
            fragment = (Fragment) clazz.newInstance();
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
            finish();
            return;
        } catch (InstantiationException e) {
            e.printStackTrace();
            finish();
            return;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            finish();
            return;
        }

        Bundle bundle = intent.getBundleExtra("arg_fragment_args");

        if (bundle != null) {
            fragment.setArguments(bundle);
            loadArguments(bundle);
        }

        // On recreation the fragment manager restores the earlier fragment, so the new instance is
        // not added; commitAllowingStateLoss avoids the exception thrown when state has already
        // been saved.
        if (savedInstance == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.content_frame, fragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("arg_bool_backtomain", backToMain);
    }
}
