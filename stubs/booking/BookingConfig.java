/* Stand-in for the booking SDK's configuration (the SDK is not served): values kept as given. */
package booking;

public class BookingConfig {
    private String appId;
    private String appName;
    private String appVersion;
    private int buildNumber;
    private String orientation;
    private boolean multiProcess;
    private boolean slideBackEnabled;
    private String bytedanceAppId;
    private String splashAdId;
    private String splashAdKey;
    private String nativeAdId;
    private String nativeAdKey;
    private String feedAdId;

    private BookingConfig() {
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public static class Builder {
        private final BookingConfig config = new BookingConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public Builder setBuildNumber(int buildNumber) {
            config.buildNumber = buildNumber;
            return this;
        }

        public Builder setOrientation(String orientation) {
            config.orientation = orientation;
            return this;
        }

        public Builder setMultiProcess(boolean multiProcess) {
            config.multiProcess = multiProcess;
            return this;
        }

        public Builder setSlideBackEnabled(boolean slideBackEnabled) {
            config.slideBackEnabled = slideBackEnabled;
            return this;
        }

        public Builder setBytedanceAppId(String bytedanceAppId) {
            config.bytedanceAppId = bytedanceAppId;
            return this;
        }

        public Builder setSplashAdId(String splashAdId) {
            config.splashAdId = splashAdId;
            return this;
        }

        public Builder setSplashAdKey(String splashAdKey) {
            config.splashAdKey = splashAdKey;
            return this;
        }

        public Builder setNativeAdId(String nativeAdId) {
            config.nativeAdId = nativeAdId;
            return this;
        }

        public Builder setNativeAdKey(String nativeAdKey) {
            config.nativeAdKey = nativeAdKey;
            return this;
        }

        public Builder setFeedAdId(String feedAdId) {
            config.feedAdId = feedAdId;
            return this;
        }

        public BookingConfig build() {
            return config;
        }
    }
}
