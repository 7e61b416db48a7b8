/*
 * Holds a name and token. The getters return null until the matching setter runs.
 */
package com.draletro.core.datacenter.entity;

import java.util.Objects;

public class LocalUserInfo {
    private String name;
    private String token;

    public final String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public final void setName(String name) {
        // Throws NullPointerException with message "name == null" when given null, so name can
        // never be reset to null once set.
        this.name = Objects.requireNonNull(name, "name == null");
    }

    /**
     * Rejects null in the same way as setName. This setter is not final, so a subclass may
     * override it and drop the check.
     */
    public void setToken(String token) {
        this.token = Objects.requireNonNull(token, "token == null");
    }

}
