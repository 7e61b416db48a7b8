/*
 * This settings screen has two text actions. Each one broadcasts a SettingEvent through LeboEvent
 * and then closes the screen, leaving whoever receives the event to act on it. The back button
 * only closes. setListener reads the lateinit fields that initView assigns, so it must run after
 * initView or it throws.
 */
package com.hpplay.happycast.activitys

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.hpplay.event.LeboEvent
import com.hpplay.event.SettingEvent
import com.hpplay.happycast.R

class PcSettingActivity : BaseActivity() {

    private lateinit var tvDisconnectDevice: TextView
    private lateinit var tvInviteDevice: TextView
    private lateinit var ivBack: ImageButton

    override fun getLayoutId(): Int {
        return R.layout.activity_pc_setting
    }

    override fun initData() {

    }

    override fun initView() {
        // These casts throw if the layout gives these ids a different view type.
        tvDisconnectDevice = findViewById<View>(R.id.disconnect_device_setting) as TextView
        tvInviteDevice = findViewById<View>(R.id.invite_device_setting) as TextView
        ivBack = findViewById<View>(R.id.back_ib) as ImageButton
    }

    override fun setListener() {
        tvDisconnectDevice.setOnClickListener(this)
        tvInviteDevice.setOnClickListener(this)
        ivBack.setOnClickListener(this)
    }

    override fun widgetClick(v: View?) {
        when (v?.id) {
            R.id.disconnect_device_setting -> {
                LeboEvent.getDefault().post(SettingEvent(SettingEvent.DISCONNECT_DEVICE))
                // Finishing right after posting means the disconnect or invite is carried out by
                // the event's receiver, not by this screen.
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
