/*
 * Enumerates the four kinds of game the play API distinguishes.
 */
package com.draletro.play.api;

public enum GameType {
      STEAM,
      // 传奇手游
      LEGEND,
      //云原生游戏
      CLOUD_NATIVE_GAME,
      PASS_THROUGH

}
