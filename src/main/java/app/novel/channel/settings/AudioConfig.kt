/*
 * Holds the audio switch read by Gson from the enable_new_audio key; callers only read it, and
 * createDefault returns it switched off.
 */
package app.novel.channel.settings

import com.google.gson.annotations.SerializedName

class AudioConfig private constructor() {
    @SerializedName("enable_new_audio")
    private var enableNewAudio: Boolean = false

    fun getEnableNewAudio(): Boolean {
        return this.enableNewAudio
    }


    companion object {
        @JvmStatic
        fun createDefault(): AudioConfig {
            return AudioConfig()
        }
    }
}
