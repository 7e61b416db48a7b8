/*
 * Lazily creates one shared instance on the first call, checking for it both outside and inside a
 * class-level lock.
 */
package com.zaltelio.proto;

public class AdSingleton {

    private static AdSingleton instance;

    /**
     * 双重检查加锁，首次调用时创建共享实例
     */
    public static AdSingleton getInstance() {
        if (instance == null) {


            synchronized (AdSingleton.class) {

                // A thread that waited at the lock sees the instance already made here.
                if (instance == null) {
                    instance = new AdSingleton();
                }
            }

        }
        return instance;
    }
}
