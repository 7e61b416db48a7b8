/* Stand-in for the NetEase NIM messaging SDK (not the vendor's code): the account and token a login uses. */
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

/**
 * Immutable account, token and auth type, built only via LoginInfoBuilder; an unset auth type
 * stays 0 and nothing is validated.
 */
public class LoginInfo implements Serializable {
    private final String account;
    private final String token;
    private final int authType;

    private LoginInfo(String account, String token, int authType) {
        this.account = account;
        this.token = token;
        this.authType = authType;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public int getAuthType() {
        return authType;
    }

    public static class LoginInfoBuilder {
        private final String account;
        private final String token;
        private int authType;

        private LoginInfoBuilder(String account, String token) {
            this.account = account;
            this.token = token;
        }

        public static LoginInfoBuilder loginInfoDefault(String account, String token) {
            return new LoginInfoBuilder(account, token);
        }

        public LoginInfoBuilder withAuthType(int authType) {
            this.authType = authType;
            return this;
        }

        public LoginInfo build() {
            return new LoginInfo(account, token, authType);
        }
    }
}
