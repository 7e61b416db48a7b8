/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): an access code from the unicom carrier login. */
package com.mob.secverify.datatype;

public class AccessCodeWO extends AccessCode {
    public AccessCodeWO(String accessCode, long expireAt, String mobile) {
        super(accessCode, expireAt, mobile);
    }
}
