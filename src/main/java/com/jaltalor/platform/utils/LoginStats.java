package com.jaltalor.platform.utils;

/**
 * Login toasts and log lines under this package's name; see {@link com.jaltalor.platform.util.LoginStats}.
 */
public class LoginStats extends com.jaltalor.platform.util.LoginStats {
}
