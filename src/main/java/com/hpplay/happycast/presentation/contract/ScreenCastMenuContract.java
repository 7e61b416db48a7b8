/*
 * Links a presenter that loads app info, starts a player or DMR from a URL and stops the DMR with
 * a view that receives playback state, load results, the mirror app list, and screen-code or
 * permission windows.
 */
package com.hpplay.happycast.presentation.contract;

import com.hpplay.happycast.common.base.BaseView;
import com.hpplay.happycast.common.base.IBasePresenter;
import com.hpplay.happycast.model.entity.ThirdPartApp;

import java.util.ArrayList;

public class ScreenCastMenuContract {
    public interface View extends BaseView {
        void playStart();
        void playComplete();
        void playError();
        void playUpdate();
        void loadSuccessLayout();
        void loadFailLayout();
        void getMirrorAppSuccess(ArrayList<ThirdPartApp> entrys);
        void showScreenCodeWindow();
        void showScreenPermissionWindow();
    }

    public interface Presenter extends IBasePresenter<View> {
        void getAppInfos(boolean req, String ver);
        void startPlayer(String url);
        void startDmr(String url);
        void stopDmr();
    }
}
