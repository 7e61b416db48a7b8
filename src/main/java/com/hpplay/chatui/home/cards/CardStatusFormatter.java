/*
 * Builds a card label from a business name, a state suffix and an optional mirror suffix. For
 * example, "A" with ended false and mirrorTransport true gives "A中-镜像". isMirrorTransport returns
 * its argument unchanged.
 */
package com.hpplay.chatui.home.cards;

final class CardStatusFormatter {
    private CardStatusFormatter() {
    }

    static String formatLabel(String businessName, boolean mirrorTransport, boolean ended) {
        return businessName + (ended ? "已结束" : "中") + (mirrorTransport ? "-镜像" : "");
    }

    static boolean isMirrorTransport(boolean mirrorTransport) {
        return mirrorTransport;
    }
}
