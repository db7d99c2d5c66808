/*
 * Runs the launch screen: it checks runtime permissions, asks for the privacy agreement if needed,
 * starts location and then either shows a splash ad or goes straight to MainActivity. onCreate and
 * onRequestPermissionsResult both lead to initSplash once permissions are settled and the
 * agreement is accepted. initSplash registers a lifecycle-bound location listener whose successful
 * fixes fill LocationStore, then reads the "ad_load_status" config. A load error, a timeout, a
 * view that cannot be attached, a skip and the end of the countdown each end in goToMain.
 */
package com.cyvefen.hdmap.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import app.map.common.ad.AdSdkManager;
import app.map.common.util.AdInitHelper;
import app.map.common.util.ConfigStore;
import app.map.common.util.LocationStore;
import app.map.common.util.PrivacyStore;
import app.map.common.util.ToastUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.cyvefen.hdmap.R;
import com.cyvefen.hdmap.listener.AMapLocationListener;
import com.cyvefen.hdmap.util.CheckPermissionsActivity;
import com.cyvefen.hdmap.util.Utils;

import java.util.Timer;

public class WelcomActivity extends CheckPermissionsActivity {
    /**
     * Set in initSplash; the load callback checks it for null before attaching the splash view,
     * and goToMain empties it.
     */
    public FrameLayout splashContainer;
    public static final String LOG_TAG = "WelcomActivity";
    public boolean splashStarted = false;
    public Timer timer;
    public static final int CODE = 0;
    /**
     * Created in loadSplashAd just before the load request.
     */
    public TTAdNative mTTAdNative;
    //开屏广告加载超时时间
    public static final int AD_TIME_OUT_ERROR = 8000;
    /**
     * Slot ID placed in the splash AdSlot.
     */
    public String mCodeId = "YOUR_SPLASH_CODE_ID";
    public static final long SPLASH_MIN_MILLIS = 3 * 1000;

    public boolean pendingSplash;
    public static final String LOCATION_BACKGROUND_KEY = "location_in_background";
    public boolean locationRequested = false;


    /**
     * 跳转到主页面
     */
    private void goToMain() {
        // Opens MainActivity and finishes this one; emptying the container removes the splash view
        // from the layout.
        Intent intent = new Intent(WelcomActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
        if (splashContainer != null) {
            splashContainer.removeAllViews();
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        setStatusBarStyle();
        // If needCheck is still true after this call, onCreate stops before the privacy check,
        // which leaves onRequestPermissionsResult as the other path into initSplash.
        checkPermissions(requiredPermissions);
        // Runs on every launch, before the permission and privacy branches.
        AdSdkManager.init(this);
        if (needCheck) {
            return;
        }
        if (PrivacyStore.isAgreed()) {
            initSplash();
        } else {
            // The splash starts only after the user accepts, and the agreement is saved first so
            // later launches pass the isAgreed check without the dialog.
            Utils.showAgreementDialog(this, (dialog, which) -> {
                dialog.dismiss();
                PrivacyStore.setAgreed(true);
                initSplash();
            });
        }
    }

    /**
     * 设置状态栏颜色
     */
    @Override
    public void setStatusBarStyle() {
        // From Lollipop on, the layout extends under a transparent status bar; on KitKat only the
        // translucent status flag is set, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置系统UI元素的可见性
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * The common end point of the permission and privacy paths; location starts before the ad
     * decision, so it runs whether or not the splash ad is shown.
     */
    private void initSplash() {
        //开屏广告容器
        splashContainer = findViewById(R.id.splash_container);
        startLocation();
        //加载启动页广告
        if (ConfigStore.getString("ad_load_status", "open").equals("open")) {
            // Any other value skips the ad and opens MainActivity at once; a missing key counts as
            // "open".
            loadSplashAd();
        } else {
            goToMain();
        }

    }

    private void startLocation() {
        // Added as a lifecycle observer below, so it receives this activity's lifecycle events.
        AMapLocationListener aMapLocationListener = new AMapLocationListener(this);
        aMapLocationListener.setLocationCallback(new AMapLocationListener.LocationCallback() {
            @Override
            public void onLocationFailed(AMapLocation aMapLocation) {
                // Failures are only logged with error code, info and detail, and LocationStore
                // keeps whatever it held before.
                Log.d("定位失败","\n");
                Log.d("错误码:",aMapLocation.getErrorCode()+"\n");
                Log.d("错误信息:",aMapLocation.getErrorInfo()+"\n");
                Log.d("错误描述:",aMapLocation.getLocationDetail()+"\n");
            }

            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                Log.d("经纬度 "+aMapLocation.getLatitude(),aMapLocation.getLongitude()+"");
                // These values fill LocationStore, and SubwayMapActivity matches the stored city
                // against its city table.
                LocationStore.setLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                LocationStore.setAoiName(aMapLocation.getAoiName());
                LocationStore.setCity(aMapLocation.getCity());
            }
        });
        getLifecycle().addObserver(aMapLocationListener);
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        //创建TTAdNative对象
        mTTAdNative = AdSdkManager.get().createAdNative(this);
        AdInitHelper.init(this);
        AdInitHelper.attach(this);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setImageAcceptedSize(1080, 1920)
                .build();

        //加载广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // Both a load error and the timeout go straight to MainActivity; the timeout is
            // AD_TIME_OUT_ERROR, 8000 ms, passed as the last argument of loadSplashAd.
            @Override
            @MainThread
            public void onError(int code, String message) {
                Log.d(LOG_TAG, String.valueOf(message));
                goToMain();
            }

            @Override
            @MainThread
            public void onTimeout() {
                goToMain();
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad returns without attaching anything or navigating.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The view is attached only while the activity is not finishing and the container
                // exists; otherwise MainActivity opens, though the listeners below are still set
                // on the ad.
                if (view != null && splashContainer != null && !WelcomActivity.this.isFinishing()) {
                    splashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    splashContainer.addView(view);
                } else {
                    goToMain();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(LOG_TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(LOG_TAG, "onAdShow");
                    }

                    // Skipping the ad and the countdown ending both leave for MainActivity, while
                    // clicks and shows are only logged.
                    @Override
                    public void onAdSkip() {
                        Log.d(LOG_TAG, "onAdSkip");
                        goToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(LOG_TAG, "onAdTimeOver");
                        goToMain();
                    }
                });

                //仅下载类广告(交互类型4)监听下载状态
                if (ad.getInteractionType() == 4) {
                    // Download listener only for interaction type 4.
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // A per-listener flag, so the "下载中..." toast appears once per splash ad
                        // rather than on every progress callback.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                ToastUtil.show(getBaseContext(), "下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }
                    });
                }
            }
        }, AD_TIME_OUT_ERROR);

    }





    /**
     * Only PERMISSION_REQUEST_CODE is handled; once permissions are granted it repeats onCreate's
     * privacy branch, and other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // On denial the missing-permission dialog is shown, needCheck is cleared and the
                // splash is not started from here.
                if (!verifyPermissions(grantResults)) {
                    showMissingPermissionDialog();
                    needCheck = false;
                    break;
                }
                if (PrivacyStore.isAgreed()) {
                    initSplash();
                    break;
                } else {
                    Utils.showAgreementDialog(this, (dialog, which) -> {
                        dialog.dismiss();
                        PrivacyStore.setAgreed(true);
                        initSplash();
                    });
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

}
