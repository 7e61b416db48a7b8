package com.hpplay.component.utils;

/**
 * Which local addresses count as usable host addresses. By default loopback addresses are left
 * out and both IPv4 and IPv6 addresses are taken.
 */
public class HostInterface {
    public static boolean USE_LOOPBACK_ADDR = false;
    public static boolean USE_ONLY_IPV4_ADDR = false;
    public static boolean USE_ONLY_IPV6_ADDR = false;
}
