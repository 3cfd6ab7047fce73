/*
 * Lets the user pick a place for a post and returns the choice to the calling activity as its
 * result. Rows come from two server replies. The location reply yields a default row with the
 * lbs_hide_position text, an optional photo-location row and an optional device-location row.
 * Nearby-POI names from the second reply are appended after them. Both replies are requested after
 * the locator reports a fix, or replayed from JSON strings passed in the arguments, which skips
 * locating. Both handlers build the shared locationItems list, which reaches the adapter only
 * after a successful POI reply.
 */
package com.meltavex.photo.android.ui.publisher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonParser;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.location.BaseLocationImpl;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;

public class AddLocationFragment extends BaseFragment implements RenrenPullToRefreshListView.OnPullDownListener {
    private View rootView;
    private ImageView backButton;
    RenrenPullToRefreshListView pullRefreshListView;
    private ListView listView;

    /**
     * Raw JSON of the last location reply. Together with mPoiListData it is returned by goBack,
     * and when both arrive non-empty in the arguments they are replayed instead of locating.
     */
    String mLocationData;
    String mPoiListData = "";

    AddLocationFragment$locationAdapter locationAdapter;
    JsonObject locationInfo;
    BaseLocationImpl locator;
    /**
     * selectedLocation is the choice passed in and marks matching rows as selected; resultLocation
     * is what goBack returns and is replaced when a row is clicked.
     */
    String selectedLocation;
    String resultLocation;
    String photoPath;
    ArrayList<AddLocationFragment$LocationItem> locationItems = new ArrayList<AddLocationFragment$LocationItem>();
    private String defaultLocationName;

    ProgressDialog loadingProgressDialog;

    /**
     * True when the returned choice is the photo-location row; set by the adapter's click handler.
     */
    boolean isExif = false;
    // 2.55E08 marks a coordinate that is not known yet
    double photoLatitude = 2.55E08;
    double photoLongitude = 2.55E08;
    double deviceLatitude = 2.55E08;
    double deviceLongitude = 2.55E08;

    String deviceLocation = "";
    String photoLocation = "";

    /**
     * Deflection flag from the locator; only the value 1 becomes true in the location and POI
     * requests.
     */
    int need2Deflect;

    /**
     * Set by onRefresh; it makes locate() and onLocated fetch again even when cached JSON is
     * present.
     */
    boolean isPullRefresh = false;
    /**
     * True only while cached JSON is being replayed, so the location handler skips requesting POIs
     * that the POI replay supplies.
     */
    boolean hasData = false;

    /**
     * pageIndex is sent with each POI request and advanced after each successful reply; pageSize
     * and accuracy are passed unchanged to requestNearbyPoi.
     */
    int pageIndex = 0;
    int pageSize = 20;
    int accuracy = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the cached strings stay empty or null, so onCreateView falls back to
        // locating.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mLocationData = arguments.getString("mLocationData");
            mPoiListData = arguments.getString("mPoiListData");
            selectedLocation = arguments.getString("selected_location");
            // Until a row is clicked the result is the incoming choice, so going back without
            // picking returns it unchanged.
            resultLocation = selectedLocation;
            if (arguments.containsKey("photo_path")) {
                photoPath = arguments.getString("photo_path");
            }
        }
        locationAdapter = new AddLocationFragment$locationAdapter(this);
        defaultLocationName = getResources().getString(R.string.lbs_hide_position);

        // get Location data.
        locator = new BaseLocationImpl(activity);
        // The locator is configured here and follows the fragment lifecycle through onStart and
        // onStop.
        locator.onCreate();
        locator.enableLocate(true);
        locator.disableCache(false);
        locator.resetLocateFlags(true, false);

        // Not cancelable, so it stays up until a handler dismisses it on the UI thread.
        loadingProgressDialog = new ProgressDialog(activity);
        loadingProgressDialog.setMessage("加载中...");
        loadingProgressDialog.setCancelable(false);
        loadingProgressDialog.setIndeterminate(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_location, null);

        backButton = (ImageView) rootView.findViewById(R.id.add_location_back_icon);

        pullRefreshListView = (RenrenPullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        pullRefreshListView.setPullRefreshEnabled(true);
        pullRefreshListView.setOnPullDownListener(this);
        listView = pullRefreshListView.getRefreshableView();

        // Shown on both paths; only the POI success branch or either error branch dismisses it.
        loadingProgressDialog.show();
        listView.setAdapter(locationAdapter);
        // On replay the location handler runs first and rebuilds the rows; the POI handler then
        // appends names and pushes the list to the adapter. Both get a null request.
        if (!TextUtils.isEmpty(mLocationData) && !TextUtils.isEmpty(mPoiListData)) {
            hasData = true;
            JsonValue locationValue = JsonParser.parse(mLocationData);
            locationResponseHandler.onResponse(null, locationValue);

            JsonValue poiListValue = JsonParser.parse(mPoiListData);
            poiListResponseHandler.onResponse(null, poiListValue);
        } else {
            locate();
        }
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        return rootView;
    }

    /**
     * Always reports RESULT_OK, even when nothing new was picked. The two JSON strings go back
     * too; passed in again as arguments, they let onCreateView replay them without locating.
     */
    final void goBack() {
        Bundle result = new Bundle();
        result.putString("selected_location", resultLocation);
        result.putBoolean("isExif", isExif);
        result.putString("mLocationData", mLocationData);
        result.putString("mPoiListData", mPoiListData);
        Intent resultIntent = new Intent();
        resultIntent.putExtras(result);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the current choice through goBack rather than a plain cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        locator.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (locator != null) {
            locator.onStop();
        }
    }

    private void locate() {

        // With both cached strings present and no pull refresh, this does nothing, so neither a
        // fix nor a request is made.
        if (TextUtils.isEmpty(mLocationData) || TextUtils.isEmpty(mPoiListData) || this.isPullRefresh) {
            this.locator.enableResult(true);
            this.locator.locate(false, locateStatusListener);
        }
    }

    private BaseLocationImpl.LocateStatusListener locateStatusListener = new BaseLocationImpl.LocateStatusListener() {

        @Override
        public final void onLocated(long latitude, long longitude, JsonObject locationInfo, int need2Deflect,
                boolean isCached, boolean isContinueLocate) {
            // The location info and deflect flag are kept for the POI request made after the
            // location reply.
            AddLocationFragment.this.locationInfo = locationInfo;
            AddLocationFragment.this.need2Deflect = need2Deflect;
            StringBuilder sb = new StringBuilder();
            sb.append("onLocateSuccess").append(" mLatitude = ").append(deviceLatitude)
                    .append(" mLongitude = ").append(deviceLongitude);
            sb.append(" mNeed2deflect = ").append(AddLocationFragment.this.need2Deflect);

            // Photo coordinates come from the image's EXIF GPS tags. The array starts at
            // 255000000, which equals 2.55E08, and getLatLong writes it only when the tags exist,
            // so a photo without GPS keeps the not-known value. A read failure is printed and the
            // coordinates stay as they were.
            if (!TextUtils.isEmpty(photoPath)) {
                try {
                    ExifInterface exifInterface = new ExifInterface(photoPath);
                    float[] latLong = new float[] { 255000000, 255000000 };
                    exifInterface.getLatLong(latLong);
                    AddLocationFragment.this.photoLatitude = latLong[0];
                    AddLocationFragment.this.photoLongitude = latLong[1];
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The device coordinates sent here are whatever the last location reply stored, or
            // 2.55E08 before any reply.
            if (isPullRefresh || TextUtils.isEmpty(mLocationData) || TextUtils.isEmpty(mPoiListData)) {
                ServiceProvider.requestLocationList(AddLocationFragment.this.photoLatitude,
                        AddLocationFragment.this.photoLongitude, (AddLocationFragment.this.need2Deflect == 1),
                        deviceLatitude, deviceLongitude,
                        (AddLocationFragment.this.need2Deflect == 1),
                        AddLocationFragment.this.locationInfo == null ? null
                                : AddLocationFragment.this.locationInfo.toJsonString(),
                        locationResponseHandler);
            }
        }

    };

    INetResponse locationResponseHandler = new INetResponse() {

        @Override
        public final void onResponse(INetRequest request, JsonValue response) {
            StringBuilder sb = new StringBuilder();
            sb.append("getLocation response = ").append(response.toJsonString());
            if (response != null && response instanceof JsonObject) {
                JsonObject json = (JsonObject) response;
                // Stored before the code check, so goBack returns this reply even when its code is
                // not 0.
                mLocationData = json.toJsonString();
                long errorCode = json.getNum("code");
                if (errorCode == 0) {
                    // 清空
                    addDefaultLocationItem();

                    // Row order: the default row at 0, then the photo row at 1 when present, then
                    // the device row at 2, or at 1 without a photo row. Only the photo row carries
                    // fromPhoto.
                    JsonObject photoLocationInfo = json.getJsonObject("photo_location_info");
                    boolean hasPhotoLocationInfo = false;
                    if (photoLocationInfo != null && photoLocationInfo instanceof JsonObject) {
                        photoLocation = photoLocationInfo.getString("location");
                        locationItems.add(1, new AddLocationFragment$LocationItem(photoLocation, TextUtils
                                .equals(selectedLocation, photoLocation), true));
                        hasPhotoLocationInfo = true;
                    }

                    JsonObject deviceLocationInfo = json.getJsonObject("device_location_info");
                    if (deviceLocationInfo != null && deviceLocationInfo instanceof JsonObject) {
                        deviceLocation = deviceLocationInfo.getString("location");
                        locationItems.add(hasPhotoLocationInfo ? 2 : 1,
                                new AddLocationFragment$LocationItem(deviceLocation,
                                        TextUtils.equals(selectedLocation, deviceLocation)));
                        // These device coordinates feed the POI request below and any later
                        // location request.
                        deviceLatitude = deviceLocationInfo.getDouble("latitude");
                        deviceLongitude = deviceLocationInfo.getDouble("longitude");
                    }

                    // During replay the POI reply follows from onCreateView, so no request is sent
                    // here, and the flag is cleared so later refreshes do request POIs.
                    if (hasData) {
                        hasData = false;
                    } else {
                        ServiceProvider.requestNearbyPoi(deviceLatitude, deviceLongitude, (need2Deflect == 1), accuracy,
                                locationInfo == null ? null : locationInfo.toJsonString(), pageIndex, pageSize,
                                poiListResponseHandler);
                    }
                } else {
                    int reason = (int) json.getNum("code");
                    String errorMsg = json.getString("msg");
                    // Codes -97 and -99 show the generic network_exception text; any other code
                    // shows the server's msg.
                    if (reason == -97 || reason == -99) {
                        String tip = AppInfo.getContext().getResources().getString(R.string.network_exception);
                        Methods.showToast(tip, false);
                    } else {
                        Methods.showToast(errorMsg, false);
                    }
                    // Ends the pull animation and the dialog; the adapter keeps the rows it
                    // already had.
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            pullRefreshListView.onRefreshComplete();
                            loadingProgressDialog.dismiss();
                        }
                    });
                }
            }
        }
    };

    public final void addDefaultLocationItem() {
        // Clears all rows, so each location reply rebuilds the list from scratch. The default row
        // is checked only when selectedLocation is empty; with any name passed in it is unchecked,
        // even if no later row matches that name.
        locationItems.clear();
        if (TextUtils.isEmpty(selectedLocation)) {
            locationItems.add(new AddLocationFragment$LocationItem(defaultLocationName, true));
        } else {
            locationItems.add(new AddLocationFragment$LocationItem(defaultLocationName, false));
        }

    }

    INetResponse poiListResponseHandler = new INetResponse() {

        @Override
        public final void onResponse(INetRequest request, JsonValue response) {
            StringBuilder sb = new StringBuilder();
            sb.append("getPoiList response = ").append(response.toJsonString());
            if (response != null && response instanceof JsonObject) {
                JsonObject json = (JsonObject) response;
                long errorCode = json.getNum("code");
                if (errorCode == 0) {
                    mPoiListData = json.toJsonString();
                    // Names are appended after the rows built by the location handler. Each is
                    // selected when it equals the incoming choice, so duplicate names all show as
                    // selected.
                    JsonArray list = json.getJsonArray("list");
                    int listSize = list.size();
                    JsonObject[] poiArray = new JsonObject[listSize];
                    list.copyTo(poiArray);
                    for (int i = 0; i < listSize; i++) {
                        JsonObject poiObject = poiArray[i];
                        String poiName = poiObject.getString("name");
                        locationItems.add(new AddLocationFragment$LocationItem(poiName, TextUtils.equals(selectedLocation, poiName)));
                    }
                    // Advances the page sent with the next POI request; onRefresh sets it back to
                    // 0.
                    pageIndex++;
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The adapter copies locationItems here, so later changes to the
                            // shared list show only after another setItems.
                            locationAdapter.setItems(locationItems);
                            pullRefreshListView.onRefreshComplete();
                            loadingProgressDialog.dismiss();
                        }
                    });
                } else {
                    int reason = (int) json.getNum("code");
                    String errorMsg = json.getString("msg");
                    if (reason == -97 || reason == -99) {
                        String tip = AppInfo.getContext().getResources().getString(R.string.network_exception);
                        Methods.showToast(tip, false);
                    } else {
                        Methods.showToast(errorMsg, false);
                    }
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            pullRefreshListView.onRefreshComplete();
                            loadingProgressDialog.dismiss();
                        }

                    });
                }
            }
        }
    };

    @Override
    public final void onRefresh() {
        // 重新获取
        pageIndex = 0;
        // Together with the page reset, this forces a fresh fix and fresh requests even when
        // cached JSON exists.
        isPullRefresh = true;
        locate();
    }

    @Override
    public final void onLoadMore() {

    }

}
