/*
 * Gathers the event name strings for growth attribution reporting in one object, each a constant
 * starting with grown_attribution_event_ that callers pass as the event type.
 */
package com.hpplay.helper

/**
 * Holds only compile-time String constants and no state, so callers get the values inlined and can
 * use them in when branches.
 */
object GrownEventType {

    /**
     * 深度链接调用时触发
     */
    const val DEEPLINK = "grown_attribution_event_deelink"

    /**
     * 关键行为触发
     */
    const val KEY_BEHAVIOR = "grown_attribution_event_key_behavior"

    /**
     * 自定义注册
     */
    const val CUSTOM_REGISTER = "grown_attribution_event_custom_register"

    /**
     * 注册
     */
    const val REGISTER = "grown_attribution_event_register"

    /**
     * 购买
     */
    const val PURCHASE = "grown_attribution_event_purchase"

    /**
     * 首次打开app时触发事件
     */
    const val CUSTOM_ACTIVITION = "grown_attribution_event_custom_activition"

    /**
     * 唤醒后触发事件
     */
    const val APP_RE_ACTIVE_WAKE_UP = "grown_attribution_event_app_re_active_wake_up"

    /**
     * 广告变现事件
     */
    const val AD_PURCHASE = "grown_attribution_event_ad_purchase"

    /**
     * 二日留存事件
     */
    const val RETENTION_2D = "grown_attribution_event_retention_2d"

    /**
     * 下载事件
     */
    const val DOWNLOAD = "grown_attribution_event_download"

    /**
     * 加入购物车
     */
    const val ADD_TO_CART = "grown_attribution_event_add_to_cart"

    /**
     * 用户提交步骤表单
     */
    const val FORM_SUBMIT = "grown_attribution_event_form_submit"

    /**
     * 订单
     */
    const val ORDER = "grown_attribution_event_order"

    /**
     * 授权
     */
    const val AUTHORIZATION = "grown_attribution_event_authorization"

}
