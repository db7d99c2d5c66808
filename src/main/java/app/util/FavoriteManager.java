/*
 * One eager, process-wide instance holds two ordered lists. Every method locks on that instance,
 * so adds, removes and reads do not interleave. Readers get snapshot copies.
 */
package app.util;

import com.bytedance.sdk.dp.IDPNativeData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The news items the reader favoured or liked, each held once.
 */
public class FavoriteManager {

    private static final FavoriteManager INSTANCE = new FavoriteManager();

    private final List<IDPNativeData> favors = new ArrayList<>();
    private final List<IDPNativeData> likes = new ArrayList<>();

    public static FavoriteManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addFavor(IDPNativeData data) {
        addOnce(favors, data);
    }

    public synchronized void removeFavor(IDPNativeData data) {
        favors.remove(data);
    }

    public synchronized void addLike(IDPNativeData data) {
        addOnce(likes, data);
    }

    public synchronized void removeLike(IDPNativeData data) {
        likes.remove(data);
    }

    public synchronized List<IDPNativeData> getFavors() {
        // This copy is read-only. Later adds or removes do not show in it, and callers cannot
        // change it.
        return Collections.unmodifiableList(new ArrayList<>(favors));
    }

    public synchronized List<IDPNativeData> getLikes() {
        return Collections.unmodifiableList(new ArrayList<>(likes));
    }

    private static void addOnce(List<IDPNativeData> items, IDPNativeData data) {
        // contains uses equals, so duplicates are judged by the SDK type's equals. Each add costs
        // a linear scan.
        if (!items.contains(data)) {
            items.add(data);
        }
    }
}
