/* Stand-in for the MobTech APM SDK (not the vendor's code): a socket transaction that records nothing. */
package com.mob.mobapm.bean;

public class SocketTransaction {
}
