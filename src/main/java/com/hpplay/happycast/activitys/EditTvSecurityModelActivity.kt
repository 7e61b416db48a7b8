package com.hpplay.happycast.activitys

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.bytedance.sdk.commonsdk.biz.proguard.user.UserInfo
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.NetWorkUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.helper.AgreementUrlHelper
import com.hpplay.waterrabbit.bean.EmptyBean
import com.hpplay.waterrabbit.http.AppUrl
import com.hpplay.waterrabbit.http.HttpCallBack
import com.hpplay.waterrabbit.http.HttpTool

class EditTvSecurityModelActivity : BaseActivity() {

    companion object {
        private const val TAG: String = "EditTvSecurityModelActivity"
    }

    private var agreementCheckBox: CheckBox? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_tv_security_model
    }

    override fun initData() {}

    override fun initView() {
        agreementCheckBox = `$`<CheckBox>(R.id.read_agreement_cb)
        val htmlSecurityModel =
            "<font color=\"#17181A\">确定将【" + intent.getStringExtra("name") + "】</font><br>应用于<font color=\"#006AFF\">私人环境</font>"
        `$`<TextView>(R.id.tv_security_model).text = Html.fromHtml(htmlSecurityModel)
    }

    override fun setListener() {
        `$`<View>(R.id.btn_confirm).setOnClickListener(this)
        `$`<View>(R.id.btn_cancel).setOnClickListener(this)
        `$`<View>(R.id.agreement_click_tv).setOnClickListener(this)
    }

    override fun widgetClick(view: View) {
        when (view.id) {
            R.id.btn_confirm -> {
                //确认设置成私人模式
                submitPrivateMode();
            }

            R.id.btn_cancel -> {
                this.finish()
            }

            R.id.agreement_click_tv -> {
                //查看投屏播控安全管理规范
                val bundle = Bundle()
                bundle.putString("h5title", "投屏播控安全管理规范")
                bundle.putString("h5url", AgreementUrlHelper.instance.securityAgreementUrl)
                ARouterUtils.navigation("/app/HelpH5Activity", bundle)
            }
        }
    }


    private fun submitPrivateMode() {
        if (!agreementCheckBox!!.isChecked) {
            ToastUtils.toastMessage("请阅读并勾选《投屏播控安全管理规范》")
            return;
        }

        if (!NetWorkUtils.isAvailable(this)) {
            ToastUtils.toastMessage(R.string.no_network_web_ex)
            return;
        }
        val uid = intent.getStringExtra("uid")
        val appid = intent.getStringExtra("appid")
        val kuid = UserInfo.getInstance().kuid
        val updateAppid = ChannelUtil.APP_KEY
        val updateClient = 1
        val workPattern = 2 //私人模式

        val params: MutableMap<String, Any?> = HashMap()
        params["uid"] = uid
        params["appid"] = appid
        params["updateUid"] = kuid //kuid
        params["updateAppid"] = updateAppid
        params["updateClient"] = updateClient
        params["workPattern"] = workPattern //设备工作模式
        HttpTool.httpPost(Utils.getContext(), AppUrl.EDIT_TV_SECURITY_MODEL,
            params, null, (object : HttpCallBack<EmptyBean>() {
                override fun onFailure(code: Int, msg: String?) {
                    LePlayLog.i(TAG, "confirm onFail:$msg")
                    ToastUtils.toastMessage("设置为私人模式失败")
                }

                override fun onSuccess(data: EmptyBean?) {
                    LePlayLog.i(TAG, "confirm:$data")
                    ToastUtils.toastMessage("已设置为私人模式")
                    finish()
                }
            })
        )
    }

}
