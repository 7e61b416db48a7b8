/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): a cached number-masking answer. */
package com.mob.secverify.datatype;

public class CacheData {
    public boolean available;
    public String cacheKey;
    public String securityPhone;
    public long expireAt;

    public String describe() {
        return "available=" + available + " securityPhone=" + securityPhone + " expireAt=" + expireAt;
    }
}
