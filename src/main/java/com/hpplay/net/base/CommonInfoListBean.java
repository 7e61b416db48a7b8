package com.hpplay.net.base;

import java.util.List;

/**
 * Answer holding a list of strings, such as the package names of getAppPackageNameList.
 */
public class CommonInfoListBean extends BaseBean {
    public List<String> data;
}
