/*
 * Sends a feedback form to the server as a POST with the feedback action. It fills in the device
 * model and installed version code itself and takes the other fields from the caller.
 */
package com.hpplay.happycast.request;

import android.content.Context;
import android.os.Build;

import com.hpplay.happycast.netconn.ConnectManager;
import com.hpplay.happycast.netconn.Constant;
import com.caldavel.happlylink.utils.LogCat;
import com.hpplay.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FeedBackRequest {

	/**发送意见反馈
	 * @return 请求有返回时为true
	 */
	public static boolean sendFeedBacknfo(Context context, String TVModel,
			int feedBackType, String msg, String linkType, String contactInfo) {
		boolean isSucceed = false;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("a", Constant.POST_FEED_BACK));

			// phone_type is fixed at 0 whatever the device.
			params.add(new BasicNameValuePair("phone_type", "" + 0));

			params.add(new BasicNameValuePair("phone_model", Build.MODEL));

			params.add(new BasicNameValuePair("tv_model", TVModel));

			params.add(new BasicNameValuePair("version_code", ""
					+ Utils.getVersionCode(context)));

			params.add(new BasicNameValuePair("feedback_type", feedBackType
					+ ""));

			params.add(new BasicNameValuePair("feedback_content", msg));
			params.add(new BasicNameValuePair("contact_type", linkType));
			params.add(new BasicNameValuePair("contact_content", contactInfo));

			String result = ConnectManager.post(context,
					Constant.getHttpUrl(), params);
			// Success only means that a non-null reply came back; the reply's content is not
			// checked, so an error body from the server still counts as sent.
			if (result == null) {
				isSucceed = false;
			} else {
				isSucceed = true;
			}
		} catch (Exception e) {
			LogCat.e("FeedBackRequest", e.toString());
		}
		return isSucceed;
	}

}
