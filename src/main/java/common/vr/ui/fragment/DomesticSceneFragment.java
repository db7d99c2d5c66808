/*
 * Loads domestic.html from the base scene site into SceneFragment's WebView.
 */
package common.vr.ui.fragment;

/**
 * 国内风景
 */
public class DomesticSceneFragment extends SceneFragment {

    public static DomesticSceneFragment newInstance() {
        return new DomesticSceneFragment();
    }

    @Override
    protected String pageName() {
        return "domestic.html";
    }
}
