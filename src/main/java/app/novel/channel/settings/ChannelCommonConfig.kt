/*
 * Holds common channel switches that Gson fills from the keys named in each annotation; every flag
 * has a private setter or no setter, so parsed values are read-only to callers.
 */
package app.novel.channel.settings

import com.google.gson.annotations.SerializedName

class ChannelCommonConfig {


    @SerializedName("is_debug")
    var isDebug: Boolean = false
        private set




    /**
     * 开启leak监控
     */
    fun isLeakMonitorEnabled(): Boolean {
        return leakMonitorEnabled
    }

    @SerializedName("leak_monitor_enabled")
    private var leakMonitorEnabled: Boolean = false


    /**
     * 是否开启分享
     */
    fun isNativeShareEnabled(): Boolean {
        return nativeShareEnabled
    }

    /**
     * Defaults to true, unlike the debug and leak flags, so sharing stays on unless the JSON turns
     * it off.
     */
    @SerializedName("native_share_enabled")
    private var nativeShareEnabled = true


    /**
     * 是否开启侧滑返回
     */
    fun isSlideBackEnabled(): Boolean {
        return slideBackEnabled
    }

    @SerializedName("slide_back_enabled")
    private var slideBackEnabled = true


    /**
     * 是否开启验证
     */
    fun isVerifySwitch(): Boolean {
        return verifySwitch
    }

    @SerializedName("verify_switch")
    private var verifySwitch = true


}
