/*
 * Shows a subway map for the user's city in a WebView and loads an interstitial ad that is shown
 * as soon as it arrives. onCreate first picks a city code by matching the stored location against
 * an embedded city table, then loads the map page with that code. initAd then creates the ad, sets
 * its video options and starts loading. The SDK reports back through this activity's listener
 * methods, and onADReceive displays the ad. interstitialAd is shared by the create, show, close
 * and destroy paths and is destroyed in onDestroy.
 */
package com.cyvefen.hdmap.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import app.map.common.util.LocationStore;
import app.map.common.util.ToastUtil;

import com.cyvefen.hdmap.R;
import com.cyvefen.hdmap.base.BaseActivity;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述：城市地铁图页面，附带插屏广告
 */

public class SubwayMapQQActivity extends BaseActivity implements UnifiedInterstitialADListener,
        UnifiedInterstitialMediaListener {

    /**
     * The log tag is this screen's simple name.
     */
    private static final String TAG = SubwayMapQQActivity.class.getSimpleName();
    /**
     * Placement id; initAd assigns it before createAd reads it.
     */
    private String posId;
    private UnifiedInterstitialAD interstitialAd;
    private WebView webView;
    /**
     * JSON array of objects with adcode, spell and cityname keys. loadSubwayMap reads only
     * cityname and adcode.
     */
    private String cityList = "[{\"adcode\":\"1100\",\"spell\":\"beijing\",\"cityname\":\"北京\"},{\"adcode\":\"3100\",\"spell\":\"shanghai\",\"cityname\":\"上海\"},{\"adcode\":\"4401\",\"spell\":\"guangzhou\",\"cityname\":\"广州\"},{\"adcode\":\"4403\",\"spell\":\"shenzhen\",\"cityname\":\"深圳\"},{\"adcode\":\"4201\",\"spell\":\"wuhan\",\"cityname\":\"武汉\"},{\"adcode\":\"1200\",\"spell\":\"tianjin\",\"cityname\":\"天津\"},{\"adcode\":\"3201\",\"spell\":\"nanjing\",\"cityname\":\"南京\"},{\"adcode\":\"8100\",\"spell\":\"xianggang\",\"cityname\":\"香港\"},{\"adcode\":\"8200\",\"spell\":\"aomen\",\"cityname\":\"澳门\"},{\"adcode\":\"5000\",\"spell\":\"chongqing\",\"cityname\":\"重庆\"},{\"adcode\":\"3301\",\"spell\":\"hangzhou\",\"cityname\":\"杭州\"},{\"adcode\":\"2101\",\"spell\":\"shenyang\",\"cityname\":\"沈阳\"},{\"adcode\":\"2102\",\"spell\":\"dalian\",\"cityname\":\"大连\"},{\"adcode\":\"5101\",\"spell\":\"chengdu\",\"cityname\":\"成都\"},{\"adcode\":\"2201\",\"spell\":\"changchun\",\"cityname\":\"长春\"},{\"adcode\":\"3205\",\"spell\":\"suzhou\",\"cityname\":\"苏州\"},{\"adcode\":\"4406\",\"spell\":\"foshan\",\"cityname\":\"佛山\"},{\"adcode\":\"5301\",\"spell\":\"kunming\",\"cityname\":\"昆明\"},{\"adcode\":\"6101\",\"spell\":\"xian\",\"cityname\":\"西安\"},{\"adcode\":\"4101\",\"spell\":\"zhengzhou\",\"cityname\":\"郑州\"},{\"adcode\":\"2301\",\"spell\":\"haerbin\",\"cityname\":\"哈尔滨\"},{\"adcode\":\"4301\",\"spell\":\"changsha\",\"cityname\":\"长沙\"},{\"adcode\":\"3302\",\"spell\":\"ningbo\",\"cityname\":\"宁波\"},{\"adcode\":\"3202\",\"spell\":\"wuxi\",\"cityname\":\"无锡\"},{\"adcode\":\"3702\",\"spell\":\"qingdao\",\"cityname\":\"青岛\"},{\"adcode\":\"3601\",\"spell\":\"nanchang\",\"cityname\":\"南昌\"},{\"adcode\":\"3501\",\"spell\":\"fuzhou\",\"cityname\":\"福州\"},{\"adcode\":\"4419\",\"spell\":\"dongguan\",\"cityname\":\"东莞\"},{\"adcode\":\"4501\",\"spell\":\"nanning\",\"cityname\":\"南宁\"},{\"adcode\":\"3401\",\"spell\":\"hefei\",\"cityname\":\"合肥\"},{\"adcode\":\"1301\",\"spell\":\"shijiazhuang\",\"cityname\":\"石家庄\"},{\"adcode\":\"5201\",\"spell\":\"guiyang\",\"cityname\":\"贵阳\"},{\"adcode\":\"3502\",\"spell\":\"xiamen\",\"cityname\":\"厦门\"},{\"adcode\":\"6501\",\"spell\":\"wulumuqi\",\"cityname\":\"乌鲁木齐\"},{\"adcode\":\"3303\",\"spell\":\"wenzhou\",\"cityname\":\"温州\"},{\"adcode\":\"3701\",\"spell\":\"jinan\",\"cityname\":\"济南\"},{\"adcode\":\"6201\",\"spell\":\"lanzhou\",\"cityname\":\"兰州\"},{\"adcode\":\"3204\",\"spell\":\"changzhou\",\"cityname\":\"常州\"},{\"adcode\":\"3203\",\"spell\":\"xuzhou\",\"cityname\":\"徐州\"},{\"adcode\":\"1501\",\"spell\":\"huhehaote\",\"cityname\":\"呼和浩特\"}]";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_subway_map);
        initTitleBar(true, "城市地铁图");
        // The map load does not depend on the ad, so it runs first and the ad request follows.
        loadSubwayMap();
        initAd();
    }

    private void closeAd() {
        if (interstitialAd != null) {
            interstitialAd.close();
        }else {
            Log.i(TAG,"广告尚未加载 ！ ");
        }
    }

    /**
     * 加载地铁图
     */
    private void loadSubwayMap(){
        // Used when no table entry matches or parsing fails.
        String adCode = "1100";
        try { // 城市地图加载
            JSONArray cityArray = new JSONArray(cityList);
            for(int i=0;i<cityArray.length();i++){
                JSONObject startCity = (JSONObject) cityArray.get(i);
                // Substring match: a stored city "南京市" contains "南京" and selects "3201". The loop
                // has no break, so when several names match, the last one in the table wins.
                if((LocationStore.getCity().indexOf(startCity.getString("cityname"))> -1)){
                    adCode = startCity.getString("adcode");
                }
            }
        } catch (Exception e) {
            // Any failure, including a null city from LocationStore, shows this toast but leaves
            // adCode at its last value, so the map page still loads.
            ToastUtil.show(SubwayMapQQActivity.this,"地铁图加载失败");
        }
        webView=findViewById(R.id.subway_map);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);    // 支持js打开新窗口
        webView.getSettings().setJavaScriptEnabled(true);// 支持js
        webView.getSettings().setSupportZoom(true);   // 设置支持缩放
        webView.getSettings().setBuiltInZoomControls(true);  ////设置支持缩放；
        webView.getSettings().setUseWideViewPort(true);  //// 自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true); //// 自适应屏幕
        webView.getSettings().setAppCacheEnabled(true);   ////是否使用缓存
        webView.getSettings().setDomStorageEnabled(true);   ////DOM Storage
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // The chosen adcode goes in as the code query parameter.
        webView.loadUrl("https://maps.example/map/subway_map.html?code="+adCode);
    }

    /**
     * 初始化广告
     */
    private void initAd() {
        posId = "GDT_INTERSTITIAL_POS_ID";
        // createAd must run before configureVideo, which dereferences interstitialAd. Video
        // options are set before loadAD so they apply to this request.
        interstitialAd = createAd();
        configureVideo();
        interstitialAd.loadAD();
    }

    private UnifiedInterstitialAD createAd() {
        // Builds the ad when none exists yet and otherwise returns the existing one. If the
        // condition holds while an ad exists, that ad is closed, destroyed and cleared before a
        // new one is built.
        if (interstitialAd == null || !posId.equals(posId)) {
            if (interstitialAd != null) {
                interstitialAd.close();
                interstitialAd.destroy();
                interstitialAd = null;
            }
            interstitialAd = new UnifiedInterstitialAD(this, posId, this);
        }
        return interstitialAd;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    private void configureVideo() {
        // Uses the builder's defaults, then maps their auto-play policy through resolveVideoPolicy
        // to get the SDK's play policy.
        VideoOption option = new VideoOption.Builder().build();
        interstitialAd.setVideoOption(option);
        // Video ads longer than 30 are not accepted.
        interstitialAd.setMaxVideoDuration(30);
        interstitialAd.setVideoPlayPolicy(resolveVideoPolicy(option.getAutoPlayPolicy(), this));
    }

    /**
     * Logs instead of failing when no ad object exists.
     */
    private void showAd() {
        if (interstitialAd != null) {
            interstitialAd.show();
        }else {
            Log.i(TAG,"请加载广告后再进行展示 ！ ");
        }
    }

    /**
     * Popup-window variant of showAd, with the same null guard.
     */
    private void showAdAsPopup() {
        if (interstitialAd != null) {
            interstitialAd.showAsPopupWindow();
        }else {
            Log.i(TAG,"请加载广告后再进行展示 ！ ");
        }
    }

    @Override
    public void onNoAD(AdError error) {
        // Formats the error code and message with the default locale for the log line.
        String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg());
        Log.i(TAG,msg);
    }

    @Override
    public void onADReceive() {
        Log.i(TAG,"广告加载成功 ！ ");
        // Shows the ad as soon as it is received. For video ads (pattern type 2), this activity is
        // then registered as the media listener.
        showAd();
        // 2 表示视频广告
        if (interstitialAd.getAdPatternType() == 2) {
            interstitialAd.setMediaListener(this);
        }
    }

    @Override
    public void onVideoCached() {
        Log.i(TAG,"onVideoCached");
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady(long l) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError(AdError adError) {

    }

    @Override
    public void onVideoPageOpen() {

    }

    @Override
    public void onVideoPageClose() {

    }

    @Override
    public void onADOpened() {
        Log.i(TAG, "onADOpened");
    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClicked() {
        Log.i(TAG, "onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
    }

    /**
     * 1：自动播放；0：仅 WiFi 下自动播放，否则手动；2：手动播放；其它：0
     */
    public static int resolveVideoPolicy(int videoPolicy, Context context) {
        if (videoPolicy == 1) {
            return 1;
        }
        if (videoPolicy == 0) {
            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean wifiConnect = (mWifi != null && mWifi.isConnected());
            return wifiConnect ? 1 : 2;
        }
        if (videoPolicy == 2) {
            return 2;
        }
        return 0;
    }

}
