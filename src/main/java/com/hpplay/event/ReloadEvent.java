/*
 * Event carrying a single goodsId int, set by its constructor.
 */
package com.hpplay.event;

public class ReloadEvent {
    public int goodsId;

    public ReloadEvent(int goodsId) {
        this.goodsId = goodsId;
    }
}
