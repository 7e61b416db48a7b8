package com.hpplay.happycast.activitys

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.happycast.fragment.SearchNoNetWorkFragment
import com.hpplay.happycast.fragment.SvipFreeWatchWebFragment
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.waterrabbit.model.AppConst

class HuashiActivity : BaseActivity() {

    companion object {
        private const val TAG = "HuashiActivity"
        var baseUrl =
            if (AppConst.isDebug()) "https://test01-h5.example/webapps/h5/movies/#/onlineDramaDetail?code=" else
                "https://h5.example/webapps/h5/movies/#/onlineDramaDetail?code="
    }

    @SuppressLint("CommitTransaction")
    private fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.fragment_view, fragment)
            .commitAllowingStateLoss()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_huashi
    }

    override fun initData() {
        val title_tv = `$`<TextView>(R.id.title_tv)
        title_tv.text = intent.getStringExtra("title")
    }

    override fun initView() {
        val fragment = SvipFreeWatchWebFragment()
        val url = baseUrl + intent.getStringExtra("code")
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putBoolean("isFragment", false)
        fragment.arguments = bundle
        if (!Utils.isNetworkAvailable(this)) {
            val searchNoNetWorkFragment = SearchNoNetWorkFragment()
            searchNoNetWorkFragment.setRetryListener(object : SearchNoNetWorkFragment.RetryListener {
                override fun onRetry() {
                    if (Utils.isNetworkAvailable(this@HuashiActivity)) {
                        replaceFragment(fragment)
                    } else {
                        ToastUtils.toastMessage(R.string.net_work_is_unvailable)
                    }
                }
            })
            replaceFragment(searchNoNetWorkFragment)
        } else {
            replaceFragment(fragment)
        }
        DataReportBaseHelper.getInstance()
            .pageViewEvent("episode_page", "episode_page")
    }

    override fun setListener() {
        `$`<View>(R.id.back_ib).setOnClickListener(this)
    }

    override fun widgetClick(v: View?) {
        when (v?.id) {
            R.id.back_ib -> finish()
        }
    }
}
