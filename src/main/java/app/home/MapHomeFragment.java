/*
 * Shows a satellite map home screen and launches route, search, weather and viewing features from
 * it. On view creation the MapView is created, the map is configured, and the camera either goes
 * to the location already held in LocationStore or waits for a new location request to succeed.
 * Every finished camera move writes the new centre to AppState.mapCenter and redraws a marker
 * pinned to the middle of the screen. The viewing card sends that shared centre, converted by
 * CoordinateConverter, to MapPresenter, which is given this fragment as its MapMessageListener.
 * Fragment lifecycle calls are forwarded to the MapView, as the map SDK requires.
 */
package app.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.ad.RewardAdHelper;
import app.map.common.util.ConfigStore;
import app.map.common.util.LocationStore;
import app.map.common.util.ToastUtil;
import app.presenter.MapPresenter;
import app.presenter.callback.MapMessageListener;
import app.state.AdSessionState;
import app.state.AppState;
import app.util.CoordinateConverter;
import app.util.SettingsStore;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.cyvefen.hdmap.R;
import com.cyvefen.hdmap.activity.BusRouteActivity;
import com.cyvefen.hdmap.activity.RidingActivity;
import com.cyvefen.hdmap.activity.SearchPoiActivity;
import com.cyvefen.hdmap.activity.WalkRouteActivity;
import com.cyvefen.hdmap.activity.WeatherActivity;
import com.cyvefen.hdmap.listener.AMapLocationListener;
import com.cyvefen.hdmap.util.Utils;
import com.cyvefen.hdmap.view.MenuView;

import java.util.Map;

import ui.dialog.DialogHelper;

/**
 * Implements INaviInfoCallback so the drive menu can hand this fragment to the navigation page;
 * most of those callbacks are left empty and ignore their events.
 */
public class MapHomeFragment extends Fragment implements INaviInfoCallback, MapMessageListener {

    public FrameLayout mapFrame;
    /**
     * Null until initMap or onResume fetches it from mapView.getMap(); every camera and marker
     * call in this class goes through it.
     */
    public AMap aMap;
    public MarkerOptions markerOptions;
    /**
     * The single centre marker. placeCenterMarker removes it and adds a new one on every finished
     * camera move, so at most one exists at a time.
     */
    public Marker locationMarker = null;

    public MapPresenter mapPresenter;

    public CardView searchPoiCard;//搜索
    public MenuView driveMenu;//驾车
    public MenuView walkMenu;//步导航
    public MenuView busMenu;//公交导航
    public MenuView ridingMenu;//骑行导航
    public MenuView weatherMenu;//天气

    public MenuView reservedMenu;//预留按钮
    public MenuView spareMenu;//预留按钮

    public CardView watchCard;//观景按钮
    public ImageButton locateButton;

    public MapView mapView = null;//地图实例
    public RewardAdHelper rewardAdHelper;
    public boolean firstLaunch = true;
    public SettingsStore settingsStore;

    @Override
    public void showToast(String msg) {
        // Adds AppState.messagePrefix in front of every presenter message. showToastOnLooper below
        // shows its text unchanged.
        ToastUtil.show(getContext(), AppState.messagePrefix + msg);
    }

    /**
     * 广告加载开关是否打开
     */
    public boolean isAdOpen() {
        // A missing key counts as open because the default is "open". The constant-first equals
        // returns false rather than throwing if the stored value is null. MineFragment reads the
        // same key with a default of "close".
        return "open".equals(ConfigStore.getString("ad_load_status", "open"));
    }

    public void initMap() {
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        final UiSettings mapUiSettings = aMap.getUiSettings();
        mapUiSettings.setScrollGesturesEnabled(true);

        // The camera listener is the only place the shared centre and the marker follow user
        // panning.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Only the finished move updates state, so nothing is redrawn during a drag; the
                // empty onCameraChange keeps per-frame work out. AppState.mapCenter set here is
                // what updateCityFromCenter and onResume read later.
                LatLng center = cameraPosition.target;
                AppState.mapCenter = center;
                placeCenterMarker(center);
            }
        });

        // A location already in LocationStore is reused without a new request. Otherwise
        // startLocating fills LocationStore and moves the camera once a fix arrives.
        if (LocationStore.latLng == null) {
            startLocating();
        } else {
            moveCameraTo(mapUiSettings, LocationStore.latLng);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.activity_home, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView is destroyed with the fragment itself, not with its view.
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // The camera returns to the last shared centre only when AppState.refreshOnResume is set.
        // aMap is fetched here when initMap has not yet assigned it.
        if (AppState.refreshOnResume) {
            if (aMap == null) {
                aMap = mapView.getMap();
            }
            UiSettings mapUiSettings = aMap.getUiSettings();
            mapUiSettings.setScrollGesturesEnabled(true);
            moveCameraTo(mapUiSettings, AppState.mapCenter);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state goes into the same bundle that onViewCreated later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapView = view.findViewById(R.id.map);
        // Runs before initMap calls getMap, and receives the bundle filled by onSaveInstanceState.
        mapView.onCreate(savedInstanceState);
        settingsStore = SettingsStore.getInstance(getContext());
        mapPresenter = new MapPresenter(this);
        initMap();
        // bindViews assigns watchCard, so it has to run before the visibility switch below reads
        // it.
        bindViews(view);

        // The reward helper is created only when ads are enabled at this moment. The watch card's
        // dialog branch uses it later.
        if (AppState.isAdEnabled()) {
            rewardAdHelper = new RewardAdHelper();
            watchCard.setVisibility(View.VISIBLE);
        } else {
            watchCard.setVisibility(View.GONE);
        }
    }

    @Override
    public View getCustomNaviView() {
        // Returning null supplies no custom view to the navigation page; the same holds for the
        // bottom and middle views below.
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    /**
     * Forwards to updateCityFromCenter. Both query branches of the watch card listener call it.
     */
    public static void requestCityUpdate(MapHomeFragment fragment) {
        fragment.updateCityFromCenter();
    }

    private void bindViews(View view) {
        watchCard = view.findViewById(R.id.watch);
        watchCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Location permission is requested when fine location is not granted, and also
                // when a rationale should be shown. Every listener in this file uses request code
                // 0. The tap does nothing else, so the user taps again once permission is granted.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {

                    // Request missing location permission.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                } else {
                    // While freeViewCount is above zero, the query for the current centre runs at
                    // once with viewRequested set and no ad. This method does not change the
                    // count.
                    if (AdSessionState.freeViewCount.intValue() > 0) {
                        AdSessionState.viewRequested = true;
                        requestCityUpdate(MapHomeFragment.this);
                        return;
                    }
                    // With no free views left and ads on, a confirm dialog offers a reward video
                    // through rewardAdHelper. With ads off, the query runs at once, as in the
                    // free-view branch.
                    if (AppState.isAdEnabled()) {
                        DialogHelper.getInstance().showConfirmDialog(getContext(),
                                "观看视频获得免费6次观景机会",
                                getString(R.string.ad_lab_yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        rewardAdHelper.showAd(getActivity());
                                    }
                                }, getString(R.string.ad_lab_no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                    } else {
                        AdSessionState.viewRequested = true;
                        requestCityUpdate(MapHomeFragment.this);
                    }
                }
            }
        });
        searchPoiCard = view.findViewById(R.id.searchPoi);
        searchPoiCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {

                    // Request missing location permission.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                } else {
                    startActivity(new Intent(getContext(), SearchPoiActivity.class));
                }
            }
        });

        locateButton = view.findViewById(R.id.locBtn);
        locateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {

                    // Request missing location permission.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                } else {
                    // Each tap builds a new AMapLocationListener and adds it as an observer of
                    // this fragment's lifecycle, so listeners from earlier taps stay registered.
                    AMapLocationListener amapLocationListener = new AMapLocationListener(getContext());
                    amapLocationListener.setLocationCallback(new AMapLocationListener.LocationCallback() {
                        @Override
                        public void onLocationFailed(AMapLocation aMapLocation) {
                            Log.d("定位失败", "\n");
                            Log.d("错误码:", aMapLocation.getErrorCode() + "\n");
                            Log.d("错误信息:", aMapLocation.getErrorInfo() + "\n");
                            Log.d("错误描述:", aMapLocation.getLocationDetail() + "\n");
                        }

                        @Override
                        public void onLocationSuccess(AMapLocation aMapLocation) {
                            Log.d("经纬度 " + aMapLocation.getLatitude(), "" + aMapLocation.getLongitude());
                            // A fix is written to LocationStore (position, AOI name and city). The
                            // camera then moves straight to zoom 17 instead of going through
                            // moveCameraTo, so the UI settings and AppState.mapCenter are not set
                            // here.
                            LocationStore.setLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                            LocationStore.setAoiName(aMapLocation.getAoiName());
                            LocationStore.setCity(aMapLocation.getCity());

                            CameraPosition cp = new CameraPosition(LocationStore.latLng, 17, 0, 0);
                            CameraUpdate cu = CameraUpdateFactory.newCameraPosition(cp);
                            aMap.moveCamera(cu);
                        }
                    });
                    getLifecycle().addObserver(amapLocationListener);
                }
            }
        });

        driveMenu = view.findViewById(R.id.nav_drive);
        driveMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Needs no permission check here. Passing this fragment as the callback routes
                // navigation events to the empty overrides above.
                AmapNaviPage.getInstance().showRouteActivity(getContext(), new AmapNaviParams(null), MapHomeFragment.this);
            }
        });

        busMenu = view.findViewById(R.id.nav_bus);
        busMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {

                    // Request missing location permission.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                } else {
                    // The bus, riding and walk menus all start their activity only after the same
                    // permission check.
                    startActivity(new Intent(getContext(), BusRouteActivity.class));
                }
            }
        });

        ridingMenu = view.findViewById(R.id.nav_riding);
        ridingMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {

                    // Request missing location permission.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                } else {
                    startActivity(new Intent(getContext(), RidingActivity.class));
                }
            }
        });

        walkMenu = view.findViewById(R.id.nav_walk);
        walkMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {

                    // Request missing location permission.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                } else {
                    startActivity(new Intent(getContext(), WalkRouteActivity.class));
                }
            }
        });

        weatherMenu = view.findViewById(R.id.nav_water);
        weatherMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens weather without any permission check.
                startActivity(new Intent(getContext(), WeatherActivity.class));
            }
        });
    }

    private void updateCityFromCenter() {
        // Reads the centre last set by moveCameraTo or by a finished camera move. The converter
        // returns a map keyed "lon" and "lat". Longitude is passed first, then latitude, both
        // narrowed from double to float.
        LatLng center = AppState.mapCenter;
        Map<String, Float> coord = CoordinateConverter.convert(center.latitude, center.longitude);
        mapPresenter.queryByLocation(coord.get("lon").floatValue(), coord.get("lat").floatValue());
    }

    private void startLocating() {
        // Called by initMap only when LocationStore holds no position. On failure it shows a toast
        // and logs the error fields. On success it stores the fix and recentres through
        // moveCameraTo, which also updates AppState.mapCenter.
        AMapLocationListener amapLocationListener = new AMapLocationListener(getActivity());
        amapLocationListener.setLocationCallback(new AMapLocationListener.LocationCallback() {
            @Override
            public void onLocationFailed(AMapLocation aMapLocation) {
                Toast.makeText(getActivity(), "定位失败", Toast.LENGTH_SHORT).show();
                Log.d("错误码:", aMapLocation.getErrorCode() + "\n");
                Log.d("错误信息:", aMapLocation.getErrorInfo() + "\n");
                Log.d("错误描述:", aMapLocation.getLocationDetail() + "\n");
            }

            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                Log.d("经纬度 " + aMapLocation.getLatitude(), "" + aMapLocation.getLongitude());
                LocationStore.setLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                LocationStore.setAoiName(aMapLocation.getAoiName());
                LocationStore.setCity(aMapLocation.getCity());

                UiSettings mapUiSettings = aMap.getUiSettings();
                moveCameraTo(mapUiSettings, new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
            }
        });
        getLifecycle().addObserver(amapLocationListener);
    }

    public void moveCameraTo(UiSettings mapUiSettings, final LatLng latLng) {
        // These UI settings are reapplied on every call. Zoom controls and logo both go to
        // position 1. The built-in my-location layer is turned off, since this class draws its own
        // centre marker.
        mapUiSettings.setScaleControlsEnabled(true);
        mapUiSettings.setZoomPosition(1);
        mapUiSettings.setLogoPosition(1);
        aMap.setMyLocationEnabled(false);
        // The target is recorded before the move, so updateCityFromCenter uses it even if no
        // camera-change callback has fired yet.
        AppState.mapCenter = latLng;
        // CameraPosition(target, zoom, tilt, bearing) with 17, 0, 0 gives a straight-down,
        // north-up view. moveCamera jumps there without animation.
        CameraPosition cp = new CameraPosition(latLng, 17, 0, 0);
        CameraUpdate cu = CameraUpdateFactory.newCameraPosition(cp);
        aMap.moveCamera(cu);
    }

    private void placeCenterMarker(LatLng center) {
        // The old marker is removed first so only one centre marker is ever shown.
        if (locationMarker != null) {
            locationMarker.remove();
        }

        // The pixel target is the screen centre, raised 40 px. For example, a 1080×1920 display
        // gives x = 540, y = 1920/2 − 40 = 920.
        int x = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2;
        int y = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 2 - 40;

        markerOptions = new MarkerOptions();
        markerOptions.draggable(true);// 点可拖动
        // The anchor (0.5, 0.7) puts the icon's point of contact at its horizontal middle, 70% of
        // the way down.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.loc)))
                .anchor(0.5f, 0.7f);

        locationMarker = aMap.addMarker(markerOptions);
        // setPositionByPixels pins the marker to a fixed screen pixel, so it stays put while the
        // map moves beneath it.
        locationMarker.setPosition(center);
        locationMarker.setPositionByPixels(x, y);
        mapView.invalidate();
    }

    @Override
    public void showToastOnLooper(final String toastText) {
        // Meant for background threads that have no Looper: the toast is shown on the main
        // looper, and the calling thread returns at once.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(getContext(), toastText);
            }
        });
    }

    /**
     * The arguments bundle is empty; the fragment reads no arguments.
     */
    public static MapHomeFragment newInstance() {

        Bundle args = new Bundle();

        MapHomeFragment fragment = new MapHomeFragment();
        fragment.setArguments(args);

        return fragment;
    }

}
