package com.jaltalor.platform.utils;

import com.jaltalor.platform.http.bean.pay.album.AlbumPayData;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.user.UserSession;

/**
 * 付费检查：付费专辑未购买时需付费；VIP 免费的专辑对 VIP 用户免费（仅在计入 VIP 时）
 */
public class PayChecker {

    /**
     * @param countVip whether a VIP user's free listening of a VIP-free album counts as paid
     */
    public static Result check(AlbumPayData data, boolean countVip) {
        if (data == null || !data.isPaid() || data.isBought()) {
            return new Result(false);
        }
        UserProfile profile = UserSession.getInstance().getProfile();
        boolean vip = profile != null && profile.isVip();
        return new Result(!(countVip && vip && data.isVipFree()));
    }

    public static class Result {
        private final boolean needPay;

        Result(boolean needPay) {
            this.needPay = needPay;
        }

        public boolean needPay() {
            return needPay;
        }
    }
}
