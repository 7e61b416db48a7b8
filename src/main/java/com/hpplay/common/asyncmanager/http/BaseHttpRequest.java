/*
 * Rewrites a request URL onto a fallback host using the shared DOMAINS_MAP table, so a subclass
 * can retry a failed request against another domain. nextDomain walks every DomainBean list in the
 * map and returns the rewritten URL for the first bean whose first or second domain starts with
 * the URL's scheme and authority. An empty string means no fallback was found.
 */
package com.hpplay.common.asyncmanager.http;

import android.text.TextUtils;

import com.hpplay.common.log.LeLog;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseHttpRequest {
    private static final String TAG = "BaseHttpRequest";
    /**
     * Static and shared by every instance. It is filled elsewhere; only the DomainBean lists are
     * read here, not the keys.
     */
    public static volatile Map<String, ArrayList<DomainBean>> DOMAINS_MAP = new ConcurrentHashMap<>();


    public String nextDomain(URL orgUrl) {
        String next = "";
        if (orgUrl == null || DOMAINS_MAP.size() <= 0) {
            return next;
        }
        try {
            Iterator<Map.Entry<String, ArrayList<DomainBean>>> iterator = DOMAINS_MAP.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ArrayList<DomainBean>> entry = iterator.next();
                ArrayList<DomainBean> value = entry.getValue();
                for (DomainBean domainBean : value) {
                    String urlDomain = orgUrl.getProtocol() + "://" + orgUrl.getAuthority();
                    // domain1 is tested before domain2 in each bean, so a URL on the first host
                    // moves to the second and one on the second moves to the third. A host
                    // matching only domain3 gets nothing from that bean.
                    if (domainBean.domain1.startsWith(urlDomain)) {
                        next = domainBean.domain2 + orgUrl.getPath();
                        if (!TextUtils.isEmpty(orgUrl.getQuery())) {
                            next = next + "?" + orgUrl.getQuery();
                        }
                        LeLog.i(TAG, "nextDomain next2: " + next);
                        return next;
                    }
                    if (domainBean.domain2.startsWith(urlDomain)) {
                        next = domainBean.domain3 + orgUrl.getPath();
                        if (!TextUtils.isEmpty(orgUrl.getQuery())) {
                            next = next + "?" + orgUrl.getQuery();
                        }
                        LeLog.i(TAG, "nextDomain next3: " + next);
                        return next;
                    }
                }
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        return "";
    }
}
