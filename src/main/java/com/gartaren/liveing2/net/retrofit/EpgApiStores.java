/*
 * Declares the GET endpoints as Retrofit methods. Each path is resolved against the base URL
 * chosen in EpgApiClients, and each annotated parameter becomes a query string value.
 */
package com.gartaren.liveing2.net.retrofit;

import com.gartaren.liveing2.net.entity.DogetProgramsByDateBean;
import com.gartaren.liveing2.net.entity.LiveBean;
import com.gartaren.liveing2.net.entity.VideoZhiUrlBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface EpgApiStores {
    @GET("dogetAllEpg")
    Observable<LiveBean> doGetLive();
    @GET("dogetProgramsByDate")
    Observable<DogetProgramsByDateBean> dogetProgramsByDate(@Query("channelid") String channelid,@Query("date") String date);
    @GET("doGetEpgPlayUrl")
    Observable<VideoZhiUrlBean> doGetVideoZhiUrl(@Query("channelid") String channelid, @Query("starttime") String starttime, @Query("rumtime") String rumtime);

    /**
     * Reads a JSON file path and parses it into the same bean type as the programs-by-date call.
     */
    @GET("zhi_new.json")
    Observable<DogetProgramsByDateBean> zhi_bo();

}
