/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): a number-masking access code and when it expires. */
package com.mob.secverify.datatype;

public class AccessCode {
    private final String code;
    private final long expireAt;
    private final String securityPhone;

    public AccessCode(String code, long expireAt, String securityPhone) {
        this.code = code;
        this.expireAt = expireAt;
        this.securityPhone = securityPhone;
    }

    public String getCode() {
        return code;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public String getSecurityPhone() {
        return securityPhone;
    }
}
