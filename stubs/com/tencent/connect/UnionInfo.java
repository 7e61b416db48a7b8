/* Stand-in for the Tencent QQ Connect SDK (not the vendor's code): reads the QQ user's union id; the QQ service is not available here, so it answers onError. */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UnionInfo {
    private final QQToken token;

    public UnionInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUnionId(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ union id not available", null));
        }
    }
}
