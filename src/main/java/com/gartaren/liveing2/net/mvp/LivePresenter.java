/*
 * Requests the full live listing through the token-carrying client and reports it to the attached
 * LiveView. loadData first shows loading on the caller's thread. It then runs the request on the
 * IO scheduler and switches to the main thread for the result callbacks.
 */
package com.gartaren.liveing2.net.mvp;

import com.gartaren.liveing2.net.entity.LiveBean;
import com.gartaren.liveing2.net.retrofit.EpgApiClients;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LivePresenter extends BasePresenter<LiveView> {
    public LivePresenter(LiveView view) {
        attachView(view);
    }


    public void loadData() {
        System.out.println("=-----live_model--0---");
        mvpView.showLoading();
        Observable<LiveBean> rs = EpgApiClients.getEpgTokApiStores().doGetLive();
        rs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LiveBean>() {
            @Override
            public void onCompleted() {
                System.out.println("---直播-2---");

            }

            @Override
            public void onError(Throwable e) {
                // Only the throwable's message reaches the view, and that message can be null for
                // exceptions created without one.
                if (mvpView != null) {
                    mvpView.getLiveFail(e.getMessage());
                }

            }

            @Override
            public void onNext(LiveBean mLiveType) {
                System.out.println("---直播-3---" + mLiveType);
                // Success is forwarded only when both the view and the body are present; any other
                // emission is ignored.
                if (mvpView != null) {
                    if (mLiveType != null) {
                        mvpView.getLiveSuccess(mLiveType);
                    }
                }
            }
        });
    }

}
