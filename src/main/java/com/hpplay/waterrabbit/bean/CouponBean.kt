/*
 * Holds one coupon outcome with two resource codes, a trigger scene, a source business and a
 * member goods id; equals and hashCode both cover all six fields.
 */
package com.hpplay.waterrabbit.bean

data class CouponBean(
    var success: Boolean,
    var appResourceGroupCode: String,
    var appResourceItemCode: String,
    var triggerScene: Int,
    var sourceBusiness: Int,
    var memberGoodsId: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CouponBean
        return success == other.success
                && appResourceGroupCode == other.appResourceGroupCode
                && appResourceItemCode == other.appResourceItemCode
                && triggerScene == other.triggerScene
                && sourceBusiness == other.sourceBusiness
                && memberGoodsId == other.memberGoodsId
    }

    /**
     * Folds the fields in declaration order with multiplier 31; for example, success true with
     * every other field hashing to 0 gives 31^5 = 28629151.
     */
    override fun hashCode(): Int {
        var result = if (success) 1 else 0
        result = 31 * result + appResourceGroupCode.hashCode()
        result = 31 * result + appResourceItemCode.hashCode()
        result = 31 * result + triggerScene
        result = 31 * result + sourceBusiness
        result = 31 * result + memberGoodsId
        return result
    }

    /**
     * Prints only success, appResourceItemCode and memberGoodsId, so unequal coupons can print
     * identically.
     */
    override fun toString(): String {
        return "{" +
                "success:$success," +
                "appResourceItemCode:$appResourceItemCode" +
                "}," +
                "memberGoodsId:$memberGoodsId " +
                "";
    }

}
