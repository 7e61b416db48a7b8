/*
 * Provider for devices without OAID support: it reports false and fails every request with an
 * OaidException saying "Unsupported".
 */
package com.lantedex.utils.oaid.impl;

import com.lantedex.utils.oaid.OaidException;
import com.lantedex.utils.oaid.OaidListener;
import com.lantedex.utils.oaid.OaidProvider;

public class UnsupportedOaidProvider implements OaidProvider {

  @Override
  public void getOaid(OaidListener listener) {
    // A null listener is ignored, so no exception is thrown.
    if(listener == null) return;
    listener.onOaidFailed(new OaidException("Unsupported"));
  }

  @Override
  public boolean isSupported() {
    return false;
  }

}
