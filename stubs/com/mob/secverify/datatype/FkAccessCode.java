/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): an access code made from a cached answer. */
package com.mob.secverify.datatype;

public class FkAccessCode extends AccessCode {
    public FkAccessCode(CacheData cache) {
        super(cache.cacheKey, cache.expireAt, cache.securityPhone);
    }
}
