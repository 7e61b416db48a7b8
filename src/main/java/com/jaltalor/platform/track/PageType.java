package com.jaltalor.platform.track;

/**
 * The pages whose visits are tracked.
 */
public enum PageType {
    LOGIN_PAGE_DIALOG
}
