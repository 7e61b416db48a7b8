/* Stand-in for the NetEase NIM messaging SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.nimlib.log.core;

public class LogManager {
}
