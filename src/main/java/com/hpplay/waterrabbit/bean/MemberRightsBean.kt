/*
 * Carries a member's rights data: expiry, time and identity strings, a list of Rights, several
 * counters, and optional nested entries of the same type for other members.
 */
package com.hpplay.waterrabbit.bean

data class MemberRightsBean(var receiverUuid: String?,
                            var expire:String,
                            var systemTime: String,
                            var memberIdentity:String,
                            var memberType:String,
                            var memberTypeLevel:String,
                            var memberTypeId:String,
                            var memberTypeName:String,
                            var rights:ArrayList<Rights>,
                            var receiverIsLogin:String,
                            var mirrorExtraTime:Int,
                            var remainTimes: Int? = 0,
                            var closeWaitSecond: Int = 0,
                            var otherMembers: List<MemberRightsBean>? = null
)
{
    /**
     * Replaces the generated data class text so that only the three counters are shown, leaving
     * out the rights list, the strings and any nested members.
     */
    override fun toString(): String {
        return "MemberRightsBean{remainTimes:$remainTimes,closeWaitSecond:$closeWaitSecond,mirrorExtraTime:$mirrorExtraTime}"
    }
}
