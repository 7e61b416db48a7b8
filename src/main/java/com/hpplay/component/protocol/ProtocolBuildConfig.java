/*
 * Build-time constants for the protocol component; being static final primitives and strings, they
 * are inlined into any code that reads them when it compiles.
 */
package com.hpplay.component.protocol;

public final class ProtocolBuildConfig {
  public static final String APPLICATION_ID = "com.hpplay.component.protocol";
  public static final String BUILD_TYPE = "release";
  public static final int FLAVOR_CODE = 0;
  public static final String BUILD_NUMBER = "52264560";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 31899;
  public static final String VERSION_NAME_SOURCE="rootProject.ext.configuration.versionName ";
  public static final int PROTOCOL_VERSION=1;
  public static final boolean DEBUG = false;
}
