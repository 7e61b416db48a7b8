package com.hpplay.happycast.activitys

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.hpplay.event.LeboEvent
import com.hpplay.event.SettingEvent
import com.hpplay.happycast.R

/**
 * Settings of the connected TV: collect it, or invite others to cast to it. Like the PC's settings
 * page, each action posts a SettingEvent for the home to carry out and closes the page.
 */
class TvSettingActivity : BaseActivity() {

    private lateinit var tvCollectDevice: TextView
    private lateinit var tvInviteDevice: TextView
    private lateinit var ivBack: ImageButton

    override fun getLayoutId(): Int {
        return R.layout.activity_tv_setting
    }

    override fun initData() {
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_tv)!!.setText(R.string.setting_title)
        tvCollectDevice = findViewById<TextView>(R.id.connection_device_setting)!!
        tvCollectDevice.setText(R.string.setting_collection_device)
        tvInviteDevice = findViewById<TextView>(R.id.invite_device_setting)!!
        tvInviteDevice.setText(R.string.invite_cast)
        ivBack = findViewById<ImageButton>(R.id.back_ib)!!
    }

    override fun setListener() {
        tvCollectDevice.setOnClickListener(this)
        tvInviteDevice.setOnClickListener(this)
        ivBack.setOnClickListener(this)
    }

    override fun widgetClick(v: View?) {
        when (v?.id) {
            R.id.connection_device_setting -> {
                LeboEvent.getDefault().post(SettingEvent(SettingEvent.COLLECTION_DEVICE))
                finish()
            }
            R.id.invite_device_setting -> {
                LeboEvent.getDefault().post(SettingEvent(SettingEvent.INVITE_CAST))
                finish()
            }
            R.id.back_ib -> {
                finish()
            }
        }
    }
}
