/*
 * Each subclass names one page. onCreateView builds a fresh WebView, turns on JavaScript, zoom,
 * wide viewport and DOM storage, and loads that page from the shared base address.
 */
package common.vr.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A scenery page in a WebView, loaded the way the subway screens load their map.
 */
public abstract class SceneFragment extends Fragment {

    public static final String SCENE_SITE = "https://maps.example/vr/";

    public WebView webView;

    /**
     * The name is appended to SCENE_SITE as it is, so it needs no leading slash.
     */
    protected abstract String pageName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each view creation makes a new WebView and replaces the one in the public field.
        webView = new WebView(inflater.getContext());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, this fits the whole page width on screen when it loads.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // A default WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(SCENE_SITE + pageName());
        return webView;
    }
}
