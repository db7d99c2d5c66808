package app.presenter.callback;

/**
 * How the map presenter reports to its screen.
 */
public interface MapMessageListener {

    void showToast(String msg);

    /**
     * Called on the presenter's own background thread, which has no Looper yet.
     */
    void showToastOnLooper(String msg);
}
