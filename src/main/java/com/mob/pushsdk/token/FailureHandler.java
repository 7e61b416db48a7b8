/*
 * Adds to ResponseHandler a failure dispatch that carries an extra map. A NetworkError whose
 * message parses to a non-empty JSON map goes to onFailure with its "status" code (-1 when
 * absent). Every other error, or an unparsable message, goes to onHttpFailure with code -1 and the
 * extra data. Subclasses override the two empty hooks.
 */
package com.mob.pushsdk.token;

import com.mob.MobCommunicator;
import com.mob.pushsdk.core.log.Logger2;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.util.Map;

public class FailureHandler extends ResponseHandler {

	/**
	 * 成功时的回调方法
	 * @param object
	 * @param extra
	 */
	protected void onSuccessWithData(Object object, Map<String, Object> extra) {}

	/**
	 * 失败时的回调方法
	 * @param code
	 * @param t
	 * @param extra
	 */
	protected void onHttpFailure(int code, Throwable t, Map<String, Object> extra) {}

	/**失败的时调用的带额外数据的回调方法*/
	public void dispatchFailureWithData(Throwable t, Map<String, Object> extra) {
		try {
			if (t instanceof MobCommunicator.NetworkError) {
				MobCommunicator.NetworkError ne = (MobCommunicator.NetworkError) t;
				Hashon hashon = new Hashon();
				Map<String, Object> resp = hashon.fromJson(ne.getMessage());
				if (resp != null && !resp.isEmpty()) {
					int code = ResHelper.forceCast(resp.get("status"), -1);
					// The extra map is not passed on along this path.
					onFailure(code, t);
				} else {
					onHttpFailure(-1, t, extra);
				}
			} else {
				onHttpFailure(-1, t, extra);
			}
		} catch (Throwable t2) {
			Logger2.getInstance().severe(t2);
		}
	}
}
