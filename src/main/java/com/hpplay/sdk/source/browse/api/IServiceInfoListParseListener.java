package com.hpplay.sdk.source.browse.api;

import com.hpplay.sdk.source.bean.ServiceInfoParseBean;

import java.util.List;

/**
 * Receivers built from a list of stored parameters, one result each.
 */
public interface IServiceInfoListParseListener {
    void onParseResult(List<ServiceInfoParseBean> results);
}
