/*
 * Shows a city subway map in a WebView and, when the stored ad config allows, an interstitial
 * express ad on top of it. onCreate first calls loadSubwayMap, which matches the city saved in
 * LocationStore against the embedded cityJson table to pick the code sent to the map page. If ads
 * are on, initAdSdk creates the ad loader and requests one ad. The load callback keeps the ad in
 * mTTAd, attaches interaction, dislike and download listeners, records adLoadTime and starts
 * rendering, and only a successful render shows the ad. mTTAd is also read by onDestroy, which
 * releases it.
 */
package com.cyvefen.hdmap.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import app.map.common.ad.AdSdkManager;
import app.map.common.util.ConfigStore;
import app.map.common.util.DislikeDialog;
import app.map.common.util.LocationStore;
import app.map.common.util.ToastUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cyvefen.hdmap.R;
import com.cyvefen.hdmap.base.BaseActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 城市地铁图
 */
public class SubwayMapActivity extends BaseActivity {
    /**
     * Bound to R.id.subway_map inside loadSubwayMap, so it stays null until onCreate has called
     * that method.
     */
    public WebView webView;
    //地铁图城市编号
    public String cityJson = "[{\"adcode\":\"1100\",\"spell\":\"beijing\",\"cityname\":\"北京\"},{\"adcode\":\"3100\",\"spell\":\"shanghai\",\"cityname\":\"上海\"},{\"adcode\":\"4401\",\"spell\":\"guangzhou\",\"cityname\":\"广州\"},{\"adcode\":\"4403\",\"spell\":\"shenzhen\",\"cityname\":\"深圳\"},{\"adcode\":\"4201\",\"spell\":\"wuhan\",\"cityname\":\"武汉\"},{\"adcode\":\"1200\",\"spell\":\"tianjin\",\"cityname\":\"天津\"},{\"adcode\":\"3201\",\"spell\":\"nanjing\",\"cityname\":\"南京\"},{\"adcode\":\"8100\",\"spell\":\"xianggang\",\"cityname\":\"香港\"},{\"adcode\":\"8200\",\"spell\":\"aomen\",\"cityname\":\"澳门\"},{\"adcode\":\"5000\",\"spell\":\"chongqing\",\"cityname\":\"重庆\"},{\"adcode\":\"3301\",\"spell\":\"hangzhou\",\"cityname\":\"杭州\"},{\"adcode\":\"2101\",\"spell\":\"shenyang\",\"cityname\":\"沈阳\"},{\"adcode\":\"2102\",\"spell\":\"dalian\",\"cityname\":\"大连\"},{\"adcode\":\"5101\",\"spell\":\"chengdu\",\"cityname\":\"成都\"},{\"adcode\":\"2201\",\"spell\":\"changchun\",\"cityname\":\"长春\"},{\"adcode\":\"3205\",\"spell\":\"suzhou\",\"cityname\":\"苏州\"},{\"adcode\":\"4406\",\"spell\":\"foshan\",\"cityname\":\"佛山\"},{\"adcode\":\"5301\",\"spell\":\"kunming\",\"cityname\":\"昆明\"},{\"adcode\":\"6101\",\"spell\":\"xian\",\"cityname\":\"西安\"},{\"adcode\":\"4101\",\"spell\":\"zhengzhou\",\"cityname\":\"郑州\"},{\"adcode\":\"2301\",\"spell\":\"haerbin\",\"cityname\":\"哈尔滨\"},{\"adcode\":\"4301\",\"spell\":\"changsha\",\"cityname\":\"长沙\"},{\"adcode\":\"3302\",\"spell\":\"ningbo\",\"cityname\":\"宁波\"},{\"adcode\":\"3202\",\"spell\":\"wuxi\",\"cityname\":\"无锡\"},{\"adcode\":\"3702\",\"spell\":\"qingdao\",\"cityname\":\"青岛\"},{\"adcode\":\"3601\",\"spell\":\"nanchang\",\"cityname\":\"南昌\"},{\"adcode\":\"3501\",\"spell\":\"fuzhou\",\"cityname\":\"福州\"},{\"adcode\":\"4419\",\"spell\":\"dongguan\",\"cityname\":\"东莞\"},{\"adcode\":\"4501\",\"spell\":\"nanning\",\"cityname\":\"南宁\"},{\"adcode\":\"3401\",\"spell\":\"hefei\",\"cityname\":\"合肥\"},{\"adcode\":\"1301\",\"spell\":\"shijiazhuang\",\"cityname\":\"石家庄\"},{\"adcode\":\"5201\",\"spell\":\"guiyang\",\"cityname\":\"贵阳\"},{\"adcode\":\"3502\",\"spell\":\"xiamen\",\"cityname\":\"厦门\"},{\"adcode\":\"6501\",\"spell\":\"wulumuqi\",\"cityname\":\"乌鲁木齐\"},{\"adcode\":\"3303\",\"spell\":\"wenzhou\",\"cityname\":\"温州\"},{\"adcode\":\"3701\",\"spell\":\"jinan\",\"cityname\":\"济南\"},{\"adcode\":\"6201\",\"spell\":\"lanzhou\",\"cityname\":\"兰州\"},{\"adcode\":\"3204\",\"spell\":\"changzhou\",\"cityname\":\"常州\"},{\"adcode\":\"3203\",\"spell\":\"xuzhou\",\"cityname\":\"徐州\"},{\"adcode\":\"1501\",\"spell\":\"huhehaote\",\"cityname\":\"呼和浩特\"}]";
    //广告加载完成时间
    public long adLoadTime=0;
    /**
     * Set to true on the first onDownloadActive callback of a download-type ad and never reset, so
     * it only records that a download started at least once in this activity.
     */
    public boolean mHasShowDownloadActive=false;
    /**
     * The single ad taken from the load result; null until onNativeExpressAdLoad runs, which is
     * why renderLoadedAd and onDestroy check it before use.
     */
    public TTNativeExpressAd mTTAd;
    /**
     * Created in initAdSdk; loadInteractionAd dereferences it directly, so it must be set before
     * any ad request.
     */
    public TTAdNative mTTAdNative;
    public TTAdDislike mTTAdDislike;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subway_map);
        initTitleBar(true,"城市地铁图");
        // The map is loaded before the ad check, so the page appears whether or not ads are
        // enabled.
        loadSubwayMap();

        // Ads load only when the stored "ad_load_status" is "open", as on the welcome screen. A
        // missing key defaults to "open", so ads are on unless the config says otherwise.
        boolean ad_load_status="open".equals(ConfigStore.getString("ad_load_status","open"));
        if (ad_load_status) {
            initAdSdk();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mTTAd stays null when ads are off, the load failed or the list was empty, hence the
        // check before destroy.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    /***
     * 初始化广告组件
     */
    private void initAdSdk(){
        // Stored before loadInteractionAd runs, because that method uses the field rather than a
        // parameter.
        mTTAdNative = AdSdkManager.get().createAdNative(this);
        AdSdkManager.get().requestPermissionIfNecessary(this);
        // Requests one express interstitial for this slot ID with an accepted view size of 300 by
        // 450.
        loadInteractionAd("YOUR_INTERACTION_CODE_ID",300,450);
    }
    /***
     * 加载插屏广告
     * @param codeId
     * @param mExpressViewWidth
     * @param mExpressViewHeight
     */
    private void loadInteractionAd(String codeId,int mExpressViewWidth,int mExpressViewHeight){
        // Asks for exactly one ad at the given express view size; onNativeExpressAdLoad only ever
        // reads the first entry of the result.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(mExpressViewWidth,mExpressViewHeight)
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list ends the flow quietly: nothing is stored, rendered or
                // shown.
                if (ads == null || ads.size() == 0){
                    return;
                }
                mTTAd = ads.get(0);
                bindInteractionListener(mTTAd);

                // Taken just before render so both render callbacks can log the elapsed
                // milliseconds; a render that succeeds 350 ms later logs "render suc:350".
                adLoadTime = System.currentTimeMillis();
                renderLoadedAd();
            }

            // Load errors are ignored, so the map simply stays without an ad.
            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * Only starts rendering; the ad is displayed later, from onRenderSuccess, and never directly
     * from here.
     */
    private void renderLoadedAd(){
        if (mTTAd != null) {
            mTTAd.render();
        }
    }

    private void bindInteractionListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            // A failed render is only logged with its elapsed time, and the ad is never shown.
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - adLoadTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - adLoadTime));
                // Shows the ad as an interstitial over this activity; mTTAd is the ad this
                // listener was bound to, since bindInteractionListener is only called with it.
                mTTAd.showInteractionExpressAd(SubwayMapActivity.this);
            }

            @Override
            public void onAdDismiss() {
            }
        });
        //dislike设置
        bindDislike(ad, false);
        //仅下载类广告(交互类型4)监听下载状态
        if (ad.getInteractionType() != 4) {
            return;
        }
        // Reached only for interaction type 4, so other ads get no download listener and never
        // touch mHasShowDownloadActive.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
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
    /**
     * The only caller passes customer as false, which binds the SDK's own dislike flow through a
     * callback whose handlers do nothing. With true, a DislikeDialog is attached only when the ad
     * supplies a non-empty filter-word list; otherwise the method returns with no dislike handling
     * attached, without falling back to the default callback.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customer) {
        if (customer) {
            //自定义dislike弹窗
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
                final DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
                dislikeDialog.setFilterWordListener(new DislikeDialog.FilterWordListener() {
                    @Override
                    public void onFilterWordSelected(FilterWord newFilterWord) {

                    }
                });
                dislikeDialog.setPromptListener(new DislikeDialog.PromptListener() {
                    @Override
                    public void onPromptClicked(PersonalizationPrompt personalizationPrompt) {

                    }
                });
                ad.setDislikeDialog(dislikeDialog);
            }
            return;
        }
        ad.setDislikeCallback(SubwayMapActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {

            }
        });
    }
    /**
     * Chooses the city code, configures the WebView for zoomable, script-driven pages with DOM
     * storage and caching, and loads the map page with that code as its query parameter.
     */
    private void loadSubwayMap(){
        //北京
        String cityID="1100";
        try {
            JSONArray jsonArray=new JSONArray(cityJson);
            // Every entry is checked and later matches overwrite earlier ones, so the last entry
            // whose cityname appears inside the stored city wins; for example, a stored city of
            // "上海市" contains "上海", giving adcode "3100".
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                if (LocationStore.getCity().indexOf(jsonObject.getString("cityname"))>-1){
                    cityID=jsonObject.getString("adcode");
                }
            }
        }catch (Exception e){
            // Any exception, from parsing or from reading the stored city, only shows a toast; the
            // page still loads with whatever cityID held when the failure happened.
            ToastUtil.show(this,"地铁图加载失败");
        }
        webView=findViewById(R.id.subway_map);
        //允许JS自动打开窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        WebSettings webSettings = webView.getSettings();
        // 让WebView能够执行javaScript
        webSettings.setJavaScriptEnabled(true);
        //设置支持缩放
        webSettings.setSupportZoom(true);
        //启用内置缩放控件
        webSettings.setBuiltInZoomControls(true);
        //设置将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);
        //设置缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);

        // 开启 DOM storage API 功能
        webView.getSettings().setDomStorageEnabled(true);
        // 开启应用缓存
        webSettings.setAppCacheEnabled(true);
        //在WebView内打开链接
        webView.setWebViewClient(new WebViewClient());

        // The code is appended as-is to the page URL's code parameter.
        webView.loadUrl("https://maps.example/map/subway_map.html?code="+cityID);

    }

}
