/*
 * Fetches a play URL for a channel and time window and passes it to the attached VodZhiUrlView.
 * Unlike the other presenters here, it uses the plain client without the token header and shows no
 * loading state. The request runs on the IO scheduler, and results are delivered on the main
 * thread.
 */
package com.gartaren.liveing2.net.mvp;

import com.gartaren.liveing2.net.entity.VideoZhiUrlBean;
import com.gartaren.liveing2.net.retrofit.EpgApiClients;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VodZhiUrlPresenter extends BasePresenter<VodZhiUrlView> {
    public VodZhiUrlPresenter(VodZhiUrlView view) {
        attachView(view);
    }

    /**
     * The three strings map in order to the channelid, starttime and rumtime query parameters,
     * with no checking or formatting.
     */
    public void loadDatas(String channelId, String startTime, String rumTime){
        Observable<VideoZhiUrlBean> mPlatform = EpgApiClients.getEpgApiStores().doGetVideoZhiUrl(channelId,startTime,rumTime);
        mPlatform.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoZhiUrlBean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        if (mvpView != null) {
                            mvpView.getVideoZhiUrlFail(e.getMessage());
                        }
                    }
                    @Override
                    public void onNext(VideoZhiUrlBean data) {
                        if (mvpView != null && data != null) {
                            mvpView.getVideoZhiUrlSuccess(data);
                        }
                    }

                });
    }


}
