/*
 * Shows the user's current area in a list header above a list of provinces to choose from. The
 * current area comes from the last known GPS or network fix, which is sent to
 * ServiceProvider.requestLocationGet. LocationResponse and its runnables then write areaName,
 * areaText and refreshListView, which is why those fields are package-private. Pulling down
 * repeats the lookup. Tapping a province opens SettingEditUserCityFragment in a TerminalActivity
 * with the province name and id.
 */
package com.meltavex.photo.android.ui.setting.ui;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.setting.utils.CitiesDataHelper;
import com.meltavex.photo.android.ui.setting.utils.CitiesDataHelper.Province;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;

import java.util.List;

public class SettingEditUserAreaFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, OnPullDownListener {
    private ListView listView;
    RenrenPullToRefreshListView refreshListView;
    private List areas;
    private AreaAdapter areaAdapter;
    private Location lastLocation;
    private View headerView;
    TextView areaText;
    String areaName = "";
    /**
     * Built when the field is initialised with this fragment, so one response object serves every
     * lookup made by locateCurrentArea.
     */
    private INetResponse locationResponse = new LocationResponse(
            SettingEditUserAreaFragment.this);

    // 显示当前位置信息
    private void locateCurrentArea() {
        // Tries the cached GPS fix first and falls back to the network provider. Either may be
        // null when that provider has no fix, and if both are null no request is sent.
        LocationManager locMan = (LocationManager) mActivity
                .getSystemService(Context.LOCATION_SERVICE);
        lastLocation = locMan.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastLocation == null) {
            lastLocation = locMan
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        
       
        if (lastLocation != null) {
            JsonObject json = new JsonObject();
            json.put("latitude", lastLocation.getLatitude());
            json.put("longitude", lastLocation.getLongitude());
            json.put("need2deflect", false);
            json.put("latlon", "");
            ServiceProvider.requestLocationGet(json.toJsonString(), locationResponse);
        } else{
            // areaText must already be assigned, so onCreateView calls this only after finding the
            // header views.
            areaText.setText("无法获取当前位置");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.setting_edit_area_layout, null);
        initTitleBar();
        setTitle("地区");
        refreshListView = (RenrenPullToRefreshListView) mContentView
                .findViewById(R.id.album_listview);
        headerView = View.inflate(mActivity,
                R.layout.setting_edit_area_header, null);
        areaText = (TextView) headerView
                .findViewById(R.id.profile_textview_areatext);
        listView = refreshListView.getListView();
        refreshListView.setLoadMoreEnabled(false);
        refreshListView.hideFooterView();
        refreshListView.setPullDownEnabled(true);
        // The header takes up a list position, so click positions do not match adapter indices
        // directly.
        listView.addHeaderView(headerView);

        // 获取定位
        locateCurrentArea();
        // 地区
        areas = CitiesDataHelper.getInstance(PhotoApplication.getApplication()).getProvinces();
        // Provinces come from the application-wide CitiesDataHelper, not from the network.
        areaAdapter = new AreaAdapter(this, areas);

        refreshListView.setAdapter(areaAdapter);
        refreshListView.setOnPullDownListener(this);
        listView.setOnItemClickListener(this);
        return mContentView;
    }

    @Override
    public void onRefresh() {
        locateCurrentArea();
    }

    @Override
    public void onLoadMore() {
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                             long id) {
        // Province rows start two positions in: position 2 maps to province 0 and position
        // getCount()+1 maps to the last province, so the header row and the row before it are
        // ignored. The list must hold at least two provinces for any tap to open a city list.
        if (position >= 2 
                && position <= areaAdapter.getCount() + 1
                && areaAdapter.getCount() >= 2) {
            Province province = ((Province) areaAdapter
                    .getItem(position - 2));
            String city = province.name;
            
            Bundle newBundle = new Bundle();
            // SettingEditUserCityFragment reads these same key strings back, so both places must
            // change together.
            newBundle.putString("PROVICE_STR",
                    province.name);
            newBundle.putInt("PROVICE_ID", province.id);
            TerminalActivity.start(mActivity, SettingEditUserCityFragment.class, newBundle);
        }
    }

    /**
     * Renders each Province from the list by name; item ids are simply positions.
     */
    static class AreaAdapter extends BaseAdapter {

        private List areas;

        private SettingEditUserAreaFragment fragment;

        public AreaAdapter(SettingEditUserAreaFragment fragment, List areas) {
            this.fragment = fragment;
            this.areas = areas;
        }

        @Override
        public int getCount() {
            return areas.size();
        }

        @Override
        public Object getItem(int position) {
            return areas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Rows are recycled. A new row is inflated and its holder stored as the tag only when
            // convertView is null; otherwise the holder in the tag is reused.
            if (convertView == null) {
                holder = new ViewHolder(fragment);
                convertView = View.inflate(fragment.mActivity, R.layout.setting_edit_area_item, null);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.profile_textview_name);
                convertView.findViewById(R.id.profile_imageview_icon);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Province area = (Province) areas.get(position);
            holder.nameView.setText(area.name);
            return convertView;
        }
    }

    /**
     * Caches the name view of one recycled row.
     */
    private static class ViewHolder {

        TextView nameView;
        private SettingEditUserAreaFragment fragment;

        private ViewHolder(SettingEditUserAreaFragment fragment) {
            this.fragment = fragment;
        }
    }
}
