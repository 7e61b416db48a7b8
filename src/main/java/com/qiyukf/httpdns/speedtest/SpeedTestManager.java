/*
 * Singleton that runs an RTT race over the resolved addresses of a domain and writes the ranking
 * back to DomainCache. testDomain builds candidates from the domain's IPv4 and IPv6 lists
 * according to the globally configured stack type, records how many will be tested, and starts a
 * SerialRttScoreTask on a shared pool of ten threads. Each success rewrites the cached domain's IP
 * list in rtt order. Completion clears the cached testing flag, stores the entry again and reports
 * it to StatsReporter. evictDomain drops a domain from the cache and replaces the pool, under the
 * same lock used when tasks are started.
 */
package com.qiyukf.httpdns.speedtest;

import android.text.TextUtils;

import com.qiyukf.android.extension.log.Logger;
import com.qiyukf.httpdns.cache.DomainCache;
import com.qiyukf.httpdns.config.GlobalConfig;
import com.qiyukf.httpdns.model.DomainResult;
import com.qiyukf.httpdns.model.IpStackType;
import com.qiyukf.httpdns.stats.StatsReporter;
import com.qiyukf.httpdns.util.CollectionUtils;
import com.qiyukf.httpdns.util.HttpDnsLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpeedTestManager {
    static final String TAG = "c";
    private static volatile SpeedTestManager instance;
    private static final byte[] LOCK = new byte[1];
    private ExecutorService executor = Executors.newFixedThreadPool(10);
    SpeedTestListener listener;

    private SpeedTestManager() {
    }

    /**
     * Double-checked locking; instance is volatile so a thread that sees it non-null also sees a
     * fully constructed object.
     */
    public static SpeedTestManager getInstance() {
        if (instance == null) {
            synchronized (SpeedTestManager.class) {
                if (instance == null) {
                    instance = new SpeedTestManager();
                }
            }
        }
        return instance;
    }

    public final void testDomain(DomainResult domainResult) {
        if (domainResult == null) {
            return;
        }

        // 获取域名
        final String domain = domainResult.getDomain();

        // 获取 ip 列表
        List<String> ipv4List = domainResult.getIpv4List();
        List<String> ipv6List = domainResult.getIpv6List();
        // A missing list counts as zero addresses and later adds no candidates.
        int ipv4Total = ipv4List == null ? 0 : ipv4List.size();
        int ipv6Total = ipv6List == null ? 0 : ipv6List.size();

        List<IpCandidate> candidates = new ArrayList<IpCandidate>();

        Logger logger = HttpDnsLog.logger;
        if (logger.isEnabled()) {
            logger.debug("[" + TAG + "]SDK 内部跑马开始" + ", domain  " + domain + "; ipv4s: " + ipv4List + "; ipv6s: " + ipv6List);
        }

        IpStackType ipStackType = GlobalConfig.getInstance().getIpStackType();
        switch (ipStackType) {
            case IPV4: {
                domainResult.setTestCount(ipv4Total);
                addCandidates(candidates, domain, ipv4List, 0);
                break;
            }
            case IPV6: {
                domainResult.setTestCount(ipv6Total);
                addCandidates(candidates, domain, ipv6List, 0);
                break;
            }
            // IPv6 addresses are added first, then IPv4. IPv4 gets the penalty only when sortIps
            // is "ipv6" and at least one IPv6 address exists. Example: IPv4 probing 20 and IPv6
            // probing 50 with a penalty of 40 gives IPv4 a score of 60, so IPv6 ranks first.
            case IP_DUAL_STACK: {
                String sortIps = domainResult.getSortIps();
                int penalty = domainResult.getPenalty();
                // The count covers both families whether or not the penalty is applied.
                domainResult.setTestCount(ipv4Total + ipv6Total);
                addCandidates(candidates, domain, ipv6List, 0);
                // 优先 ipv6 时给 ipv4 加上惩罚时间
                if (TextUtils.equals(sortIps, "ipv6") && ipv6Total > 0) {
                    addCandidates(candidates, domain, ipv4List, penalty);
                } else {
                    addCandidates(candidates, domain, ipv4List, 0);
                }
                break;
            }
        }
        // With no addresses no task is created and neither callback runs.
        if (CollectionUtils.isEmpty(candidates)) {
            if (logger.isEnabled()) {
                logger.debug("[" + TAG + "]待探测 ip 数组为空");
            }
            return;
        }
        // Holding LOCK while the task submits its jobs keeps evictDomain from shutting the pool
        // down between task creation and submission.
        synchronized (LOCK) {
            SerialRttScoreTask task = new SerialRttScoreTask(candidates, executor, new SerialRttScoreTask.Callback2() {
                @Override
                public void onResult(IpCandidate candidate, List<IpCandidate> list) {
                    // The candidate's domain is the same string the race started with. The cached
                    // entry's IPs are replaced by every address that has succeeded so far, fastest
                    // first. Failed addresses are never included.
                    String originalKey = candidate.getDomain();
                    DomainResult domain = DomainCache.getInstance().get(originalKey);
                    if (domain != null) {
                        List<String> strings;
                        if (list == null || list.isEmpty()) {
                            strings = Collections.emptyList();
                        } else {
                            strings = new ArrayList<String>();
                            for (int i = 0; i < list.size(); i++) {
                                IpCandidate ipCandidate = list.get(i);
                                if (ipCandidate != null) {
                                    strings.add(ipCandidate.getIp());
                                }
                            }
                        }
                        domain.setIps(strings);
                        DomainCache.getInstance().put(originalKey, domain);
                    }
                }

                @Override
                public void onFinished(List<IpCandidate> list) {
                    Logger logger = HttpDnsLog.logger;
                    if (logger.isEnabled()) {
                        logger.debug("[" + TAG + "]SDK 内部跑马结束" + ", domain  " + domain + "; result : " + list);
                    }
                    // Reads the current cache entry; if the domain was evicted during the race,
                    // nothing is marked or reported.
                    DomainResult cached = DomainCache.getInstance().get(domain);
                    if (cached != null) {
                        cached.setTesting(false);
                        DomainCache.getInstance().put(domain, cached);
                        StatsReporter.getInstance().report(cached);
                    }
                    if (listener != null) {
                        SpeedTestListener current = listener;
                    }
                }
            });
            task.start();
        }
    }

    /**
     * Each address becomes one candidate carrying the same penalty; a null list adds nothing.
     */
    private static void addCandidates(List<IpCandidate> candidates, String domain, List<String> ips, int penalty) {
        if (ips == null) {
            return;
        }
        for (String ip : ips) {
            candidates.add(new IpCandidate(domain, ip, penalty));
        }
    }


    /**
     * shutdown lets probes already submitted finish but accepts no new work. The fresh pool serves
     * later calls to testDomain.
     */
    public final void evictDomain(String domain) {
        synchronized (LOCK) {
            DomainCache.getInstance().remove(domain);
            if (executor != null) {
                executor.shutdown();
                executor = Executors.newFixedThreadPool(10);
            }
        }
    }
}
