package com.hpplay.happycast.activitys

import android.view.View

import com.hpplay.happycast.R
import com.hpplay.happycast.fragment.ThirdContentFragment

class ThirdAppCastActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_third_app_cast
    }

    override fun initView() {
        this.setUseDart(true)
        supportFragmentManager.beginTransaction().replace(R.id.fl_fragment, ThirdContentFragment()).commitAllowingStateLoss()
    }

    override fun initData() {
    }

    override fun setListener() {
        `$`<View>(R.id.back_ib).setOnClickListener(this)
    }

    override fun widgetClick(view: View) {
        if (view.getId() == R.id.back_ib) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        private const val tag = "ThirdAppCastActivity"
    }
}
