/*
 * Callback for an OAID request, receiving either the identifier or the error that stopped it.
 */
package com.lantedex.utils.oaid;

public interface OaidListener {
  void onOaidLoaded(String oaid);
  void onOaidFailed(Throwable error);


}
