package app.state;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Free "观景" views left in this session, and whether the pending city query came from the watch card.
 */
public class AdSessionState {

    public static final AtomicInteger freeViewCount = new AtomicInteger(0);
    public static volatile boolean viewRequested = false;
}
