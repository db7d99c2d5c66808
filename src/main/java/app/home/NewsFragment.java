/*
 * Hosts a news feed widget built by NewsSdkManager and shows the widget's fragment in
 * R.id.news_frame as a child fragment. The widget's listener logs each feed event under this
 * class's tag. For favourite and like toggles, it mirrors the item's new state into
 * FavoriteManager, adding the item when the flag is set and removing it when cleared.
 * onSaveInstanceState blanks the "android:fragments" entry in the saved bundle.
 */
package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.util.FavoriteManager;
import app.util.NewsSdkManager;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.cyvefen.hdmap.R;
import com.cyvefen.hdmap.activity.PrivacyPolicyActivity;
import com.cyvefen.hdmap.activity.ServiceQQDescriptionActivity;
import com.cyvefen.hdmap.activity.TechnicalSsupportActivity;

import java.util.List;
import java.util.Map;

public class NewsFragment extends Fragment implements View.OnClickListener {

    /**
     * Assigned only by loadNewsWidget. onViewCreated reads it right after to get the widget's
     * fragment.
     */
    public IDPWidget newsWidget;
    public static final String logTag = NewsFragment.class.getSimpleName();

    public static void logDebug(String msg) {
        // String.valueOf turns a null message into the text "null" before logging.
        Log.d(logTag, String.valueOf(msg));
    }

    public static void logEvent(String msg) {
        // Every listener event is logged through this single method.
        logDebug(msg);
    }

    public static NewsFragment newInstance() {

        Bundle args = new Bundle();

        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public void onClick(View view) {
        // Maps row ids to their screens; any other id is ignored.
        switch (view.getId()) {
            case R.id.privacy_agreement:
                startActivity(new Intent(getContext(), PrivacyPolicyActivity.class));
                break;
            case R.id.technical_ssupport:
                startActivity(new Intent(getContext(), TechnicalSsupportActivity.class));
                break;
            case R.id.service_description:
                startActivity(new Intent(getContext(), ServiceQQDescriptionActivity.class));
                break;
        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.activity_news, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // After the superclass has saved, the "android:fragments" key is overwritten with null, so
        // nothing is restored from that key.
        savedInstanceState.putParcelable("android:fragments", null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 请求挂件
        loadNewsWidget();

        // The child fragment manager ties the widget's fragment to this fragment's lifecycle.
        // replace swaps out whatever news_frame already holds, and commit schedules the change
        // rather than running it at once.
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // 在 container View 展示挂件(挂件在初始化后可取到对应的 fragment)
        transaction.replace(R.id.news_frame, newsWidget.getFragment()).commit();
    }

    private void loadNewsWidget() {
        // The only option set on the params is the listener.
        DPWidgetNewsParams params = DPWidgetNewsParams.obtain()
                .listener(new IDPNewsListener() {

                    @Override
                    public void onDPNewsFavor(@Nullable Map<String, Object> extraValue, @Nullable IDPNativeData data) { // 新闻收藏或取消收藏回调
                        // The call is logged before the null check, so a null item still shows up
                        // in the log as "null".
                        logEvent("onDPNewsFavor data = " + data);
                        if (data == null) {
                            return;
                        }
                        // 如果被收藏了（收藏或取消收藏都会回调此方法）
                        if (data.isFavor()) {
                            // The item is added or removed in the shared FavoriteManager instance,
                            // according to the flag the widget reports.
                            FavoriteManager.getInstance().addFavor(data);
                        } else {
                            FavoriteManager.getInstance().removeFavor(data);
                        }
                    }

                    @Override
                    public void onDPNewsLike(@Nullable Map<String, Object> extraValue, @Nullable IDPNativeData data) { // 新闻点赞或取消点赞回调
                        logEvent("onDPNewsLike data = " + data);
                        if (data == null) {
                            return;
                        }
                        // 如果被点赞了（点赞或取消点赞都会回调此方法）
                        if (data.isLike()) {
                            FavoriteManager.getInstance().addLike(data);
                        } else {
                            FavoriteManager.getInstance().removeLike(data);
                        }
                    }

                    @Override
                    public void onDPNewsItemClick(Map<String, Object> extraValue) {
                        // The remaining callbacks only log their name and ignore extraValue.
                        logEvent("onDPNewsItemClick");
                    }

                    @Override
                    public void onDPNewsDetailEnter(Map<String, Object> extraValue) {
                        logEvent("onDPNewsDetailEnter");
                    }

                    @Override
                    public void onDPNewsDetailExit(Map<String, Object> extraValue) {
                        logEvent("onDPNewsDetailExit");
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> extraValue) {
                        logEvent("onDPVideoPlay");
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> extraValue) {
                        logEvent("onDPVideoPause");
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> extraValue) {
                        logEvent("onDPVideoContinue");
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> extraValue) {
                        logEvent("onDPVideoOver");
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> extraValue) {
                        logEvent("onDPRequestStart");
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> data) {
                        logEvent("onDPRequestSuccess");
                    }

                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> extraValue) {
                        logEvent("onDPRequestFail");
                    }


                    @Override
                    public void onDPRefreshFinish() {
                        logEvent("onDPRefreshFinish");
                    }
                });

        // The widget is built from the params above, and its fragment becomes available once it
        // exists.
        newsWidget = NewsSdkManager.getInstance().createNewsWidget(params);
    }

}
