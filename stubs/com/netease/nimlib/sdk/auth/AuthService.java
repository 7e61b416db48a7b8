/* Stand-in for the NetEase NIM messaging SDK (not the vendor's code): logs the client in and out. */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
