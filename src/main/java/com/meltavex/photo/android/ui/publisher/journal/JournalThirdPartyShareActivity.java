/*
 * Opens a full-screen share screen that hosts a single JournalThirdPartyShareFragment and hands it
 * the launch extras as its arguments. startShare launches it with a serialized feed item.
 * startShareForResult launches it for a result with loose journal fields and a not-logged-in flag.
 * Both slide the screen up over a still caller. Activity results are first offered to the Weibo
 * SSO handler.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;
import android.view.WindowManager;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.base.BaseFragmentActivity;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;

public class JournalThirdPartyShareActivity extends BaseFragmentActivity
{
    /**
     * actvity垂直向上翻页 普通分享
     * 
     */
    public static void startShare(final Activity context, NewsfeedItem samplejournal) {
        // A null activity or a null item starts nothing.
        if(context == null || samplejournal == null){
            return;
        }      
        Intent starter = new Intent(context, JournalThirdPartyShareActivity.class);
        Bundle bundle = new Bundle();
        // onCreate passes these extras unchanged as the fragment's arguments.
        bundle.putSerializable("arg_journal_feed_item", samplejournal);
        starter.putExtras(bundle);
        context.startActivity(starter);
        // Called after startActivity so the slide-up entry applies to this launch while the caller
        // stays still.
        context.overridePendingTransition(R.anim.anim_activity_slide_up_in, R.anim.anim_activity_not_in_or_out);
    }
    
    
    /**
     * 未登录相片详情分享
     */
    public static void startShareForResult(final Activity context, final int requestCode,
            final int pictureCount, final String title, final long date, final String coverPath) {
        // A null or blank cover path starts nothing.
        if(null == context || coverPath == null || coverPath.trim().isEmpty()){
            return;
        }
        final Intent starter = new Intent(context, JournalThirdPartyShareActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("arg_journal_title", title);
        bundle.putString("arg_journal_cover_path", coverPath);
        bundle.putLong("arg_journal_published_date", date);
        bundle.putInt("arg_journal_picture_count", pictureCount);
        // Marks the not-logged-in case; startShare sends only the feed item and no such flag.
        bundle.putBoolean("arg_is_unlogin_case", true);
        starter.putExtras(bundle);
        // The caller's onActivityResult receives request code 4, whatever requestCode says.
        context.startActivityForResult(starter, 4);
        context.overridePendingTransition(R.anim.anim_activity_slide_up_in, R.anim.anim_activity_not_in_or_out);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /** 使用SSO授权回调必须实现该函数 */
        try {
            // Every result is offered to the Weibo SSO handler first; any exception is printed and
            // swallowed, so super.onActivityResult still runs.
            WeiBoThirdManager.getInstance(this).getSsoHandler(this).authorizeCallBack(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the no-title and full-screen
        // setup comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.empty_layout);
        // containerId is assigned before replaceFragment is called below.
        containerId = R.id.empty_layout_root;
        
        final Intent intent = getIntent();
        // Without an intent no fragment is added, and the empty layout stays on screen.
        if (intent != null) {        	
        	Fragment fragment = new JournalThirdPartyShareFragment();
        	fragment.setArguments(intent.getExtras());
        	replaceFragment(fragment);
        }
    }
}
