package com.mob.secverify.pure;

import com.mob.secverify.pure.exception.VerifyException;
import com.mob.tools.proguard.PublicMemberKeeper;

/**
 * 操作结果回调。
 */
public abstract class OperationCallback<T> implements PublicMemberKeeper {

	/**
	 * Starts out false; this class only stores the flag, and the code that runs the operation
	 * decides when to read it.
	 */
	private boolean canceled;

	/**
	 * 校验成功
	 *
	 * @param t 返回值
	 */
	public abstract void onComplete(T t);

	/**
	 * 校验失败
	 *
	 * @param e 返回值
	 */
	public abstract void onFailure(VerifyException e);

	/**
	 * 判断是否被取消
	 *
	 * @return true 取消,false 非取消
	 */
	public boolean isCanceled() {
		return canceled;
	}

	/**
	 * 设置是否已取消
	 *
	 * @param canceled true 取消, false 非取消
	 */
	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}
}
