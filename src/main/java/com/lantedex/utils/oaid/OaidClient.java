/*
 * Keeps the last OAID delivered to its singleton and forwards requests and support checks to the
 * provider OaidProviderFactory picks for the context. getOaid reads the singleton's field, which
 * changes only when INSTANCE itself is the listener given a non-empty value. requestOaid sends
 * results to whatever listener the caller supplies.
 */
package com.lantedex.utils.oaid;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.lantedex.utils.oaid.impl.OaidProviderFactory;

public final class OaidClient implements OaidListener{

  private Application application;
  private String oaid;

private OaidClient() {}

  /**
   * Class initialisation of the holder creates INSTANCE lazily and thread-safely on first access.
   */
  public static class InstanceHolder {
    public static final OaidClient INSTANCE = new OaidClient();

    private InstanceHolder() {}
  }

  public static String getOaid(){
    String oaid = InstanceHolder.INSTANCE.oaid;
    // Returns "" until a value has been loaded.
    return oaid == null ? "" : oaid;
  }

  public static void requestOaid(Context context, OaidListener listener) {
    OaidProviderFactory.getProvider(context).getOaid(listener);
  }

  @Override
  public void onOaidLoaded(String oaid) {
    // Null or empty values take the failure path, so oaid keeps its previous value.
    if(TextUtils.isEmpty(oaid)) {
      onOaidFailed(new OaidException("OAID is empty"));
      return;
    }
    this.oaid = oaid;
  }

  @Override
  public void onOaidFailed(Throwable error) {
  }

  public static boolean isSupported(Context context){
    return OaidProviderFactory.getProvider(context).isSupported();
  }
}
