/*
 * Lists the cities of the province chosen on the area screen and saves a tapped city to the user's
 * profile. onCreateView reads the province id and name from the activity's fragment arguments,
 * loads that province's cities from CitiesDataHelper, and starts a Location holding the province
 * name. onItemClick completes it with the city, stores it in the shared UserInfo and sends it with
 * ServiceProvider.setUserInfo. CityResponse handles the reply and closes the screen on success.
 */
package com.meltavex.photo.android.ui.setting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.setting.utils.CitiesDataHelper;
import com.meltavex.photo.android.ui.setting.utils.CitiesDataHelper.City;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.UserInfo.Location;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.List;

/**
 * 设置页面－个人信息_城市选择
 */
public class SettingEditUserCityFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {
    
    private List cities;
    /**
     * Filled in two steps: the province name when the view is created, then the city id and name
     * on each tap.
     */
    private Location selectedLocation;

    private AreaAdapter cityAdapter;
    private ListView listView;
    private UserInfo userInfo;
    private RenrenPullToRefreshListView refreshListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.setting_edit_area_layout, null);
        initTitleBar();
        setTitle("地区");
        
        userInfo = UserInfo.getInstance();
        
        refreshListView = (RenrenPullToRefreshListView) mContentView
                .findViewById(R.id.album_listview);
        listView = refreshListView.getListView();
        refreshListView.setLoadMoreEnabled(false);
        refreshListView.hideFooterView();
        // Pull-down is off here; the city list has no refresh action.
        refreshListView.setPullDownEnabled(false);

        selectedLocation = new Location();
        // Both values come from the arg_fragment_args bundle, under the keys
        // SettingEditUserAreaFragment puts in. A missing bundle ends in a NullPointerException.
        int provinceId = mActivity.getIntent().getBundleExtra("arg_fragment_args").getInt("PROVICE_ID");
        // The province name is kept in the location's nationName field.
        selectedLocation.nationName = mActivity.getIntent().getBundleExtra("arg_fragment_args").getString("PROVICE_STR");
        cities = CitiesDataHelper.getInstance(PhotoApplication.getApplication()).getCities(provinceId);
        cityAdapter = new AreaAdapter(this, cities);

        refreshListView.setAdapter(cityAdapter);
        listView.setOnItemClickListener(this);

        return mContentView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // City rows start one position in: position 1 maps to cities index 0 and position
        // getCount() maps to the last city, so position 0 is ignored.
        if (position > 0
                && position <= cityAdapter.getCount()
                && cityAdapter.getCount() > 0) {

            City city = ((City) cities
                    .get(position - 1));
            selectedLocation.cityId = city.id;
            selectedLocation.city_name = city.name;
            // UserInfo is updated before the request, so it keeps the new location even if the
            // save is rejected.
            userInfo.setLocation(selectedLocation.toJsonObject());
            
            ServiceProvider.setUserInfo(userInfo, new CityResponse(SettingEditUserCityFragment.this));
        }
    }

    /**
     * Renders each City by name with its icon hidden.
     */
    static class AreaAdapter extends BaseAdapter {

        private List cities;

        private SettingEditUserCityFragment fragment;

        public AreaAdapter(SettingEditUserCityFragment fragment, List cities) {
            this.fragment = fragment;
            this.cities = cities;
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Same recycling as the area list, with the icon view also cached in the holder.
            if (convertView == null) {
                holder = new ViewHolder(fragment);
                convertView = View.inflate(fragment.mActivity, R.layout.setting_edit_area_item, null);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.profile_textview_name);
                holder.iconView = (ImageView) convertView
                        .findViewById(R.id.profile_imageview_icon);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            City city = (City) cities.get(position);
            holder.nameView.setText(city.name);
            // Done on every bind, so both newly inflated and recycled rows hide the icon.
            holder.iconView.setVisibility(View.GONE);
            return convertView;
        }
    }

    private static class ViewHolder {

        TextView nameView;
        ImageView iconView;
        private SettingEditUserCityFragment fragment;
        
        
        private ViewHolder(SettingEditUserCityFragment fragment) {
            this.fragment = fragment;
        }
    }
}
