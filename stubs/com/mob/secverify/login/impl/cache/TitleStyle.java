/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): the title bar a page asks for; the cache page asks for none. */
package com.mob.secverify.login.impl.cache;

public class TitleStyle {
}
