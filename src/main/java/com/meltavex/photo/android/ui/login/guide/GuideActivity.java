/*
 * Shows introductory pages in a ViewPager and leaves through a button on the last page. onCreate
 * inflates each layout in its array into pages, which the pager adapter reads, and wires up the
 * final page's enter button. Depending on the isAbortPageEnter intent extra, the button either
 * just closes the activity or opens LoginRegisterActivity with a slide transition; in both cases
 * it waits delayMillis first.
 */
package com.meltavex.photo.android.ui.login.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.login.LoginRegisterActivity;
import com.meltavex.photo.android.utils.SettingManager;

import java.util.ArrayList;

/**
 * Introductory pages.
 */
public class GuideActivity extends Activity {

    /**
     * Package-private so the pager adapter can read it; it must be filled before setAdapter.
     */
    ArrayList pages;

    private ViewPager viewPager;
    // when set, the enter button only closes this screen
    private boolean abortPageEnter;

    private RelativeLayout enterButton;
    int delayMillis = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra defaults to false, so a plain launch takes the path to login and registration.
        abortPageEnter = this.getIntent().getBooleanExtra("isAbortPageEnter",
                false);

        // Must come before setContentView, or Android throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_pager);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pages = new ArrayList();

        // Only one layout is listed, so that page is both the first and the last, and it holds the
        // enter button.
        int[] layouts = new int[] { R.layout.guide_pages_four };
        int Length = layouts.length;
        for (int i = 0; i < Length; i++) {
            View view = View.inflate(this, layouts[i], null);
            pages.add(view);
            // With Length 1, i = 0 equals Length - 1, so the single page is treated as the last.
            boolean isLast = i == Length - 1;

            if (isLast) {
                enterButton = (RelativeLayout) view
                        .findViewById(R.id.view_pager_enterbutton);
                if (abortPageEnter) {
                    enterButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The close waits delayMillis, 500 ms, on a Handler bound to the main
                            // thread.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    finish();
                                }
                            }, delayMillis);

                        }
					});
                } else {
                    enterButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									Intent goTo = new Intent(GuideActivity.this,
											LoginRegisterActivity.class);
									startActivity(goTo);
									overridePendingTransition(R.anim.come_right,
											R.anim.come_left);
									finish();

								}
							}, delayMillis);
							// This runs at click time, before the delayed navigation fires, and
							// only in the non-abort path.
							SettingManager.getInstance().setFirstLoad(true);
						}
					});

                }

            }

        }

        // The adapter is set only after the loop has filled pages; the byte 0 just picks the
        // constructor.
        viewPager.setAdapter(new GuideActivity$pageChangeAdapter(this, (byte) 0));
        viewPager.setCurrentItem(0);
    }

}
