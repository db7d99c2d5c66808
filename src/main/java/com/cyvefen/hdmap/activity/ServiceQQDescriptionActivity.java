/*
 * Shows a service-description screen with one native template ad under the title bar. onCreate
 * sets the layout and title, and loadAd then configures and requests a single ad. The SDK calls
 * back onADLoaded, which puts the returned view into adContainer and renders it. For a video ad
 * with preloading on, that step waits until the media listener's onVideoCached fires. adView holds
 * the current ad view and is shared by the load, close, cache and destroy paths; onDestroy
 * releases it.
 */
package com.cyvefen.hdmap.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.cyvefen.hdmap.R;
import com.cyvefen.hdmap.base.BaseActivity;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 类描述：服务说明页面，展示原生模板广告
 */
public class ServiceQQDescriptionActivity extends BaseActivity implements NativeExpressAD.NativeExpressADListener  {

    private static final String TAG = ServiceQQDescriptionActivity.class.getSimpleName();
    private FrameLayout adContainer;
    private WebView webView;
    /**
     * When true, a video ad is attached and rendered only once its video is cached. onADLoaded
     * sets it to false for non-video ads, so those take the immediate-render path.
     */
    private boolean preloadVideo;
    private NativeExpressAD nativeAd;
    /**
     * The ad view now shown or waiting to be shown. Each load replaces it, and the old view is
     * destroyed first.
     */
    private NativeExpressADView adView;
    /**
     * Receives video events for the current ad view. onADLoaded attaches it only to ads whose
     * pattern type is 2; apart from onVideoCached, each event is only logged.
     */
    NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            // getBoundData is used here without a null check, while describeAd does check it.
            AdData.VideoPlayer videoPlayer = nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class);
            Log.i(TAG, "onVideoInit: " + formatVideoState(videoPlayer));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long videoDuration) {
            Log.i(TAG, "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            AdData.VideoPlayer videoPlayer = nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class);
            Log.i(TAG, "onVideoStart: " + formatVideoState(videoPlayer));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            AdData.VideoPlayer videoPlayer = nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class);
            Log.i(TAG, "onVideoPause: " + formatVideoState(videoPlayer));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            AdData.VideoPlayer videoPlayer = nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class);
            Log.i(TAG, "onVideoComplete: " + formatVideoState(videoPlayer));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError error) {
            Log.i(TAG, "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageClose");
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoCached");
            // Caching triggers display only in preload mode. Clearing the container first keeps it
            // to a single ad view.
            if (preloadVideo && adView != null) {
                if (adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                }
                adContainer.addView(adView);
                adView.render();
            }
        }
    };

    /**
     * Builds a one-line log summary of title, description and pattern type, plus the player state
     * for video ads. Example: "title:X,desc:Y,patternType:2, video info: {state:...}". Returns
     * null when no data is bound.
     */
    private String describeAd(NativeExpressADView adView) {
        AdData adData = adView.getBoundData();
        if (adData != null) {
            StringBuilder infoStringBuilder = new StringBuilder();
            infoStringBuilder.append("title:").append(adData.getTitle()).append(",");
            infoStringBuilder.append("desc:").append(adData.getDesc()).append(",");
            infoStringBuilder.append("patternType:").append(adData.getAdPatternType());
            // 2 表示视频广告
            if(adData.getAdPatternType() == 2){
                infoStringBuilder.append(", video info: ").append(formatVideoState(adData.getProperty(AdData.VideoPlayer.class)));
            }
            // The eCPM level and video duration go only to the debug log, not into the returned
            // string.
            Log.d(TAG,"eCPMLevel = " + adData.getECPMLevel() +
                    " , videoDuration = " + adData.getVideoDuration());
            return infoStringBuilder.toString();
        }
        return null;
    }

    /**
     * Formats state, duration and current position as "{state:..,duration:..,position:..}". It
     * returns null for a null player, which the callers' string concatenation logs as "null".
     */
    private String formatVideoState(AdData.VideoPlayer player) {
        if(player != null)
            return "{" + "state:" + player.getVideoState() + ","
                    + "duration:" + player.getDuration() + ","
                    + "position:" + player.getCurrentPosition() + "}";
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_description);
        initTitleBar(true, "服务说明");
        // Must follow setContentView, because initViews looks up the ad container and starts the
        // ad request right away.
        initViews();
    }

    private void initViews(){
        adContainer = findViewById(R.id.service_express_container);
        loadAd();
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        try {
            // Requests a 340 by 300 template ad. This activity is the listener, so results come
            // back through onNoAD and onADLoaded.
            nativeAd = new NativeExpressAD(this, new ADSize(340, 300), "GDT_NATIVE_EXPRESS_POS_ID", this);
            VideoOption videoOption = buildVideoOption(getIntent());
            // buildVideoOption returns null when the intent sets "none_option" or is absent; the
            // SDK then keeps its own video settings.
            if (videoOption != null) {
                nativeAd.setVideoOption(videoOption);
            }
            // Together with the next line, limits accepted video ads to durations from 0 to 30.
            nativeAd.setMinVideoDuration(0);
            nativeAd.setMaxVideoDuration(30);
            // Input 1 passes through resolveVideoPolicy unchanged, so autoplay is requested
            // whatever the network.
            nativeAd.setVideoPlayPolicy(resolveVideoPolicy(1, this));
            // Asks for one ad; onADLoaded reads only the first list entry.
            nativeAd.loadAD(1);
        } catch (NumberFormatException e) {
            Log.w(TAG,"ad size invalid.");
        }
    }

    @Override
    public void onNoAD(AdError error) {

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // adList.get(0) below expects the list to hold at least one view.
        Log.i(TAG, "onADLoaded: " + adList.size());
        // Destroys the previous view before its reference is overwritten, so it is not left bound
        // with nothing pointing to it.
        if (adView != null) {
            adView.destroy();
        }
        // onADClosed sets the container to GONE, so every later load must make it visible again.
        if (adContainer.getVisibility() != View.VISIBLE) {
            adContainer.setVisibility(View.VISIBLE);
        }
        if (adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }
        adView = adList.get(0);
        Log.i(TAG, "onADLoaded, video info: " + describeAd(adView));
        // 2 表示视频广告
        if(adView.getBoundData().getAdPatternType() == 2){
            adView.setMediaListener(mediaListener);
            if (preloadVideo) {
                adView.preloadVideo();
            }
        }else {
            preloadVideo = false;
        }
        // Non-preload path: attach and render at once. In preload mode the same two steps run in
        // onVideoCached instead.
        if (!preloadVideo) {
            adContainer.addView(adView);
            adView.render();
        }  // 渲染广告的显示
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {

    }

    @Override
    public void onADExposure(NativeExpressADView adView) {

    }

    @Override
    public void onADClicked(NativeExpressADView adView) {

    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.i(TAG, "onADClosed");
        // The guard stops a close on an empty container from hiding it. adView keeps its reference
        // and is still destroyed in onDestroy.
        if (adContainer != null && adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {

    }

    private void destroyAd() {
        if (adView != null) {
            Log.d(TAG,"destroyAD");
            adView.destroy();
        }
    }

    @Override
    public void onDestroy() {
        // Releases only the last loaded view; earlier ones were destroyed in onADLoaded as they
        // were replaced.
        super.onDestroy();
        destroyAd();
    }

    /**
     * 1：自动播放；0：仅 WiFi 下自动播放，否则手动；2：手动播放；其它：0
     */
    public static int resolveVideoPolicy(int videoPolicy, Context context) {
        if (videoPolicy == 1) {
            return 1;
        }
        // Only input 0 queries connectivity. Null Wi-Fi network info counts as not connected, so
        // it yields 2.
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

    /**
     * Reads intent extras into a VideoOption: network defaults to 1, mute to true and
     * detail_page_muted to false. A null intent or "none_option" set to true yields null.
     */
    public static VideoOption buildVideoOption(Intent intent) {
        VideoOption op = null;
        if (intent == null) {
            return null;
        }
        boolean noVideoOption = intent.getBooleanExtra("none_option", false);
        if (!noVideoOption) {
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(intent.getIntExtra("network", 1));
            builder.setAutoPlayMuted(intent.getBooleanExtra("mute", true));
            builder.setDetailPageMuted(intent.getBooleanExtra("detail_page_muted", false));
            op = builder.build();
        }
        return op;
    }
}
