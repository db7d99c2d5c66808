/*
 * Holds only the enable flag from the enable key; createDefault returns it disabled, and outside
 * code cannot set it.
 */
package app.novel.channel.settings

import com.google.gson.annotations.SerializedName

class ChannelGuideOldConfig private constructor() {
    @SerializedName("enable")
    var isEnabled: Boolean = false
        private set


    companion object {
        @JvmStatic
        fun createDefault(): ChannelGuideOldConfig {
            return ChannelGuideOldConfig()
        }
    }
}
