/*
 * Fetches the program list of one channel for one date and hands it to the attached view. The
 * constructor attaches the view. loadData then builds the request through the token-carrying
 * client and runs it on the IO scheduler. Every callback arrives on the Android main thread, where
 * the view is called.
 */
package com.gartaren.liveing2.net.mvp;

import com.gartaren.liveing2.net.entity.DogetProgramsByDateBean;
import com.gartaren.liveing2.net.retrofit.EpgApiClients;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DogetProgramsByDatePresenter extends BasePresenter<DogetProgramsByDateView> {
    public DogetProgramsByDatePresenter(DogetProgramsByDateView view) {
        attachView(view);
    }

    /**
     * Both arguments pass through unchanged as the channelid and date query parameters. A new
     * service is built on every call, so nothing is cached between calls.
     */
    public void loadData(String ChannelId, String date){
        Observable<DogetProgramsByDateBean> observable = EpgApiClients.getEpgTokApiStores().dogetProgramsByDate(ChannelId,date);
        observable.subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new Observer<DogetProgramsByDateBean>(){
                        @Override
                        public void onCompleted() {
                            mvpView.hideLoading();

                        }
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            mvpView.hideLoading();
                            if (mvpView != null && e != null) {
                                mvpView.getDogetProgramsByDateFail(e.getMessage());
                            }
                        }
                        @Override
                        public void onNext(DogetProgramsByDateBean mSubPlatProgtams) {
                            // A null body, or a view that is no longer attached, is dropped
                            // silently, so the view gets no success call for that emission.
                            if (mvpView != null && mSubPlatProgtams != null) {
                                mvpView.getDogetProgramsByDateSuccess(mSubPlatProgtams);
                            }
                        }
                });

    }


}
