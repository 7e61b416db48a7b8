/*
 * Holds process-wide SDK state in one eagerly created singleton: the global dispatch manager, the
 * installed provider names and instances, a host whitelist and a report URL. The constructor fills
 * the report URL and four whitelist entries by passing fixed strings through SeUtil.decrypt, and
 * it swallows any exception, so the URL can stay null and the list can hold only the entries added
 * before a failure. Getters hand out the live collections themselves. Setters clear and refill
 * those same collections, so references obtained earlier see the new contents.
 */
package com.torvalia.adsdk.lib.core;

import com.torvalia.adsdk.lib.dispatcher.DispatchManager;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.ot.SeUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PtgAdSdkInternal {
    /**
     * Created at class initialisation, so the constructor's decryption runs once, before the first
     * getInstance call returns.
     */
    private static final PtgAdSdkInternal INSTANCE = new PtgAdSdkInternal();
    /**
     * 全局分发管理器，用于策略加载、分发、过滤
     */
    private DispatchManager globalDispatcherManager;
    private final Set<String> installedProviderNames = new HashSet<>();
    private final Set<PtgAdNative> installedProviders = new HashSet<>();

    /**
     * Wrapped for synchronization, and setHostWhiteList locks on the list itself, so its clear and
     * addAll happen as one step for any code that also synchronizes on this list.
     */
    private final List<String> hostWhiteList = Collections.synchronizedList(new ArrayList<String>());
    private String reportUrl;
    private PtgAdSdkInternal() {
        try {
            this.reportUrl = SeUtil.decrypt("F686689BB8B16AAB6A337783476ECBDDD326C663F20377C151A85D7F730F2AEF466462EF39A2025C5C7EB52C0D30C49AD006FD8B8EA808C030B51EF24A61F2C470CBC8A0EC7FC89E51F33B1E9CAE4AB429D4B33E2DA6132846840A3C983BA3E1");
            this.hostWhiteList.add(SeUtil.decrypt("CF16D7C409442D5043CAAB5E482AF347"));
            this.hostWhiteList.add(SeUtil.decrypt("917D546F1EEFC5756AE36A48E447EC12"));
            this.hostWhiteList.add(SeUtil.decrypt("D380B4E678C59CE14E8147F8750731CD30470B1E1FE7878DE8D29CF374BFF540"));
            this.hostWhiteList.add(SeUtil.decrypt("90E3E72B49807255FD1B01716CB6BB9C3680F706561F9D3D2ED991B4A54916D6"));
        }catch (Exception ignored){}

    }

    public static PtgAdSdkInternal getInstance(){
        return INSTANCE;
    }

    public DispatchManager getGlobalDispatcherManager() {
        return globalDispatcherManager;
    }

    public List<String> getHostWhiteList() {
        return hostWhiteList;
    }

    public Set<String> getInstalledProviderNames() {
        return installedProviderNames;
    }

    public Set<PtgAdNative> getInstalledProviders() {
        return installedProviders;
    }

    public String getReportUrl(){
        return reportUrl;
    }

    public void setGlobalDispatcherManager(DispatchManager globalDispatcherManager) {
        this.globalDispatcherManager = globalDispatcherManager;
    }

    public void setHostWhiteList(List<String> hostWhiteList){
        synchronized (this.hostWhiteList){
            this.hostWhiteList.clear();
            // A null argument leaves the whitelist empty instead of keeping the old entries.
            if(hostWhiteList != null) {
                this.hostWhiteList.addAll(hostWhiteList);
            }
        }
    }

    public void setInstalledProviderNames(Set<String> proNames) {
        // Contents are replaced in place, so a set returned earlier by the getter reflects the
        // change; a null argument leaves it empty.
        installedProviderNames.clear();
        if (proNames != null) {
            installedProviderNames.addAll(proNames);
        }
    }

    public void setInstalledProviders(Collection<PtgAdNative> providers) {
        // Set semantics collapse providers that are equal under PtgAdNative's equals and hashCode,
        // and a null collection empties the set.
        installedProviders.clear();
        if (providers != null) {
            installedProviders.addAll(providers);
        }
    }

    public void setReportUrl(String url){
        this.reportUrl = url;
    }
}
