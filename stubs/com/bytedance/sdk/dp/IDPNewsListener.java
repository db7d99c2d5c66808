/* Stand-in for the news content SDK's news callbacks (the SDK is not served): all empty by default. */
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

/**
 * Every news, video and request callback has an empty body, so a subclass overrides only the
 * events it needs.
 */
public abstract class IDPNewsListener {
    public void onDPNewsFavor(Map<String, Object> extraValue, IDPNativeData data) {
    }

    public void onDPNewsLike(Map<String, Object> extraValue, IDPNativeData data) {
    }

    public void onDPNewsItemClick(Map<String, Object> extraValue) {
    }

    public void onDPNewsDetailEnter(Map<String, Object> extraValue) {
    }

    public void onDPNewsDetailExit(Map<String, Object> extraValue) {
    }

    public void onDPVideoPlay(Map<String, Object> extraValue) {
    }

    public void onDPVideoPause(Map<String, Object> extraValue) {
    }

    public void onDPVideoContinue(Map<String, Object> extraValue) {
    }

    public void onDPVideoOver(Map<String, Object> extraValue) {
    }

    public void onDPRequestStart(Map<String, Object> extraValue) {
    }

    public void onDPRequestSuccess(List<Map<String, Object>> data) {
    }

    public void onDPRequestFail(int code, String msg, Map<String, Object> extraValue) {
    }

    public void onDPRefreshFinish() {
    }
}
