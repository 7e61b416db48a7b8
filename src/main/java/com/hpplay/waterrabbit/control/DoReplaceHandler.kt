/*
 * Handler that wires the success and failure outcomes of a file replace request on a
 * TKState.HandleCallback: it logs, shows a toast and reports the result through DataReportHelper,
 * and on success it also runs an optional follow-up action.
 */
package com.hpplay.waterrabbit.control

import com.hpplay.common.util.ToastUtils
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.vm.TKState

class DoReplaceHandler(private val nextAction:(() -> Unit)?):(TKState.HandleCallback<EmptyBean>)->Unit {
    override fun invoke(handler: TKState.HandleCallback<EmptyBean>) {
        handler.onSuccess {
            Logger.i("DiscussTools", "delDeskFileByCode success")
            // nextAction runs before the toast and the report, and is skipped when null.
            nextAction?.invoke()
            ToastUtils.toastMessage("投屏文件已替换")
            // The report flag "1" marks success here and "0" marks failure below.
            DataReportHelper.replaceFileEventAfter("1")
        }
        handler.onFailure { code: Int, msg: String? ->
            Logger.i("DiscussTools", "delDeskFileByCode onFailure code:$code,msg:$msg")
            ToastUtils.toastMessage("替换失败，请重试")
            DataReportHelper.replaceFileEventAfter("0")
        }
    }
}
