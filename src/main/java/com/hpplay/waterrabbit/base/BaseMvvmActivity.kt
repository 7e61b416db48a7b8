/*
 * Gives each subclass a ViewModel of the class named by its generic argument, created in onCreate
 * after the status bar color is set, and offers a popup that asks the user to scan a QR code to
 * log in. Subclasses must call super.onCreate before reading viewModel, since that lateinit
 * property is assigned only there.
 */
package com.hpplay.waterrabbit.base

import android.os.Bundle
import android.view.Gravity

import androidx.lifecycle.ViewModelProvider

import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.view.popupwindow.ConfirmPopupWindow
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.vm.BaseViewModel
import com.hpplay.waterrabbit.vm.IBaseMvvm

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class BaseMvvmActivity<VM : BaseViewModel> : BaseActivity(), IBaseMvvm {

    companion object {
        const val TAG = "BaseMvvmActivity"
    }

    public lateinit var viewModel: VM
    public var confirmPopupWindow: ConfirmPopupWindow? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createViewModel()
    }

    /**
     * The cast is unchecked, so a type argument that is not a plain Class throws
     * ClassCastException. ViewModelProvider(this) keeps the instance across configuration changes
     * of this activity.
     */
    private fun createViewModel() {
        val type: Type = javaClass.genericSuperclass
        val vmType: Type? = findType(type)
        // Use the first generic argument as the ViewModel class, falling back to BaseViewModel
        val vmClass: Class<VM> = if (vmType is ParameterizedType) {
            vmType.actualTypeArguments[0] as Class<VM>
        } else {
            BaseViewModel::class.java as Class<VM>
        }
        viewModel = ViewModelProvider(this)[vmClass]
    }

    /**
     * Each call builds a new popup and stores it in confirmPopupWindow; any exception while
     * building or showing it is only logged.
     */
    protected fun confirmTvLogin(){
        try {
            val message: String = getString(R.string.tv_not_login)
            confirmPopupWindow = ConfirmPopupWindow(
                this,
                resources.getString(R.string.tip),
                message,
                getString(R.string.scan_qr_to_login),
                getString(R.string.cancel),
                object : ConfirmPopupWindow.ButtonOnclickListener {
                    override fun onCancel() {
                        //取消
                        LePlayLog.w(TAG, "用户点击了取消")
                    }

                    // OK opens the capture screen through ARouter, passing this activity and 2011
                    // as the request code.
                    override fun onOk() {
                        //确定
                        ARouterUtils.navigation(
                            "/app/CaptureActivity", null,
                            this@BaseMvvmActivity,
                            2011
                        )
                    }
                })
            confirmPopupWindow!!.showAtLocation(
                window.decorView, Gravity.CENTER, 0,
                0
            )
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }
}
