/*
 * Asks the server whether a newer app version exists, and hands APK downloads to ConnectManager.
 * checkUpdate posts the update action with the channel name. It takes the first entry of the
 * reply's data array and compares that entry's version code with the installed one.
 */
package com.hpplay.happycast.request;

import android.content.Context;

import com.hpplay.happycast.bean.AppUpdateInfo;
import com.hpplay.happycast.callinterface.ProgressListenerInterface;
import com.hpplay.happycast.dao.AppUpdateDao;
import com.hpplay.happycast.netconn.ConnectManager;
import com.hpplay.happycast.netconn.Constant;
import com.caldavel.happlylink.utils.LogCat;
import com.hpplay.common.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本更新请求，并提供下载接口
 */
public class ApkPackUpdateRequest {

	/**
	 * Synchronized on the class, so concurrent checks run one after another; the installed version
	 * code comes from Utils.getVersionCode.
	 */
	public static synchronized boolean checkUpdate(Context context) {
		return checkUpdate(context, Utils.getVersionCode(context));
	}

	/**
	 * 通过版本号判断是否需要更新
	 */
	private static boolean checkUpdate(Context context, int version) {
		boolean isupgrade = false;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("a", Constant.GET_APP_UPDATE));
			params.add(new BasicNameValuePair("id", Utils
					.getChannelName(context)));
			String result = ConnectManager.post(context,
					Constant.getHttpUrl(), params);
			LogCat.d("~~~~~~~~~~~~~~", result + "");
			// A null reply, a missing data array, an empty array or an unparsable entry all end in
			// false; the JSON failures are caught below.
			if (result == null)
				return isupgrade;
			JSONObject jsonodject = new JSONObject(result);
			JSONArray array = jsonodject.getJSONArray("data");
			JSONObject object = array.getJSONObject(0);
			if (object != null) {
				AppUpdateInfo update = AppUpdateDao.fromJson(object);
				if (update == null)
					return isupgrade;
				LogCat.d("~~~~~~~~~~~~~~", version + "~~~~~~~~~~" + update.getVersionCode());
				// Only a strictly greater server code means an update: installed 12 against 13
				// gives true, and 13 against 13 gives false.
				if (version < update.getVersionCode()) {
					update.setIsupgrade(1);
					isupgrade = true;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isupgrade;
	}

	/**
	 * 下载apk文件
	 */
	public static long downApkFile(Context context, String iconUrl,
			String fileName, ProgressListenerInterface downLoadListener,
			boolean isNativeThread) {
		// iconUrl is passed on as the download source, and the long result comes straight from
		// ConnectManager.getDownLoad.
		File file = new File(fileName);
		return ConnectManager.getDownLoad(context, iconUrl, file, downLoadListener,
				isNativeThread);
	}

}
