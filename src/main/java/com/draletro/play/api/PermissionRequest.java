/*
 * Holds a set of permission names and a request code, and gives value equality over both so that
 * requests compare by content. deny and grand are empty hooks that subclasses can override.
 */
package com.draletro.play.api;

import java.util.Arrays;

public abstract class PermissionRequest {
    private final String[] mPermissions;
    private final int mRequestCode;

    public PermissionRequest(String[] permissions, int requestCode) {
        this.mRequestCode = requestCode;
        this.mPermissions = permissions;
    }

    public void deny(String[] permissions) {
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            PermissionRequest request = (PermissionRequest) other;
            if (this.mRequestCode != request.mRequestCode) {
                return false;
            } else {
                return Arrays.equals(this.mPermissions, request.mPermissions);
            }
        } else {
            return false;
        }
    }

    public String[] getPermissions() {
        return this.mPermissions;
    }

    public int getRequestCode() {
        return this.mRequestCode;
    }

    public void grand(String[] permissions) {
    }

    public int hashCode() {
        // A one-element array hashes to 31 plus its value, so code 5 gives 36 before the multiply
        // by 31, which stays consistent with equals.
        return 31 * Arrays.hashCode(new int[]{this.mRequestCode}) + Arrays.hashCode(this.mPermissions);
    }
}
