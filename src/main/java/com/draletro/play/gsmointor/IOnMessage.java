/*
 * Single-method callback that receives a server message as serverSn and msgType.
 */
package com.draletro.play.gsmointor;

public interface IOnMessage {

    void onMessage(long serverSn, int msgType);
}
