/*
 * Guide settings read from JSON: an enable flag, a total show limit, a frequency-control time and
 * a chapter count, all read-only outside the class.
 */
package app.novel.channel.settings

import com.google.gson.annotations.SerializedName

class ChannelGuideConfig private constructor() {
    @SerializedName("enable")
    var isEnabled: Boolean = false
        private set

    /**
     * 展示总次数
     */
    @SerializedName("totalLimitShowCount")
    var totalLimitShowCount: Int = 0
        private set

    /**
     * 频控时间
     */
    @SerializedName("freqTime")
    var freqTime: Int = 0
        private set

    /**
     * 章数
     */
    @SerializedName("chapterCount")
    var chapterCount: Int = 2
        private set


    /**
     * Outside Gson this is the only way to build one, giving a disabled guide with zero limits and
     * chapter count 2.
     */
    companion object {
        @JvmStatic
        fun createDefault(): ChannelGuideConfig {
            return ChannelGuideConfig()
        }
    }
}
