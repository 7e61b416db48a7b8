/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): the landscape page look; the app sets none. */
package com.mob.secverify.datatype;

public class LandUiSettings {
}
