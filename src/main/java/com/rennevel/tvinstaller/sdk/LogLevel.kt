/*
 * Severity levels ordered from VERBOSE to ERROR, with OFF declared last.
 */
package com.rennevel.tvinstaller.sdk

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, OFF }
