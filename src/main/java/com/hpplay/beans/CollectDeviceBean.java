/*
 * Response body carrying a list of TvInfoBean entries, empty until filled.
 */
package com.hpplay.beans;

import com.hpplay.net.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class CollectDeviceBean extends BaseBean {
    public List<TvInfoBean> data = new ArrayList<>();
}
