/*
 * Loads foreign.html from the base scene site into SceneFragment's WebView.
 */
package common.vr.ui.fragment;

/**
 * 国外风景
 */
public class ForeignSceneFragment extends SceneFragment {

    public static ForeignSceneFragment newInstance() {
        return new ForeignSceneFragment();
    }

    @Override
    protected String pageName() {
        return "foreign.html";
    }
}
