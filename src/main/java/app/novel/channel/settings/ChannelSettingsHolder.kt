/*
 * Process-wide cache of channel settings: each property asks SettingsProvider for its settings
 * interface on first access and keeps the result. A lookup that throws falls back to a default
 * instance, so callers get defaults instead of an exception.
 */
package app.novel.channel.settings

import app.novel.common.settings.core.SettingsProvider
import com.bytedance.novel.settings.NovelAudioSettings
import com.bytedance.novel.settings.NovelChannelGuideOldSettings
import com.bytedance.novel.settings.NovelChannelGuideSettings
import com.bytedance.novel.settings.NovelChannelSettings

object ChannelSettingsHolder {
    /**
     * Shared by config and netConfig, so the lookup for all configs runs at most once.
     */
    private val allConfigs: ChannelConfigs by lazy {
        try {
            SettingsProvider.get(NovelChannelSettings::class.java).getAllConfigs()
        } catch (t: Throwable) {
            ChannelConfigs.createDefault()
        }
    }
    /**
     * Catches Exception rather than Throwable; any failure here, after allConfigs has resolved,
     * gives a plain ChannelCommonConfig with its initial flag values.
     */
    val config: ChannelCommonConfig by lazy {
        try {
            var config = allConfigs.commonConfig

            if (config == null) {
                config = ChannelCommonConfig()
            }
            config
        } catch (e: Exception) {
            ChannelCommonConfig()
        }
    }

    /**
     * Looked up separately from allConfigs; a failure gives a disabled guide config with chapter
     * count 2.
     */
    val channelGuideConfig: ChannelGuideConfig by lazy {
        try {
            SettingsProvider.get(NovelChannelGuideSettings::class.java).config()
        } catch (t: Throwable) {
            ChannelGuideConfig.createDefault()
        }
    }

    val channelGuideOldConfig: ChannelGuideOldConfig by lazy {
        try {
            SettingsProvider.get(NovelChannelGuideOldSettings::class.java).config()
        } catch (t: Throwable) {
            ChannelGuideOldConfig.createDefault()
        }
    }

    private val netConfig by lazy {  allConfigs.netConfig
    }

    /**
     * Same pattern with its own settings interface; a failure leaves the new audio switch off.
     */
    val audioConfig: AudioConfig by lazy {
        try {
            SettingsProvider.get(NovelAudioSettings::class.java).config()
        } catch (t: Throwable) {
            AudioConfig.createDefault()
        }
    }
}
