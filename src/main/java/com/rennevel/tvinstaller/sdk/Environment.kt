/*
 * Names a test and a production environment, each with its backend host.
 */
package com.rennevel.tvinstaller.sdk

/** Backend endpoint bundle. */
enum class Environment(val host: String) {
    TEST("test01-hotupgrade.example"),
    PROD("hotupgrade.example");
}
