/*
 * Shows a share popup over an otherwise empty screen and closes itself once that popup is gone.
 * The intent's "type" extra picks the plain share popup for "share" and the grid popup for
 * anything else. The popup is built on the first window focus gain. Every later focus gain with no
 * popup showing finishes the activity. Activity results go to the Weibo SSO handler before the
 * default handling.
 */
package com.meltavex.photo.android.ui.channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.base.BaseActivity;
import com.meltavex.photo.android.ui.channel.picture.ChannelSharePop;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;

public class ChannalLoginActivity extends BaseActivity
{

    private View             view;
    private String type;
    private ChannelSharePop sharePop;
    private boolean firstFocus = true;
    
    @Override
    protected void onActivityResult(int i, int j, Intent intent)
    {
        try {
            // Hands the SSO authorization result to the Weibo handler. Any exception is only
            // printed, so the default handling below still runs.
            WeiBoThirdManager.getInstance(this).getSsoHandler(this).authorizeCallBack(i, j, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(i, j, intent);
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(1);
        setContentView(R.layout.sina_authorize_layout);
        view = findViewById(R.id.parent);
        type = getIntent().getExtras().getString("type");
    }

    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        if (KeyEvent.KEYCODE_BACK == i){     
            finish();
        }
        return super.onKeyDown(i, keyevent);
    }

    public void onWindowFocusChanged(boolean flag)
    {
        super.onWindowFocusChanged(flag);
        // the popup needs an attached window, so it is created on the first focus gain
        if (flag && firstFocus) {
            sharePop = new ChannelSharePop(this, view);
            if(type.equals("share")){
                sharePop.showSharePopup();
            }else{
                sharePop.showShareGridPopup();
            }
            firstFocus = false;
        }
        
        // Both branches test flag first, so sharePop is only dereferenced after the first-focus
        // block above has created it.
        if (type.equals("share")){
            if(flag && !sharePop.sharePopup.isShowing()){
                this.finish();   
            }
        }else{
            if(flag && !sharePop.shareGridPopup.isShowing()){
                this.finish();
            }
        }
    }

}
