/*
 * Shows a modal member-upsell dialog, and only while its owning activity is the current one. Its
 * background, title, description and button images come from an IVipGuard. Callers invoke
 * showContent, which sends a page-card report, rebinds the views only when the guard title,
 * degraded flag or override title has changed, and then shows the dialog. A click on the cancel,
 * close or open-VIP button dismisses it, and only open-VIP also forwards to the guard and records
 * the tap.
 */
package com.hpplay.member.dialog.guard

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.hpplay.common.R
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.ModuleFunHelper
import com.hpplay.helper.DataReportBaseHelper
import org.json.JSONObject

class MemberGuardDialog(val activity: Activity) :
    Dialog(activity, R.style.Dialog_Common),
    View.OnClickListener {
    private val openVipIB: ImageButton
    private val cancelIB: ImageButton
    /**
     * Last-rendered inputs; showContent compares against them to skip rebinding the views when
     * nothing changed.
     */
    private var curVipGuard: IVipGuard? = null
    private var curDegraded = false
    private var curTitle: CharSequence? = null

    private val contentView: View

    private val titleTV: TextView
    private val descTV: TextView
    private val memberIV: ImageView

    init {
        // Outside touches are ignored, so the three buttons wired below are the in-dialog way to
        // close it.
        setCanceledOnTouchOutside(false)
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_vip_guard, null)
        setContentView(contentView)

        titleTV = contentView.findViewById(R.id.tvTitle)!!
        descTV = contentView.findViewById(R.id.tvDesc)!!
        memberIV = contentView.findViewById(R.id.ivMember)!!

        cancelIB = contentView.findViewById(R.id.btnCancel)!!
        cancelIB.setOnClickListener(this)

        openVipIB = contentView.findViewById(R.id.btnOpenVip)!!
        openVipIB.setOnClickListener(this)

        contentView.findViewById<ImageButton>(R.id.ibClose)!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        v?.let { view ->
            if (view.id == R.id.btnOpenVip) {
                curVipGuard?.openVip(activity)
                ModuleFunHelper.vipEntryTapCurrent()
            }
        }
        dismiss()
    }

    fun showContent(
        guard: IVipGuard, page_id: String = "home_page", degraded: Boolean = false,
        title: CharSequence? = null
    ) {
        //处于activity处于后台时，不展示
        if (ActivityLifecycle.getInstance().currentActivity != activity) {
            // Returning here skips both the report and show().
            return
        }
        //数据上报
        val jsonObject: JSONObject = JSONObject()
        try {
            jsonObject.put("card_type", 1)
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
        DataReportBaseHelper.getInstance().pageCardEvent(page_id, "cast_card", jsonObject.toString())
        // Guards are compared by title resource, so two guards with equal titles count as the
        // same. For example, a repeat call with identical arguments only reports and shows, while
        // changing degraded from false to true rebinds the views and uses the degrade description.
        if (curVipGuard == null ||
            curVipGuard!!.getTitle() != guard.getTitle() ||
            curDegraded != degraded ||
            curTitle != title
        ) {
            curVipGuard = guard
            curDegraded = degraded
            curTitle = title
            contentView.setBackgroundResource(guard.getBgRes())
            // An explicit title overrides the guard's title resource.
            this.titleTV.text = title ?: context.getText(guard.getTitle())
            this.descTV.text = if (degraded) {
                context.getString(R.string.stf_dialog_card_member_degrade_desc)
            } else {
                (guard.getDesc(this.context))
            }
            this.memberIV.setImageResource(guard.getMemberCard())
            this.cancelIB.setImageResource(guard.getCancelDrawRes())
            this.openVipIB.setImageResource(guard.getOpenVipDrawRes())
            this.memberIV.visibility = View.GONE
        }
        show()
    }

    companion object {
        const val TAG = "MemberGuardDialog"
    }
}
