package com.hpplay.sdk.source.tools;

/**
 * The build's platform under the name this package's callers use; see
 * com.hpplay.sdk.source.util.PlatformUtil.
 */
public class PlatformUtil extends com.hpplay.sdk.source.util.PlatformUtil {
}
