/*
 * Mutable bundle of per-request ad state whose public fields other code sets and reads directly;
 * each instance creates its own id and its own tracking and dev-config holders.
 */
package com.zaltelio.proto;

import com.zaltelio.core.api.UMNAdConfig;
import com.zaltelio.core.api.UMNAdManager;
import com.zaltelio.core.bean.UMNEcpmInfo;

import java.util.HashSet;
import java.util.UUID;

/**
 * 请求的时候需要的一系列参数
 */
public class AdRequestState {
    public int priority;
    public int sortIndex;
    /**
     * A random UUID with its dashes removed, giving each instance a 32-character hex id.
     */
    public String requestId = UUID.randomUUID().toString().replace("-", "");
    public int maxRetries;

    public AdResult slotConfig;
    /**
     * Read from the manager singleton when the object is built, so a later reassignment of mConfig
     * is not seen here.
     */
    public UMNAdConfig adConfig = UMNAdManager.getInstance().mConfig;
    public RequestState trackingInfo = new RequestState();
    public DevConfigHolder devConfigHolder = new DevConfigHolder();
    public int errorCode;
    public String errorMessage;
    public boolean filled;
    public int loadAttempts;
    public String extraParams = "";

    public AdCallback errorInfo;
    public UMNEcpmInfo ecpmInfo;

    public boolean loaded;
    public AdReport showState;
    public AdConfig2 loadResult;
    public int state = 1;
    /**
     * Duplicates collapse according to BidCandidate's equals and hashCode.
     */
    public HashSet<BidCandidate> bidCandidates = new HashSet<>();
}
