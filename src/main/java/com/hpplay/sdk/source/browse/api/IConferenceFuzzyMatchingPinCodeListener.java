package com.hpplay.sdk.source.browse.api;

import java.util.List;

/**
 * Conference rooms whose pin codes start with the digits typed so far.
 */
public interface IConferenceFuzzyMatchingPinCodeListener {
    void onMatchResult(String pinCode, List<LelinkServiceInfo> infos);
}
