package com.jaltalor.platform.utils;

import com.jaltalor.platform.http.bean.album.detail.AlbumDetail;

import java.math.BigDecimal;

/**
 * 专辑付费状态与价格文字
 */
public class PayUtils {

    /**
     * @param countVip whether a VIP user's free listening counts (see {@link PayChecker})
     */
    public static PayState getPayState(AlbumDetail album, boolean countVip) {
        boolean required = PayChecker.check(album, countVip).needPay();
        return new PayState(required, required && album.isVipFree(), required && album.getPrice() > 0);
    }

    public static boolean isPaidPerTrack(AlbumDetail album) {
        return album.isTrackPay();
    }

    public static String getAlbumPriceText(AlbumDetail album) {
        String price = formatPrice(album.getPrice());
        return album.isTrackPay() ? price + "元 购买本集" : price + "元 购买专辑";
    }

    /**
     * @return the price with at most two decimals and no trailing zeros, e.g. 9.90 gives "9.9"
     */
    public static String formatPrice(double price) {
        BigDecimal value = BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
    }

    public static class PayState {
        private final boolean payRequired;
        private final boolean vipAvailable;
        private final boolean albumPurchasable;

        PayState(boolean payRequired, boolean vipAvailable, boolean albumPurchasable) {
            this.payRequired = payRequired;
            this.vipAvailable = vipAvailable;
            this.albumPurchasable = albumPurchasable;
        }

        public boolean isPayRequired() {
            return payRequired;
        }

        /**
         * @return true when VIP would make the album free
         */
        public boolean isVipAvailable() {
            return vipAvailable;
        }

        public boolean isAlbumPurchasable() {
            return albumPurchasable;
        }
    }
}
