/*
 * Holds a user's id, display name and avatar, all non-null.
 */
package com.hpplay.waterrabbit.bean.wps

 data class WpsUserBasic (
        var id: UserId, //用户id
        var nickname: String, //用户名称
        var avatar: String //用户头像

)
