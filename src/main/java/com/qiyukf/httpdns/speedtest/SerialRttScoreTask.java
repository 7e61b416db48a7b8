/*
 * Measures the round-trip time of every IP candidate in parallel on a caller-supplied executor and
 * reports progress and a final ranking through Callback2. start submits one job per candidate;
 * each job probes the IP, adds the candidate's penalty and passes a copy to onSuccess or
 * onFailure. Both handlers are synchronized on the task and append to allResults. onSuccess also
 * keeps a sorted list of successes and reports it after each one. When allResults reaches the
 * candidate count fixed at construction, finish sorts everything and fires onFinished.
 */
package com.qiyukf.httpdns.speedtest;

import com.qiyukf.android.extension.log.Logger;
import com.qiyukf.httpdns.speedtest.probe.rtt.RttProber;
import com.qiyukf.httpdns.util.HttpDnsLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class SerialRttScoreTask {
    private final RttProber rttProber;
    private final Callback2 callback;
    private final ExecutorService executor;
    /**
     * Never changed after construction; its size is the number of results that must arrive before
     * finish runs.
     */
    private List<IpCandidate> pending = new ArrayList<IpCandidate>();
    private List<IpCandidate> allResults = new ArrayList<IpCandidate>();
    private List<IpCandidate> successResults = new ArrayList<IpCandidate>();

    public SerialRttScoreTask(List<IpCandidate> list, ExecutorService executor, Callback2 callback) {
        // This copies the caller's list, so completion is counted against the size at
        // construction. An empty list submits nothing and finishes when started.
        this.pending.addAll(list);
        this.callback = callback;
        this.rttProber = new RttProber();
        this.executor = executor;
    }

    /**
     * Each caller holds the task's lock, so the size check and finish cannot interleave with
     * another result being added.
     */
    private boolean checkAllDone() {
        if (allResults.size() != pending.size()) {
            return false;
        }
        finish();
        return true;
    }

    private synchronized void onFailure(IpCandidate candidate) {
        allResults.add(candidate);
        checkAllDone();
    }

    public final void start() {
        if (pending.isEmpty()) {
            synchronized (this) {
                checkAllDone();
            }
        }
        for (final IpCandidate candidate : pending) {
            Runnable runnable = new Runnable() {

                @Override
                public final void run() {
                    // Marks that the result was already handed to a handler, so an exception
                    // thrown later, for example inside a callback, does not record the same
                    // candidate a second time.
                    boolean counted = false;
                    try {
                        String ip = candidate.getIp();
                        int probe = rttProber.probe(ip);
                        int penalty = candidate.getPenalty();
                        // Example: a probe of 30 with a penalty of 50 scores 80, so penalized
                        // candidates rank behind unpenalized ones that probe up to 50 slower.
                        int measured = probe + penalty;

                        IpCandidate result = new IpCandidate(candidate);
                        // The prober returns -1 on failure; the penalty is not added, so the
                        // sentinel stays -1 and the comparator can push it to the end.
                        if (probe == -1) {
                            result.setRtt(-1);
                            counted = true;
                            onFailure(result);
                            return;
                        }

                        result.setRtt(measured);
                        counted = true;
                        onSuccess(result);
                    } catch (Throwable throwable) {
                        Logger logger = HttpDnsLog.logger;
                        if (logger.isEnabled()) {
                            logger.error("[SerialRttScoreTask]run error : " + throwable.getMessage());
                        }
                        if (!counted) {
                            onFailure(candidate);
                        }
                    }
                }
            };
            executor.submit(runnable);
        }
    }

    /**
     * Orders by ascending rtt and puts null entries and failed (-1) entries last; for example rtts
     * 40, -1, 15 sort to 15, 40, -1.
     */
    private void sortByRtt(List<IpCandidate> list) {
        Collections.sort(list, new Comparator<IpCandidate>() {
            @Override
            public final int compare(IpCandidate a, IpCandidate b) {
                if (a == null) {
                    return 1;
                }
                if (b == null) {
                    return -1;
                }
                int rttA = a.getRtt();
                int rttB = b.getRtt();
                if (rttA == -1) {
                    return 1;
                }
                if (rttB == -1) {
                    return -1;
                }
                return rttA - rttB;
            }
        });
    }

    private void finish() {
        sortByRtt(allResults);
        if (callback != null) {
            callback.onFinished(allResults);
        }
    }

    private synchronized void onSuccess(IpCandidate candidate) {
        allResults.add(candidate);
        successResults.add(candidate);
        // Re-sorted on every success, so each onResult call receives the successes so far, fastest
        // first.
        sortByRtt(successResults);
        if (callback != null) {
            callback.onResult(candidate, successResults);
        }
        checkAllDone();
    }

    public interface Callback2 {
        /**
         * 当每个 ip 测试完成后回调
         *
         * @param current      当前已完成
         * @param successIps   成功列表
         */
        void onResult(IpCandidate current, List<IpCandidate> successIps);

        /**
         * 整个测试结束
         *
         * @param result 排序后的结果
         */
        void onFinished(List<IpCandidate> result);
    }
}
