/*
 * Shows the full-screen list of filter groups and lets the user open any of them. launch starts it
 * from any Context and records the "ZX-2001" event. onCreate fetches nine groups by id in a fixed
 * display order and hands them to a FilterSettingAdapter. Closing through finish plays a zoom-in
 * and top-out transition.
 */
package com.meltavex.photo.android.ui.filter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.base.BaseActivity;
import com.meltavex.photo.android.ui.filter.adapter.FilterSettingAdapter;
import com.meltavex.photo.android.ui.filter.utils.FilterGroupDataManager;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.ArrayList;
import java.util.List;

public class FilterSettingActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, FilterSettingActivity.class);
        context.startActivity(intent);
        UmengStatistics.onEvent(context, "ZX-2001");
    }

    private FilterSettingAdapter adapter;

    private ListView groupList;

    private ImageView backButton;

    @Override
    public void finish() {

        super.finish();
        // overridePendingTransition must follow finish to replace the default exit animation.
        this.overridePendingTransition(R.anim.zoom_in, R.anim.top_out);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // 去除默认的title
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Here the window features are requested before super.onCreate; what matters is that they
        // come before setContentView.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.filter_setting_layout);

        this.groupList = (ListView) this.findViewById(R.id.lv_groups);

        this.backButton = (ImageView) this.findViewById(R.id.iv_back);

        this.adapter = new FilterSettingAdapter(this);

        // Rows appear in the order they are added, not in id order; each group comes from
        // FilterGroupDataManager by its id.
        List items = new ArrayList();

        items.add(FilterGroupDataManager.getGroupById(10002));
        items.add(FilterGroupDataManager.getGroupById(10003));
        items.add(FilterGroupDataManager.getGroupById(10001));
        items.add(FilterGroupDataManager.getGroupById(10004));
        items.add(FilterGroupDataManager.getGroupById(10006));
        items.add(FilterGroupDataManager.getGroupById(10007));
        items.add(FilterGroupDataManager.getGroupById(10008));
        items.add(FilterGroupDataManager.getGroupById(10005));
        items.add(FilterGroupDataManager.getGroupById(10009));
        // The items are supplied before setAdapter, so the list's first layout already has all
        // nine rows.
        this.adapter.replaceItems(items);

        this.groupList.setAdapter(this.adapter);

        this.backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                FilterSettingActivity.this.finish();
            }
        });
    }

}
