/* Stand-in for the booking SDK's init parameters (the SDK is not served): wraps the config. */
package booking;

public class BookingParams {
    private final BookingConfig config;

    public BookingParams(BookingConfig config) {
        this.config = config;
    }

    public BookingConfig getConfig() {
        return config;
    }
}
