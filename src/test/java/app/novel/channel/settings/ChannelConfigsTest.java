/*
 * Checks that Gson maps the novel channel settings JSON onto the config classes: present keys are
 * read under the names shown in the JSON, and absent keys leave each field at its default. Each
 * case parses a literal string with one shared Gson instance.
 */
package app.novel.channel.settings;

import static org.junit.Assert.*;

import com.google.gson.Gson;

import org.junit.Test;

public class ChannelConfigsTest {
    private final Gson gson = new Gson();

    // Gson reads every settings key into the four config classes.
    @Test
    public void readsSettingsJson() {
        // The net config is given as an empty object, so only its presence is checked.
        ChannelConfigs configs = gson.fromJson("{\"novel_channel_common_config\":{\"is_debug\":true,"
                + "\"leak_monitor_enabled\":true,\"native_share_enabled\":false,\"slide_back_enabled\":false,"
                + "\"verify_switch\":false},\"android_novel_net_config\":{}}", ChannelConfigs.class);
        ChannelCommonConfig common = configs.getCommonConfig();
        assertTrue(common.isDebug() && common.isLeakMonitorEnabled());
        assertFalse(common.isNativeShareEnabled() || common.isSlideBackEnabled() || common.isVerifySwitch());
        assertNotNull(configs.getNetConfig());
        ChannelGuideConfig guide = gson.fromJson(
                "{\"enable\":true,\"totalLimitShowCount\":5,\"freqTime\":24,\"chapterCount\":7}", ChannelGuideConfig.class);
        assertTrue(guide.isEnabled());
        assertEquals(5, guide.getTotalLimitShowCount());
        assertEquals(24, guide.getFreqTime());
        assertEquals(7, guide.getChapterCount());
        assertTrue(gson.fromJson("{\"enable\":true}", ChannelGuideOldConfig.class).isEnabled());
        assertTrue(gson.fromJson("{\"enable_new_audio\":true}", AudioConfig.class).getEnableNewAudio());
    }

    // Absent keys, at the top and inside the common config, keep their documented defaults.
    @Test
    public void absentKeysKeepDefaults() {
        // An empty root and a common config holding only is_debug must yield the same defaults, so
        // a partly filled object keeps them too.
        for (String json : new String[]{"{}", "{\"novel_channel_common_config\":{\"is_debug\":false}}"}) {
            ChannelConfigs configs = gson.fromJson(json, ChannelConfigs.class);
            ChannelCommonConfig common = configs.getCommonConfig();
            assertTrue(common.isNativeShareEnabled() && common.isSlideBackEnabled() && common.isVerifySwitch());
            assertFalse(common.isDebug() || common.isLeakMonitorEnabled());
            // Even with its key absent, the net config is not null.
            assertNotNull(configs.getNetConfig());
        }
        ChannelGuideConfig guide = gson.fromJson("{\"enable\":true}", ChannelGuideConfig.class);
        assertEquals(2, guide.getChapterCount());
        // The two limits are checked through their sum, which must be 0.
        assertEquals(0, guide.getTotalLimitShowCount() + guide.getFreqTime());
        assertFalse(gson.fromJson("{}", ChannelGuideOldConfig.class).isEnabled());
        // Empty objects leave both ChannelGuideOldConfig and AudioConfig switched off.
        assertFalse(gson.fromJson("{}", AudioConfig.class).getEnableNewAudio());
    }
}
