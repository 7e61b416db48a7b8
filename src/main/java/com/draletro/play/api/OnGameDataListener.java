package com.draletro.play.api;

/**
 * Raw data bytes from the game.
 */
public interface OnGameDataListener {
    /**
     * 当获取到数据时调用
     * @param data 数据信息
     */
    void onGameData(byte[] data);
}
