/*
 * Declares both sides of one screen: the presenter takes device connection, network monitoring,
 * browsing, version and local-data requests, and the view receives device lists, network status
 * and a new-version prompt back.
 */
package com.hpplay.happycast.presentation.contract;

import com.hpplay.happycast.common.base.BaseView;
import com.hpplay.happycast.common.base.IBasePresenter;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

public class HomePageContract {

    public interface Presenter extends IBasePresenter<View> {

        void connectService(LelinkServiceInfo info);

        void monitorNetState();

        String netWorkStateString();

        void startBrowse();

        void checkVesion();

        void updateLocalDatas();
    }

    public interface View extends BaseView {

        void updateTopData(List<LelinkServiceInfo> infos);

        void updateDeviceList(List<LelinkServiceInfo> infos,List<LelinkServiceInfo> deviceList);

        void showNewVersion();

        void connectTV(LelinkServiceInfo info);

        /**
         * Reports LAN and internet reachability as two separate flags, along with the Wi-Fi name
         * as a string.
         */
        void showNetwork(boolean lan,boolean internet,String wifiName);

        void clearDeviceList();

        boolean checkListIsFling();
    }
}
