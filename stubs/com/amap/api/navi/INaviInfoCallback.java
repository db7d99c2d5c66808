/* Stand-in for the AMap navigation SDK's INaviInfoCallback (an SDK page): the route page's reports. */
package com.amap.api.navi;

import android.view.View;

import com.amap.api.navi.model.AMapNaviLocation;

public interface INaviInfoCallback {

    void onInitNaviFailure();

    void onGetNavigationText(String s);

    void onLocationChange(AMapNaviLocation location);

    void onArriveDestination(boolean b);

    void onStartNavi(int type);

    void onCalculateRouteSuccess(int[] ints);

    void onCalculateRouteFailure(int i);

    void onStopSpeaking();

    void onReCalculateRoute(int i);

    void onExitPage(int i);

    void onStrategyChanged(int i);

    View getCustomNaviBottomView();

    View getCustomNaviView();

    void onArrivedWayPoint(int i);

    void onMapTypeChanged(int i);

    View getCustomMiddleView();

    void onNaviDirectionChanged(int i);

    void onDayAndNightModeChanged(int i);

    void onBroadcastModeChanged(int i);

    void onScaleAutoChanged(boolean b);
}
