/*
 * Response whose data carries a single hasDept boolean flag.
 */
package com.hpplay.enterprise.beans;

public class HasDeptBean extends BaseBean {

    public Data data;

    public static class Data {

        public boolean hasDept;
    }
}
