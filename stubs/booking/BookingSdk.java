/* Stand-in for the booking SDK's entry point (the SDK is not served): keeps the init params and
   opens the stand-in booking page. */
package booking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class BookingSdk {
    public static final BookingSdk INSTANCE = new BookingSdk();

    /** Read by BookingActivity for its title. */
    BookingParams params;
    private Context appContext;

    private BookingSdk() {
    }

    public void init(BookingParams params, Context context) {
        this.params = params;
        this.appContext = context.getApplicationContext();
    }

    public boolean isInitialized() {
        return params != null;
    }

    /** Starts {@link BookingActivity} from the activity; throws IllegalStateException before init. */
    public void open(Activity activity) {
        if (!isInitialized()) {
            throw new IllegalStateException("BookingSdk not initialised");
        }
        activity.startActivity(new Intent(activity, BookingActivity.class));
    }
}
