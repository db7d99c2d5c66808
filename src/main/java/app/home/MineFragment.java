/*
 * Shows the "mine" page. Its rows open the privacy, technical support and service description
 * screens, and its two booking controls open the booking SDK. The SDK is set up lazily on the
 * first booking tap, using the config built in initBookingSdk. The booking card is hidden unless
 * the stored ad_load_status is "open".
 */
package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.map.common.util.ConfigStore;
import booking.BookingConfig;
import booking.BookingParams;
import booking.BookingSdk;

import com.cyvefen.hdmap.R;
import com.cyvefen.hdmap.activity.PrivacyPolicyActivity;
import com.cyvefen.hdmap.activity.ServiceQQDescriptionActivity;
import com.cyvefen.hdmap.activity.TechnicalSsupportActivity;

public class MineFragment extends Fragment implements View.OnClickListener {

    public FrameLayout privacyAgreementView;// 隐私政策
    public FrameLayout technicalSupportView;// 技术支持
    public FrameLayout serviceDescriptionView;// 服务说明
    public FrameLayout bookView;//预约按钮
    public FrameLayout spareFrame;

    public CardView booksCard;//预约按钮
    /**
     * Null until the first booking tap. It doubles as the flag showing that this instance has
     * already initialised the SDK.
     */
    public BookingConfig bookingConfig;
    public boolean isActive = true;

    private void initBookingSdk() {
        // Builds the config, then initialises BookingSdk with a BookingParams wrapping it and the
        // fragment's context.
        bookingConfig = new BookingConfig.Builder()
                .setAppId("YOUR_APP_ID")
                .setAppName("YOUR_APP_NAME")
                .setAppVersion("3.1.0")
                .setBuildNumber(310)
                .setOrientation("all")
                .setMultiProcess(true)
                .setSlideBackEnabled(true)
                .setBytedanceAppId("YOUR_APP_ID")
                .setSplashAdId("YOUR_SPLASH_AD_ID")
                .setSplashAdKey("YOUR_SPLASH_AD_KEY")
                .setNativeAdId("YOUR_NATIVE_AD_ID")
                .setNativeAdKey("YOUR_NATIVE_AD_KEY")
                .setFeedAdId("YOUR_FEED_AD_ID")
                .build();
        BookingSdk.INSTANCE.init(new BookingParams(bookingConfig), getContext());
    }

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onClick(View view) {
        // One handler serves every row, since onViewCreated registers this fragment on each view.
        // Ids not listed fall through with no action.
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
            case R.id.book:
            case R.id.books:
                // Initialisation has to happen before open. The book FrameLayout and the books
                // card both route here through the same switch.
                if (bookingConfig == null) {
                    initBookingSdk();
                }
                BookingSdk.INSTANCE.open(getActivity());
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {

        return layoutInflater.inflate(R.layout.activity_mine, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        privacyAgreementView = view.findViewById(R.id.privacy_agreement);
        privacyAgreementView.setOnClickListener(this);

        technicalSupportView = view.findViewById(R.id.technical_ssupport);
        technicalSupportView.setOnClickListener(this);

        serviceDescriptionView = view.findViewById(R.id.service_description);
        serviceDescriptionView.setOnClickListener(this);

        bookView = view.findViewById(R.id.book);
        bookView.setOnClickListener(this);

        booksCard = view.findViewById(R.id.books);
        booksCard.setOnClickListener(this);
        // With a default of "close", a missing key hides the card. That is the opposite default
        // from MapHomeFragment.isAdOpen. The book FrameLayout stays visible and clickable either
        // way.
        if (!ConfigStore.getString("ad_load_status","close").equals("open")) {
            booksCard.setVisibility(View.GONE);
        }
    }

}
