/*
 * Asks a remote resource service for a play URL and reports the outcome to a caller's Handler. The
 * constructor builds the request URL, sets a 20-second timeout with one retry and queues the
 * request at once, so creating an instance is what starts the lookup. The success listener parses
 * the JSON body with Gson into a PlayUrlResponse and sends the play URL as the message object:
 * code 550 for type "second" and 660 for type "third". Empty, error-like or unparsable bodies and
 * network failures send 770, but only for type "third".
 */
package com.hpplay.happycast.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hpplay.happycast.Constant;
import com.hpplay.happycast.PlayUrlResponse;

public class Request3Util {
    private Context mContext;
    private String mUrl;
    private String mType; //用来判断是第二路还是第三路的回调

    private Gson gson;
    private RequestQueue requestQueue;
    private Handler mHandler;
    private static final String TAG = "Request3Util";


    public Request3Util(Context context, String url, Handler handler, String type) {

        mContext = context;
        mUrl = url;
        mType = type;
        mHandler = handler;
        gson = new Gson();
        // Each instance gets its own queue, and both listeners stop it after the single request
        // finishes, so one instance serves exactly one lookup.
        requestQueue = Volley.newRequestQueue(mContext); // 实例化一个请求队列

		/*
         * 接口调用三的链接：在资源地址后拼接 url 参数，再用 & 连接 format 参数
		 */
        StringRequest stringRequest = createStringRequest(Constant.RESOURCEREQUEST + mUrl + "&format=super");
       // 超时 20 秒，失败后重试一次
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(2 * 10000, 1, 1.0f));
        // Volley delivers the listener callbacks on the main thread, so mHandler receives its
        // messages from there.
        requestQueue.add(stringRequest);

    }

    /**
     * This StringRequest constructor issues a GET, and the same instance handles both the success
     * and the error callback for that one request.
     */
    private StringRequest createStringRequest(String url) {
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "response=" + response);
                requestQueue.stop();
                // The check is a plain substring test, so any body containing the text "error"
                // anywhere is treated as a failure, even if it is valid JSON.
                if ("".equals(response) || "{}".equals(response) || response.contains("error")) {

                    if (mType.equals("third")) {
                        // 第三路解析失败
                        mHandler.sendEmptyMessage(770);
                    }
                } else {
                    PlayUrlResponse playUrlResponse;
                    try {
                        playUrlResponse = gson.fromJson(response, PlayUrlResponse.class);
                    } catch (JsonParseException e) {
                        // Malformed JSON is mapped to null so that it takes the same 770 path as
                        // an empty parse result.
                        playUrlResponse = null;
                    }
                    if (playUrlResponse == null) {
                        if (mHandler != null && mType.equals("third")) {
                            // 第三路解析失败
                            mHandler.sendEmptyMessage(770);
                        }
                        // Returning here means no success message is sent after a failure has been
                        // reported.
                        return;
                    }
                    String playUrl = playUrlResponse.getPlayUrl();
                    if (mHandler != null) {

                        Message message = Message.obtain();
                        if (mType.equals("second")) {
                            // 第二路播放地址已获取
                            message.what = 550;

                        } else if (mType.equals("third")) {
                            // 第三路播放地址已获取
                            message.what = 660;
                        }
                        // The play URL goes in obj, so the receiver reads it from msg.obj for both
                        // 550 and 660.
                        message.obj = playUrl;
                        mHandler.sendMessage(message);
                    }


                }


            }
        }, new Response.ErrorListener() {
            // Network and HTTP errors report 770 to mHandler for the "third" type only.
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                // 请求失败时通知第三路
                if (mHandler != null && mType.equals("third")) {
                    mHandler.sendEmptyMessage(770);
                }
            }
        });

        return request;
    }


}
