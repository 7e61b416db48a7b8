/*
 * Receives the status reports passed in through LelinkQuiche.setQuicheStatusNotifyListener.
 */
package com.hpplay.component.quiche;

public interface IQuicheStatusNotifyListener {
    void onQuicheStatusNotify(QuicheStatusNotifyInfo quicheStatusNotifyInfo);
}
