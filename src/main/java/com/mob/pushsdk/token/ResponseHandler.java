package com.mob.pushsdk.token;

import com.mob.MobCommunicator;
import com.mob.pushsdk.core.log.Logger2;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.util.Map;

/**
 * Base dispatcher for request results. Throwables from subclass handlers are logged and never
 * reach the caller.
 */
public class ResponseHandler {

	private Hashon hashon = new Hashon();

	/**
	 * 请求成功时的回调方法，需要子类复写此方法来实现自己的逻辑
	 * @param res 回调的返回值
	 */
	protected void onSuccess(Object res) {}

	/**
	 * 请求成功的发生时，会调用这个方法，来分发到onSuccess方法处理
	 * @param res 回调的返回值
	 */
	public void dispatchSuccess(Object res) {
		try {
			onSuccess(res);
		} catch (Throwable t) {
			Logger2.getInstance().severe(t);
		}
	}

	/**
	 * 请求失败时的回调方法
	 * network exception会被分发到此方法的处理，子类实现此方法来做自己的逻辑处理
	 * @param code 服务器端的状态码
	 * @param t 抛出的异常
	 */
	protected void onFailure(int code, Throwable t) {
		Logger2.getInstance().debug(code);
		Logger2.getInstance().warn(t);
	}

	/**
	 * 请求失败时，会调用这个方法，来做分发
	 * 如果是{@link MobCommunicator.NetworkError}，解析出状态码后分发到onFailure方法处理消息，其他的异常直接分发到onFailure
	 * @param t 异常
	 */
	public void dispatchFailure(Throwable t) {
		try {
			// A NetworkError's message is parsed as JSON, and its "status" is the code, -1 if
			// absent. If the message parses to nothing, the code is -1.
			if (t instanceof MobCommunicator.NetworkError) {
				MobCommunicator.NetworkError ne = (MobCommunicator.NetworkError) t;
				Map<String, Object> resp = hashon.fromJson(ne.getMessage());
				if (resp != null && !resp.isEmpty()) {
					int code = ResHelper.forceCast(resp.get("status"), -1);
					onFailure(code, t);
				} else {
					onFailure(-1, t);
				}
			} else {
				onFailure(-1, t);
			}
		} catch (Throwable t2) {
			Logger2.getInstance().severe(t2);
		}
	}
}
