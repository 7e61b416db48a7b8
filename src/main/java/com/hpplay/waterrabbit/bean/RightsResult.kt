package com.hpplay.waterrabbit.bean

/**
 * Every field is a String, so expire and flags like isHasRights need parsing before numeric use.
 */
class RightsResult(
    var expire: String,               //会员到期时间（ 毫秒）
    var memberIdentity: String,       //会员身份 0 普通用户 1体验	用户 2 会员
    var memberType: String,           //member.type 会员类型
    var memberTypeId: String,          //member.id	会员类型id
    var memberTypeName: String,       //member.name 会员名称
    var memberTypeLevel: String,       //member.level 会员等级
    var isHasRights: String,          //权益标识 0表示无该权益，1表示有该权益
    var limitParamItems: ArrayList<LimitParam>    //限制参数
)
