/* Stand-in for the ad SDK's ad data (the SDK is not served): what a loaded ad describes. */
package com.qq.e.comm.pi;

public interface AdData {
    String getTitle();

    String getDesc();

    /** 1 for an image ad, 2 for a video ad. */
    int getAdPatternType();

    int getECPMLevel();

    int getVideoDuration();

    /** A typed extra of the ad, such as its {@link VideoPlayer}; null when the ad has none. */
    <T> T getProperty(Class<T> type);

    interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }
}
