/*
 * Holds custom permission names as compile-time string constants, nested in a permission class so
 * callers write Manifest.permission.X; every value starts with the com.hpplay.happycast package
 * name.
 */
package com.hpplay.happycast;

public final class Manifest {
    public final static class permission {
        public static final String C2D_MESSAGE = "com.hpplay.happycast.permission.C2D_MESSAGE";
        public static final String PUSH_PROVIDER = "com.hpplay.happycast.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.hpplay.happycast.permission.PUSH_WRITE_PROVIDER";
        public static final String MESSAGE = "com.hpplay.happycast.push.permission.MESSAGE";
        public static final String PROCESS_PUSH_MSG = "com.hpplay.happycast.permission.PROCESS_PUSH_MSG";
        /**
         * 小米推送相关权限
         */
        public static final String MIPUSH_RECEIVE = "com.hpplay.happycast.permission.MIPUSH_RECEIVE";
    }
}
