/*
 * Response carrying a list of bind and unbind counts for each product type; the list starts empty
 * rather than null.
 */
package com.hpplay.enterprise.beans;

import java.util.ArrayList;
import java.util.List;

public class DeptLicenseStatBean extends BaseBean {

    public List<LicenseStat> data = new ArrayList<>();

    public static class LicenseStat {

        public int bindCount;
        public int productType;
        public String productTypeName;
        public int unbindCount;
    }
}
