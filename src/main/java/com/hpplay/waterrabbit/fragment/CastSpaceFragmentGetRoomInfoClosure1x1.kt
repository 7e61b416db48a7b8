/*
 * Applies a room-info result to the fragment. It copies the name, limit minutes and max member
 * count into helper-level globals and shows the name on both title views and the menu popup. It
 * also picks the time-limit path: hasRights == 1 sets vip type "1" and stops the count timer,
 * while any other non-null bean sets "2" and shows the limit-time view. The limit timer is started
 * in every case.
 */
package com.hpplay.waterrabbit.fragment

import com.hpplay.waterrabbit.bean.RoomInfoBean
import com.hpplay.waterrabbit.helper.roomLimitValue
import com.hpplay.waterrabbit.helper.roomMaxMember
import com.hpplay.waterrabbit.helper.roomName
import com.hpplay.waterrabbit.helper.room_vip_type

internal class CastSpaceFragmentGetRoomInfoClosure1x1(private val fragment: CastSpaceFragment) :
    Function1<RoomInfoBean?, Unit> {
    override fun invoke(bean: RoomInfoBean?) {
        // With a null bean or name, toString yields the text "null", so roomName is never null.
        roomName = bean?.name.toString()
        fragment.mBinding.apply {
            roomNameTv.text = bean?.name
            landScreenRoomNameTv.text = bean?.name
        }
        fragment.mRoomMenuPopupWindow?.setName(bean?.name)
        fragment.mRoomMenuPopupWindow?.setNumber(bean?.castCode)
        // A null bean also falls to "2" but skips both branches below.
        room_vip_type = if (bean != null && bean.hasRights == 1) "1" else "2"
        if (bean != null && bean.hasRights == 1) {
            fragment.mBinding.castCountTime.stopCountTime()
        } else if (bean != null) {
            val minutes = bean.minutes
            fragment.showLimitTimeView(
                bean.createUser,
                bean.sysTime,
                bean.createTime,
                bean.createClientType,
                minutes
            )
        }
        roomLimitValue = bean?.minutes
        roomMaxMember = bean?.maxMember//房间限制人数
        // Runs even for a null bean, passing null times.
        fragment.startLimitTimer(bean?.sysTime, bean?.createTime)
    }
}
