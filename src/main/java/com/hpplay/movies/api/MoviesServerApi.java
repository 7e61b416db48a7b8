/*
 * Wraps the movie service's HTTP endpoints behind one shared instance. Each method builds either a
 * query string or a JSON body, then hands it to the inherited get or post along with a callback.
 * The app key, the session uid and the stored "user_id" are read fresh on every call, so the
 * values current at call time are the ones sent. Answers are delivered on the main thread, so
 * callers can touch views inside their callbacks. The two report methods supply their own
 * callbacks, which only log.
 */
package com.hpplay.movies.api;

import com.hpplay.AppSession;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.movies.beans.LikeMoviesBean;
import com.hpplay.movies.beans.MoviesDetailBean;
import com.hpplay.movies.beans.RecordMoviesBean;
import com.hpplay.movies.beans.TopTabBean;
import com.hpplay.net.BaseServerApi;
import com.hpplay.net.base.BaseBean;
import com.hpplay.net.datasource.AbstractDataSource;

import org.json.JSONException;
import org.json.JSONObject;

public class MoviesServerApi extends BaseServerApi {

    private static final String TAG = "MoviesServerApi";

    private static MoviesServerApi moviesServerApi;

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards.
     */
    public static MoviesServerApi getInstance() {
        if (moviesServerApi == null) {
            moviesServerApi = new MoviesServerApi();
        }
        return moviesServerApi;
    }

    /**
     * The movie screens update their views in the answers.
     */
    @Override
    protected boolean answersOnMainThread() {
        return true;
    }

    /**
     * The channels of the movie tab, each a tab of its own feed.
     */
    public void getTopTab(AbstractDataSource.HttpCallBack<TopTabBean> httpCallBack) {
        get(ApiConstants.GET_TOP_TAB + "?appid=" + ChannelUtil.APP_KEY, httpCallBack);
    }

    /**
     * Sends scene 4 and version 1.1 with every request, and isFirst is passed through unchanged.
     * When no user id is stored, uuid goes out empty, as in "&uuid=&isFirst=1".
     */
    public void getMovies(int isFirst, AbstractDataSource.HttpCallBack<RecordMoviesBean> httpCallBack) {
        get(ApiConstants.GET_MOVIES + "?appid=" + ChannelUtil.APP_KEY + "&scene=4" + "&uid=" + AppSession.getInstance().uid + "&uuid=" + SpUtils.getString("user_id", "") + "&isFirst=" + isFirst + "&ver=1.1", httpCallBack);
    }

    /**
     * Asks for one media item by its id, at version 1.0, with the same app key, uid and uuid
     * fields that getMovies sends.
     */
    public void getMoviesDetailList(String mediaId, AbstractDataSource.HttpCallBack<MoviesDetailBean> httpCallBack) {
        get(ApiConstants.GET_MOVIES_BY_MEDIA_ID + "?appid=" + ChannelUtil.APP_KEY + "&mediaId=" + mediaId + "&uid=" + AppSession.getInstance().uid + "&uuid=" + SpUtils.getString("user_id", "") + "&ver=1.0", httpCallBack);
    }

    public void addCollection(String mediaId, AbstractDataSource.HttpCallBack<BaseBean> httpCallBack) {
        LePlayLog.i(TAG, "addCollection");
        // The body has a single field, for example {"mediaId":"m1"}.
        JSONObject bodyJSon = new JSONObject();
        try {
            bodyJSon.put("mediaId", mediaId);
        } catch (JSONException e) {
            // A JSONException is only logged, and the request below is still sent with whatever
            // body was built.
            LePlayLog.w(TAG, e);
        }
        post(ApiConstants.ADD_COLLECTION, bodyJSon.toString(), httpCallBack);
    }

    /**
     * Mirrors addCollection on the remove endpoint, with the same one-field body.
     */
    public void removeCollection(String mediaId, AbstractDataSource.HttpCallBack<BaseBean> httpCallBack) {
        LePlayLog.i(TAG, "removeCollection");
        JSONObject bodyJSon = new JSONObject();
        try {
            bodyJSon.put("mediaId", mediaId);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        post(ApiConstants.REMOVE_COLLECTION, bodyJSon.toString(), httpCallBack);
    }

    /**
     * Sends only the paging values: current as given and a fixed size of 10. It sends no app key
     * or user fields, unlike the other GET calls.
     */
    public void getCollections(int current, AbstractDataSource.HttpCallBack<LikeMoviesBean> httpCallBack) {
        get(ApiConstants.GET_COLLECTIONS + "?current=" + current + "&size=" + "10", httpCallBack);
    }

    /**
     * Reports what the user did with a video (type 1: played, 2: cast to the TV, 3: watched for value
     * seconds).
     * The answer is only logged.
     */
    public void reportBehavior(int type, long value, String id) {
        // For a 120-second watch, type 3, value 120 and id "m1" produce
        // {"type":3,"value":120,"id":"m1"}.
        JSONObject bodyJSon = new JSONObject();
        try {
            bodyJSon.put("type", type);
            bodyJSon.put("value", value);
            bodyJSon.put("id", id);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        // The caller is never told the outcome; success and failure both end in a log line.
        post(ApiConstants.REPORT_BEHAVIOR, bodyJSon.toString(), new AbstractDataSource.HttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean entity) {
                LePlayLog.i(TAG, "reportBehavior onSuccess");
            }

            @Override
            public void onFail(String error) {
                LePlayLog.w(TAG, "reportBehavior onFail:" + error);
            }
        });
    }

    /**
     * Reports this install (app key, uid and stored user id) when the first-run guide is built. The
     * answer is only logged.
     */
    public void installReport() {
        LePlayLog.i(TAG, "installReport");
        // The body carries the app key, the session uid and the stored "user_id", which is an
        // empty string if none is saved.
        JSONObject bodyJSon = new JSONObject();
        try {
            bodyJSon.put("appid", ChannelUtil.APP_KEY);
            bodyJSon.put("uid", AppSession.getInstance().uid);
            bodyJSon.put("uuid", SpUtils.getString("user_id", ""));
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        // As in reportBehavior, the result is only logged, so a failed install report is not
        // retried here.
        post(ApiConstants.INSTALL_REPORT, bodyJSon.toString(), new AbstractDataSource.HttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean entity) {
                LePlayLog.i(TAG, "installReport onSuccess");
            }

            @Override
            public void onFail(String error) {
                LePlayLog.w(TAG, "installReport onFail:" + error);
            }
        });
    }
}
