/*
 * Response body carrying a single TvInfoBean, null until it is assigned.
 */
package com.hpplay.beans;

import com.hpplay.net.base.BaseBean;

public class CollectTvInfoBean extends BaseBean {
    public TvInfoBean data;
}
