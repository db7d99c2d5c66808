/*
 * Root settings object: Gson maps the common flags and the net settings from their keys into two
 * nested objects, each starting as a fresh instance.
 */
package app.novel.channel.settings

import com.google.gson.annotations.SerializedName

class ChannelConfigs private constructor() {
    @SerializedName("novel_channel_common_config")
    var commonConfig: ChannelCommonConfig = ChannelCommonConfig()
        private set

    init {
        // 仅创建实例，未保存
        ChannelGuideConfig.createDefault()
    }

    @SerializedName("android_novel_net_config")
    var netConfig: NetConfig = NetConfig()
        private set



    companion object {
        @JvmStatic
        fun createDefault(): ChannelConfigs {
            return ChannelConfigs()
        }
    }
}
