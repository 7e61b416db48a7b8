/* Stand-in for MobTech MobTools (not the vendor's code): marker interface for obfuscation keep rules. */
package com.mob.tools.proguard;

public interface EverythingKeeper {
}
