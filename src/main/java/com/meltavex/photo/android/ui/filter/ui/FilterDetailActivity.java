/*
 * Shows one filter group full screen: a half-height cover with title and description, the group's
 * parameter names, and its filters as before/after image pairs. onCreate reads the "group_id"
 * extra, fetches the group from FilterGroupDataManager and binds each part from it. Both lists get
 * adapters whose rows are disabled. measureListViewHeight then stretches each list to the summed
 * height of all its rows, so every entry is laid out at once. The back button closes the screen.
 */
package com.meltavex.photo.android.ui.filter.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.base.BaseActivity;
import com.meltavex.photo.android.ui.filter.adapter.FilterDetailAdapter;
import com.meltavex.photo.android.ui.filter.data.FilterGroupItem;
import com.meltavex.photo.android.ui.filter.utils.FilterGroupDataManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

public class FilterDetailActivity extends BaseActivity {

    private FilterGroupItem group;

    private int groupId;

    private FilterDetailAdapter itemsAdapter;

    private AutoAttachRecyclingImageView coverImage;

    private LinearLayout headerLayout;

    private TextView titleText;

    private TextView descriptionText;

    private ListView itemsList, paramsList;

    private ImageView backButton;

    /**
     * Renders every row through the adapter with no recycled view, measures it unconstrained, sums
     * the heights and adds one divider between each pair of rows. For example, three rows of 100
     * px with a 2 px divider give 300 + 2 x 2 = 304 px. It does nothing when the list or its
     * adapter is null, so it must run after setAdapter.
     */
    private static void measureListViewHeight(ListView list) {
        if (list != null) {
            ListAdapter listAdapter = list.getAdapter();
            if (listAdapter != null) {
                int totalHeight = 0;
                for (int i = 0; i < listAdapter.getCount(); i++) {
                    final View listItem = listAdapter.getView(i, null, list);
                    // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so each row reports its
                    // natural height.
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }

                ViewGroup.LayoutParams params = list.getLayoutParams();
                params.height = totalHeight
                        + (list.getDividerHeight() * (listAdapter.getCount() - 1));
                list.setLayoutParams(params);
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 去除默认的title
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The window feature must be requested before the content view is set, because Android
        // rejects requestFeature once content has been added.
        setContentView(R.layout.filter_detail_layout);

        // -1 is the fallback when the extra is absent; FilterSettingAdapter sends the group's id
        // under this key.
        this.groupId = this.getIntent().getIntExtra("group_id", -1);

        this.group = FilterGroupDataManager.getGroupById(this.groupId);

        this.findViewById(R.id.content_layout);
        this.headerLayout = (LinearLayout) this
                .findViewById(R.id.header_layout);
        this.findViewById(R.id.cover_layout);
        this.coverImage = (AutoAttachRecyclingImageView) this
                .findViewById(R.id.background_image);

        this.backButton = (ImageView) this.findViewById(R.id.back_button);
        this.findViewById(R.id.icon_image);
        this.titleText = (TextView) this.findViewById(R.id.title_text);
        this.descriptionText = (TextView) this
                .findViewById(R.id.description_text);
        this.itemsList = (ListView) this.findViewById(R.id.items_list);
        this.paramsList = (ListView) this.findViewById(R.id.params_list);

        LoadOptions options = new LoadOptions();

        options.placeholderResId = R.drawable.common_img_ic_defaultstatus_l;
        options.errorResId = R.drawable.common_img_ic_defaultstatus_l;

        // The cover spans the short screen side at half that height, and the header is given the
        // same half height.
        LayoutParams coverLayoutParams = this.coverImage.getLayoutParams();

        coverLayoutParams.width = AppInfo.screenShortSide;
        coverLayoutParams.height = AppInfo.screenShortSide / 2;

        this.coverImage.setLayoutParams(coverLayoutParams);
        this.coverImage.loadImage(this.group.coverUrl, options, null);

        LayoutParams headerLayoutParams = this.headerLayout.getLayoutParams();

        headerLayoutParams.height = AppInfo.screenShortSide / 2;

        this.titleText.setText(this.group.name);
        this.descriptionText.setText(this.group.description);

        // Items are copied in before the adapter is attached. This adapter's replaceItems does not
        // notify, so the later explicit notifyDataSetChanged refreshes the list.
        this.itemsAdapter = new FilterDetailAdapter(this);

        this.itemsAdapter.replaceItems(this.group.filterList);
        this.itemsList.setAdapter(this.itemsAdapter);

        // Each parameter is shown by its toString in the params_name_text view of
        // params_item_layout; the isEnabled override makes these rows non-selectable.
        ArrayAdapter paramsAdapter = new ArrayAdapter(this,
                R.layout.params_item_layout, R.id.params_name_text,
                this.group.params) {
            @Override
            public boolean isEnabled(int position) {

                return false;
            }
        };

        this.paramsList.setAdapter(paramsAdapter);
        // The height is fixed from the rows present now, so rows added later would not enlarge the
        // list.
        FilterDetailActivity.measureListViewHeight(this.paramsList);
        paramsAdapter.notifyDataSetChanged();

        FilterDetailActivity.measureListViewHeight(this.itemsList);
        this.itemsAdapter.notifyDataSetChanged();

        // Back finishes this activity and returns to the screen that started it.
        this.backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                FilterDetailActivity.this.finish();
            }
        });
    }
}
