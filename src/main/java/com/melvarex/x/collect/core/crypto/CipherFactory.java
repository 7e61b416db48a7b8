/*
 * Builds crypto parts by reflection. create, createKeyProvider and createIvProvider all defer to
 * instantiate and differ only in the interface type they return. A non-empty args array selects
 * the public constructor that matches types; otherwise the public no-arg constructor is used. Any
 * reflective failure is logged, and a FallbackCrypto comes back instead of null.
 */
package com.melvarex.x.collect.core.crypto;

import com.melvarex.x.log.SWLog;

import java.lang.reflect.InvocationTargetException;

public class CipherFactory {

    public static <T extends CryptoCipher> CryptoCipher create(Class<T> clazz, Object[] args, Class... types) {
        return instantiate(clazz, args, types);
    }

    public static <T extends CipherFilter> CipherFilter createKeyProvider(Class<T> clazz, Object[] args, Class... types) {
        return instantiate(clazz, args, types);
    }

    public static <T extends CipherProvider> CipherProvider createIvProvider(Class<T> clazz, Object[] args, Class... types) {
        return instantiate(clazz, args, types);
    }

    private static <T> T instantiate(Class<T> clazz, Object[] args, Class[] types) {
        // types must match a public constructor's parameter list exactly, and args must fit those
        // types. If args is null or empty, types is ignored.
        if (null != args && args.length > 0) {
            try {
                return clazz.getConstructor(types).newInstance(args);
            } catch (NoSuchMethodException e) {
                SWLog.tag("e").w(e, "getT fail 3");
            } catch (IllegalAccessException e) {
                SWLog.tag("e").w(e, "getT fail 4");
            } catch (InstantiationException e) {
                SWLog.tag("e").w(e, "getT fail 5");
            } catch (InvocationTargetException e) {
                SWLog.tag("e").w(e, "getT fail 6");
            }
        } else {
            try {
                return clazz.newInstance();
            } catch (IllegalAccessException e) {
                SWLog.tag("e").w(e, "getT fail 1");
            } catch (InstantiationException e) {
                SWLog.tag("e").w(e, "getT fail 2");
            }
        }
        // FallbackCrypto implements all three interfaces, so this cast holds for every factory
        // method. Its encrypt and decrypt throw, so no data passes through unencrypted.
        return (T) new FallbackCrypto();
    }
}
